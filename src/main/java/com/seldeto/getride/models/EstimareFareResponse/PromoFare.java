package com.seldeto.getride.models.EstimareFareResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The discount a promo code gives on the estimated fare; value is "0" without one.
 */
public class PromoFare {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

}
