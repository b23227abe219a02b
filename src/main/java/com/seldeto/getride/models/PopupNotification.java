package com.seldeto.getride.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Local record of how often a startup popup was shown, stored in Realm by the popup's id: its
 * daily limit, the day it was last seen and how many times it was opened that day.
 */
public class PopupNotification extends RealmObject {

    @PrimaryKey
    private int id;
    private int limit;
    private Date lastSeenDate;
    private int openTimes;

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public PopupNotification() {
    }

    public PopupNotification(int id, int limit, Date lastSeenDate, int openTimes) {
        this.id = id;
        this.limit = limit;
        this.lastSeenDate = lastSeenDate;
        this.openTimes = openTimes;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public Date getLastSeenDate() {
        return lastSeenDate;
    }

    public void setLastSeenDate(Date lastSeenDate) {
        this.lastSeenDate = lastSeenDate;
    }

    public int getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(int openTimes) {
        this.openTimes = openTimes;
    }
}
