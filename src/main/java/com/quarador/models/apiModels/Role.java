/*
 * One role of a member, parsed by Gson and made Parcelable so it can travel inside
 * CongressLegislatorsModel's roles list. The seven strings go into the Parcel and come back in one
 * fixed order: chamber, state, party, district, phone, office, shortTitle.
 */
package com.quarador.models.apiModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A ProPublica member role (roles[] of the member detail).
 */
public class Role implements Parcelable {

    public String chamber;
    private String state;
    private String party;
    private String district;
    private String phone;
    private String office;
    /**
     * The JSON key is short_title. Without this annotation Gson would look for shortTitle and
     * leave the field null.
     */
    @SerializedName("short_title")
    private String shortTitle;

    /**
     * Must read in writeToParcel's order, because Parcel values carry no names.
     */
    protected Role(Parcel in) {
        chamber = in.readString();
        state = in.readString();
        party = in.readString();
        district = in.readString();
        phone = in.readString();
        office = in.readString();
        shortTitle = in.readString();
    }

    public String getChamber() {
        return chamber;
    }

    public String getState() {
        return state;
    }

    public String getParty() {
        return party;
    }

    /**
     * CongressLegislatorsModel.getDistrict falls back to the first role's value from this getter
     * when it has no district of its own.
     */
    public String getDistrict() {
        return district;
    }

    public String getPhone() {
        return phone;
    }

    public String getOffice() {
        return office;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chamber);
        dest.writeString(state);
        dest.writeString(party);
        dest.writeString(district);
        dest.writeString(phone);
        dest.writeString(office);
        dest.writeString(shortTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
