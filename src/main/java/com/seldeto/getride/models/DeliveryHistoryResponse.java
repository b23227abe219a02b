/*
 * Maps a JSON reply with a count and a results array of DeliveryResponse items; Gson fills the
 * list, and the list stays null when results is absent.
 */
package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryHistoryResponse {

    /**
     * count is kept as text, so numeric use needs parsing.
     */
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("results")
    @Expose
    private List<DeliveryResponse> results = null;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DeliveryResponse> getResults() {
        return results;
    }

    public void setResults(List<DeliveryResponse> results) {
        this.results = results;
    }
}
