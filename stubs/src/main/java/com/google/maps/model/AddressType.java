// Stand-in for com.google.maps.model.AddressType of the Google Maps web-services Java client: the result types
// a geocoding request can be narrowed to (sent as their lower-case names).
package com.google.maps.model;

import java.util.Locale;

public enum AddressType {
    LOCALITY,
    ADMINISTRATIVE_AREA_LEVEL_1,
    ADMINISTRATIVE_AREA_LEVEL_2;

    public String toUrlValue() {
        return name().toLowerCase(Locale.ROOT);
    }
}
