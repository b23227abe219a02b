/*
 * Each field is both a Gson-mapped JSON key and a positional Parcel entry. The Parcel constructor
 * and writeToParcel must therefore keep the same order and types, and Android rebuilds instances
 * from that stream through CREATOR. Getters and setters are plain field access. placeId and
 * sessionToken have only getters, so they are filled by Gson or by unparcelling. latitude,
 * longitude and location are stored separately, and nothing here keeps them in step.
 */
package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A place the customer picks: a search result, a favourite location or a point on the map. It is
 * passed between screens as a Parcelable and sent to the server by Gson. location is "lat,lng",
 * and is what rows are matched by.
 */
public class Address implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;
    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("sessiontoken")
    @Expose
    private String sessionToken;

    /**
     * Gson builds instances through this no-argument constructor before filling the fields from
     * JSON.
     */
    public Address() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Address(Parcel in) {
        // Values are read by position, not by name. Swapping two reads of the same type fails
        // silently; for example, name and address would trade places.
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        location = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
        isFavorite = in.readByte() != 0;
        placeId = in.readString();
        sessionToken = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR, so it must stay public static final. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The setter is setFavorite, so Kotlin reads and writes both as the property isFavorite.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(location);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The boolean travels as a single byte, which the Parcel constructor turns back into true
        // or false.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(placeId);
        dest.writeString(sessionToken);
    }
}
