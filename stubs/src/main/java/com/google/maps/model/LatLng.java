// Stand-in for com.google.maps.model.LatLng of the Google Maps web-services Java client (google-maps-services):
// a point in degrees, written into requests as "lat,lng".
package com.google.maps.model;

import java.util.Locale;

public class LatLng {

    public double lat;
    public double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String toUrlValue() {
        return String.format(Locale.ENGLISH, "%.8f,%.8f", lat, lng);
    }

    @Override
    public String toString() {
        return toUrlValue();
    }
}
