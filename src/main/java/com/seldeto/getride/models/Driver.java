/*
 * Maps four string fields to JSON keys for Gson and copies them to and from a Parcel in the order
 * full name, phone number, avatar, vehicle number. The Parcel constructor and writeToParcel must
 * keep that order, because the strings are read back by position with no names. Android rebuilds
 * instances through CREATOR when a Driver is unparcelled.
 */
package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver who took a delivery, as the booking status message and the delivery carry it. avatar
 * is a path under the file URL.
 */
public class Driver implements Parcelable {

    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber;

    /**
     * Gson creates instances through this no-argument constructor, then sets the fields from JSON.
     */
    public Driver() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Driver(Parcel in) {
        // All four fields are strings, so a reordered read would not throw. It would, for example,
        // put the phone number into fullname.
        fullname = in.readString();
        phoneNumber = in.readString();
        avatar = in.readString();
        vehicleNumber = in.readString();
    }

    /**
     * This field must be public static final and named CREATOR for Android to find it. newArray
     * returns an array of nulls.
     */
    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel in) {
            return new Driver(in);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullname);
        dest.writeString(phoneNumber);
        dest.writeString(avatar);
        dest.writeString(vehicleNumber);
    }
}
