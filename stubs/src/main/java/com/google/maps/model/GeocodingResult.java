// Stand-in for com.google.maps.model.GeocodingResult of the Google Maps web-services Java client: one result of
// a geocoding answer (an element of its "results").
package com.google.maps.model;

public class GeocodingResult {

    public AddressComponent[] addressComponents;
    public String formattedAddress;
}
