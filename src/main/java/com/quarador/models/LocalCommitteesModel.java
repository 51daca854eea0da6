/*
 * A committee from the committee lookups, with id, name, title and type strings, made Parcelable
 * so it can be passed as one object. The Parcel constructor reads the four strings in the same
 * order writeToParcel writes them. Changing one side without the other shifts every value into the
 * wrong field.
 */
package com.quarador.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalCommitteesModel implements Parcelable {

    private String id;
    private String name;
    private String title;
    private String type;

    /**
     * A null string survives the round trip as null.
     */
    protected LocalCommitteesModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        type = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public static final Creator<LocalCommitteesModel> CREATOR = new Creator<LocalCommitteesModel>() {
        @Override
        public LocalCommitteesModel createFromParcel(Parcel in) {
            return new LocalCommitteesModel(in);
        }

        @Override
        public LocalCommitteesModel[] newArray(int size) {
            return new LocalCommitteesModel[size];
        }
    };
}
