// Stand-in for com.google.maps.model.AddressComponentType of the Google Maps web-services Java client: the
// type of an address component, read from the answer's lower-case type names; a name not listed here is
// UNKNOWN.
package com.google.maps.model;

public enum AddressComponentType {
    STREET_ADDRESS,
    STREET_NUMBER,
    ROUTE,
    INTERSECTION,
    POLITICAL,
    COUNTRY,
    ADMINISTRATIVE_AREA_LEVEL_1,
    ADMINISTRATIVE_AREA_LEVEL_2,
    ADMINISTRATIVE_AREA_LEVEL_3,
    ADMINISTRATIVE_AREA_LEVEL_4,
    ADMINISTRATIVE_AREA_LEVEL_5,
    COLLOQUIAL_AREA,
    LOCALITY,
    SUBLOCALITY,
    SUBLOCALITY_LEVEL_1,
    SUBLOCALITY_LEVEL_2,
    NEIGHBORHOOD,
    PREMISE,
    SUBPREMISE,
    POSTAL_CODE,
    POSTAL_TOWN,
    POINT_OF_INTEREST,
    ESTABLISHMENT,
    PLUS_CODE,
    UNKNOWN
}
