/*
 * Gson model for a fare-estimate reply: the top-level object holds four nested objects, each bound
 * by @SerializedName to its JSON key, and @Expose lets Gson setups that only include exposed
 * fields still read and write them.
 */
package com.seldeto.getride.models.EstimareFareResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EstimateFareResponse {

    @SerializedName("distance")
    @Expose
    private Distance distance;
    @SerializedName("duration")
    @Expose
    private Duration duration;
    @SerializedName("fare")
    @Expose
    private Fare fare;
    /**
     * The JSON key promo_fare maps to this camel-case field; a reply without the key leaves it
     * null, as with the other three.
     */
    @SerializedName("promo_fare")
    @Expose
    private PromoFare promoFare;

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public Fare getFare() {
        return fare;
    }

    public void setFare(Fare fare) {
        this.fare = fare;
    }

    public PromoFare getPromoFare() {
        return promoFare;
    }

    public void setPromoFare(PromoFare promoFare) {
        this.promoFare = promoFare;
    }

}
