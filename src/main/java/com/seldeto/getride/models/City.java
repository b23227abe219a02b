package com.seldeto.getride.models;

/**
 * An item of the city list endpoint. Nothing reads the list, so no field is mapped.
 */
public class City {
}
