package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list endpoint. next is the address of the following page and null on the last
 * page. extra_data is present on the notification list, where it holds the unread count.
 */
public class BaseListResponse<T> {

    @SerializedName("results")
    @Expose
    private List<T> results;
    @SerializedName("next")
    @Expose
    private String next;
    @SerializedName("extra_data")
    @Expose
    private ExtraData extraData;

    public List<T> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public static class ExtraData {

        @SerializedName("total_unread")
        @Expose
        private int totalUnread;

        public int getTotalUnread() {
            return totalUnread;
        }
    }
}
