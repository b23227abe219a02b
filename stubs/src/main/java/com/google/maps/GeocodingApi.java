// Stand-in for com.google.maps.GeocodingApi of the Google Maps web-services Java client: makes geocoding
// requests (GET maps/api/geocode/json below the context's base URL).
package com.google.maps;

import com.google.maps.model.LatLng;

public class GeocodingApi {

    private GeocodingApi() {
    }

    public static GeocodingApiRequest reverseGeocode(GeoApiContext context, LatLng location) {
        return new GeocodingApiRequest(context).latlng(location);
    }
}
