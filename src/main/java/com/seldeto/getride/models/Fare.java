package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a fare estimate: the route's distance and duration, the vehicle type, the
 * optional promo code and both ends of the trip. Not the same class as
 * EstimareFareResponse.Fare, the fare in the reply.
 */
public class Fare {

    @SerializedName("distance")
    @Expose
    private ItemValue distance;
    @SerializedName("duration")
    @Expose
    private ItemValue duration;
    @SerializedName("vehicle_city")
    @Expose
    private int vehicleCity;
    /**
     * Left null, and so left out of the JSON, when no promo code is used.
     */
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("pick_up_lat")
    @Expose
    private double pickUpLat;
    @SerializedName("pick_up_lon")
    @Expose
    private double pickUpLon;
    @SerializedName("drop_off_lat")
    @Expose
    private double dropOffLat;
    @SerializedName("drop_off_lon")
    @Expose
    private double dropOffLon;

    public ItemValue getDistance() {
        return distance;
    }

    public void setDistance(ItemValue distance) {
        this.distance = distance;
    }

    public ItemValue getDuration() {
        return duration;
    }

    public void setDuration(ItemValue duration) {
        this.duration = duration;
    }

    public int getVehicleCity() {
        return vehicleCity;
    }

    public void setVehicleCity(int vehicleCity) {
        this.vehicleCity = vehicleCity;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public double getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLat(double pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public double getPickUpLon() {
        return pickUpLon;
    }

    public void setPickUpLon(double pickUpLon) {
        this.pickUpLon = pickUpLon;
    }

    public double getDropOffLat() {
        return dropOffLat;
    }

    public void setDropOffLat(double dropOffLat) {
        this.dropOffLat = dropOffLat;
    }

    public double getDropOffLon() {
        return dropOffLon;
    }

    public void setDropOffLon(double dropOffLon) {
        this.dropOffLon = dropOffLon;
    }
}
