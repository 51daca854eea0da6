/*
 * Gson fills a tweet from the tweets answer, and Parcelable lets the tweet, its Entities and their
 * media be written to a Parcel and rebuilt from it. At each level, writeToParcel and the Parcel
 * constructor must use the same field order, because a Parcel holds values by position, not by
 * name.
 */
package com.quarador.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quarador.models.twitterModels.TwitterMediaModel;

import java.util.List;

/**
 * One tweet of a timeline: text, created_at and entities.media[].
 */
public class TwitterNalcResponse implements Parcelable {

    private String text;
    @SerializedName("created_at")
    private String createdAt;
    private Entities entities;

    /**
     * Gson calls this no-arg constructor when it parses a tweet.
     */
    public TwitterNalcResponse() {
    }

    /**
     * Reads in the order writeToParcel writes: text, createdAt, then entities. Entities comes back
     * null if null was written.
     */
    protected TwitterNalcResponse(Parcel in) {
        text = in.readString();
        createdAt = in.readString();
        entities = in.readParcelable(Entities.class.getClassLoader());
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Entities getEntities() {
        return entities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(createdAt);
        // writeParcelable stores the class name along with the object, so that readParcelable can
        // find the Entities CREATOR; a null entities is written as null.
        dest.writeParcelable(entities, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TwitterNalcResponse> CREATOR = new Creator<TwitterNalcResponse>() {
        @Override
        public TwitterNalcResponse createFromParcel(Parcel in) {
            return new TwitterNalcResponse(in);
        }

        @Override
        public TwitterNalcResponse[] newArray(int size) {
            return new TwitterNalcResponse[size];
        }
    };

    /**
     * The tweet's entities, of which only the media list is mapped.
     */
    public static class Entities implements Parcelable {

        private List<TwitterMediaModel> media;

        protected Entities(Parcel in) {
            // createTypedArrayList pairs with writeTypedList below, and a list written as null
            // reads back as null.
            media = in.createTypedArrayList(TwitterMediaModel.CREATOR);
        }

        public List<TwitterMediaModel> getMedia() {
            return media;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(media);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Entities> CREATOR = new Creator<Entities>() {
            @Override
            public Entities createFromParcel(Parcel in) {
                return new Entities(in);
            }

            @Override
            public Entities[] newArray(int size) {
                return new Entities[size];
            }
        };
    }
}
