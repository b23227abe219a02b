package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the request for a log-in code. detail carries the server's message when the request
 * was refused and is null otherwise.
 */
public class PreLoginResponse {

    @SerializedName("detail")
    @Expose
    private String detail;

    public String getDetail() {
        return detail;
    }
}
