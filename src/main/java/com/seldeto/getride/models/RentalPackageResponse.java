package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The rental package a delivery was booked with, nested under "rental_package" in Delivery and
 * DeliveryResponse and stored in Realm with them. amount is a number in a string. image is a path
 * under the file URL.
 */
public class RentalPackageResponse extends RealmObject implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Realm and Gson need this no-argument constructor to create instances.
     */
    public RentalPackageResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected RentalPackageResponse(Parcel in) {
        id = in.readInt();
        title = in.readString();
        amount = in.readString();
        image = in.readString();
    }

    public static final Creator<RentalPackageResponse> CREATOR = new Creator<RentalPackageResponse>() {
        @Override
        public RentalPackageResponse createFromParcel(Parcel in) {
            return new RentalPackageResponse(in);
        }

        @Override
        public RentalPackageResponse[] newArray(int size) {
            return new RentalPackageResponse[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(amount);
        dest.writeString(image);
    }
}
