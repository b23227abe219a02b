package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notification from the server's list or from an admin push. Stored in Realm by id, so a page
 * fetched again replaces the stored rows instead of adding to them, and passed between screens as
 * a Parcelable. description_my is the Myanmar text and may be null.
 */
public class Notification extends RealmObject implements Parcelable {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("description_my")
    @Expose
    private String description_my;
    /**
     * A null "is_read" in the JSON leaves false, that is unread.
     */
    @SerializedName("is_read")
    @Expose
    private boolean isRead;

    public Notification() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Notification(Parcel in) {
        id = in.readInt();
        subject = in.readString();
        content = in.readString();
        description = in.readString();
        description_my = in.readString();
        isRead = in.readByte() != 0;
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_my() {
        return description_my;
    }

    /**
     * The setter is setRead, so Kotlin reads and writes both as the property isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(subject);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(description_my);
        dest.writeByte((byte) (isRead ? 1 : 0));
    }
}
