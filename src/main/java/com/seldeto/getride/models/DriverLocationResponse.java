package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A driver near the customer: where the driver is and the vehicle, whose map icon marks the
 * driver on the map.
 */
public class DriverLocationResponse {

    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
