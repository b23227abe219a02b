package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "extra_data" of the history list: the years that have deliveries.
 */
public class Year {

    @SerializedName("years")
    @Expose
    private List<Integer> years;

    public List<Integer> getYears() {
        return years;
    }
}
