package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A display text with its value, as a route's distance or duration is sent in a fare request:
 * "15 mins" with "900" (seconds), or "4.8 km" with "4800" (metres).
 */
public class ItemValue {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("value")
    @Expose
    private String value;

    public ItemValue(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
