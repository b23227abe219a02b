package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A startup popup to show: its title, HTML content and an optional image path under the file URL.
 * Passed as a Parcelable to the popup detail screen.
 */
public class ShowPopupNotiResponse implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected ShowPopupNotiResponse(Parcel in) {
        title = in.readString();
        content = in.readString();
        image = in.readString();
    }

    public static final Creator<ShowPopupNotiResponse> CREATOR = new Creator<ShowPopupNotiResponse>() {
        @Override
        public ShowPopupNotiResponse createFromParcel(Parcel in) {
            return new ShowPopupNotiResponse(in);
        }

        @Override
        public ShowPopupNotiResponse[] newArray(int size) {
            return new ShowPopupNotiResponse[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
    }
}
