package com.seldeto.getride.models.EstimareFareResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The trip's distance from a fare estimate, as the value the booking sends on.
 */
public class Distance {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

}
