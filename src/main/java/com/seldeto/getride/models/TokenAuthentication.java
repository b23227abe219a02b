package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a log-in. token is the encrypted access token in Base64 (it is decrypted with the
 * configured key before use); id is the customer's account id.
 */
public class TokenAuthentication {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("token")
    @Expose
    private String token;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
