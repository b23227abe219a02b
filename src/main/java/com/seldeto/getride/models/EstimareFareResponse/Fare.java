/*
 * Gson model for the fare object inside a fare-estimate reply, with three string fields bound to
 * original_value, text and value.
 */
package com.seldeto.getride.models.EstimareFareResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fare {

    /**
     * All three fields are String, so callers receive the amounts as text and must parse them
     * before doing any arithmetic.
     */
    @SerializedName("original_value")
    @Expose
    private String originalValue;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("value")
    @Expose
    private String value;

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
