// Stand-in for com.google.maps.model.AddressComponent of the Google Maps web-services Java client: one part of
// a geocoded address ("address_components" of the answer).
package com.google.maps.model;

public class AddressComponent {

    public String longName;
    public AddressComponentType[] types;
}
