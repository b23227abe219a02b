/*
 * Gson model of a vehicle type that can also be passed between screens as a Parcelable. Gson fills
 * the five fields from JSON by their serialized names. The Parcel constructor and writeToParcel
 * copy the same five fields in one fixed order, so a rebuilt Vehicle matches the one that was
 * written.
 */
package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle type offered in a city. vehicleIcon is a path under the file URL unless it holds a
 * full "http" address; vehicleMapIcon is always a full address.
 */
public class Vehicle implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_rental")
    @Expose
    private boolean isRental;
    @SerializedName("vehicle_icon")
    @Expose
    private String vehicleIcon;
    @SerializedName("vehicle_map_icon")
    @Expose
    private String vehicleMapIcon;

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Vehicle(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isRental = in.readByte() != 0;
        vehicleIcon = in.readString();
        vehicleMapIcon = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild a Vehicle from a Parcel, for example when one is read back
     * from an Intent extra.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRental() {
        return isRental;
    }

    public String getVehicleIcon() {
        return vehicleIcon;
    }

    public String getVehicleMapIcon() {
        return vehicleMapIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position; otherwise every later field is read from the wrong bytes.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (isRental ? 1 : 0));
        dest.writeString(vehicleIcon);
        dest.writeString(vehicleMapIcon);
    }
}
