/*
 * Holds one post's message, creation time and picture URL, filled by Gson through the JSON names
 * on the fields, and lets a post travel between screens as a Parcelable. The Parcel constructor
 * reads the three strings back in the same order that writeToParcel writes them.
 */
package com.quarador.models.fbModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A Graph API post.
 */
public class FbData implements Parcelable {

    private String message;
    @SerializedName("created_time")
    private String createdTime;
    @SerializedName("full_picture")
    private String fullPicture;

    /**
     * Empty constructor; Gson uses a no-argument constructor when one exists.
     */
    public FbData() {
    }

    /**
     * The read order must match writeToParcel (message, createdTime, fullPicture), or the fields
     * come back swapped.
     */
    protected FbData(Parcel in) {
        message = in.readString();
        createdTime = in.readString();
        fullPicture = in.readString();
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFullPicture() {
        return fullPicture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(createdTime);
        dest.writeString(fullPicture);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<FbData> CREATOR = new Creator<FbData>() {
        @Override
        public FbData createFromParcel(Parcel in) {
            return new FbData(in);
        }

        @Override
        public FbData[] newArray(int size) {
            return new FbData[size];
        }
    };
}
