/*
 * Carries one media entry's type and URL, read by Gson through the JSON names, and parcels them as
 * two strings.
 */
package com.quarador.models.twitterModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entities.media[] entry of a tweet.
 */
public class TwitterMediaModel implements Parcelable {

    private String type;
    @SerializedName("media_url")
    private String mediaUrl;

    /**
     * Reads type and then mediaUrl, the order writeToParcel writes them; a null string written
     * comes back as null.
     */
    protected TwitterMediaModel(Parcel in) {
        type = in.readString();
        mediaUrl = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(mediaUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TwitterMediaModel> CREATOR = new Creator<TwitterMediaModel>() {
        @Override
        public TwitterMediaModel createFromParcel(Parcel in) {
            return new TwitterMediaModel(in);
        }

        @Override
        public TwitterMediaModel[] newArray(int size) {
            return new TwitterMediaModel[size];
        }
    };
}
