package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promo code accepted by the server. promoType "p1" makes promoValue a percentage of the fare;
 * any other type makes it a fixed amount. promoValue is a number in a string.
 */
public class PromoCode {

    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("promo_type")
    @Expose
    private String promoType;
    @SerializedName("promo_value")
    @Expose
    private String promoValue;

    public String getPromoCode() {
        return promoCode;
    }

    public String getPromoType() {
        return promoType;
    }

    public String getPromoValue() {
        return promoValue;
    }
}
