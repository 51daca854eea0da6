/*
 * Gson fills one legislator from whichever JSON shape arrives, and Parcelable lets the result
 * travel as one object. The Parcel constructor and writeToParcel must keep a single order, eleven
 * strings followed by roles, because a Parcel stores values by position. getDistrict is the only
 * getter with logic: it falls back to the first role when no top-level district was parsed.
 */
package com.quarador.models.congressApiModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quarador.models.apiModels.Role;

import java.util.List;

/**
 * A legislator, filled from a ProPublica Congress v1 member list item (id, api_uri), a member
 * detail (member_id, url, *_account, roles) or the app API's bill sponsors and committee members
 * (the names below). Gson writes the names below when the list is kept in preferences.
 */
public class CongressLegislatorsModel implements Parcelable {

    /**
     * Gson takes whichever of bioguide_id, id or member_id appears. If more than one is present in
     * the same object, the last one read is kept.
     */
    @SerializedName(value = "bioguide_id", alternate = {"id", "member_id"})
    private String bioguide_id;
    /**
     * Filled only when the JSON carries detailApiUrl or api_uri, and null otherwise.
     */
    @SerializedName(value = "detailApiUrl", alternate = {"api_uri"})
    private String detailApiUrl;
    private String name;
    private String first_name;
    private String last_name;
    /**
     * party and current_party land in the same field.
     */
    @SerializedName(value = "party", alternate = {"current_party"})
    private String party;
    private String district;
    /**
     * A member detail's url key maps to website, so one getter serves both shapes.
     */
    @SerializedName(value = "website", alternate = {"url"})
    private String website;
    @SerializedName(value = "facebook_id", alternate = {"facebook_account"})
    private String facebook_id;
    @SerializedName(value = "twitter_id", alternate = {"twitter_account"})
    private String twitter_id;
    @SerializedName(value = "youtube_id", alternate = {"youtube_account"})
    private String youtube_id;
    /**
     * Null when the JSON has no roles key, and getDistrict checks for that case.
     */
    private List<Role> roles;

    /**
     * Reads back in writeToParcel's order; roles come last through Role.CREATOR and stay null if
     * null was written.
     */
    protected CongressLegislatorsModel(Parcel in) {
        bioguide_id = in.readString();
        detailApiUrl = in.readString();
        name = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        party = in.readString();
        district = in.readString();
        website = in.readString();
        facebook_id = in.readString();
        twitter_id = in.readString();
        youtube_id = in.readString();
        roles = in.createTypedArrayList(Role.CREATOR);
    }

    public String getBioguide_id() {
        return bioguide_id;
    }

    public String getDetailApiUrl() {
        return detailApiUrl;
    }

    public String getName() {
        return name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getParty() {
        return party;
    }

    /**
     * The member detail has the district only in its roles, so the first role's is used then.
     */
    public String getDistrict() {
        // For example, a member detail with no district key but with roles[0].district "5" yields
        // "5". An empty roles list leaves the result null, and a parsed empty-string district is
        // returned as it is.
        if (district == null && roles != null && !roles.isEmpty())
            return roles.get(0).getDistrict();
        return district;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public String getTwitter_id() {
        return twitter_id;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public List<Role> getRoles() {
        return roles;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bioguide_id);
        dest.writeString(detailApiUrl);
        dest.writeString(name);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(party);
        // The raw field is written, not the result of getDistrict(). The fallback is therefore not
        // frozen into the Parcel, and the roles written below let the reader work it out again.
        dest.writeString(district);
        dest.writeString(website);
        dest.writeString(facebook_id);
        dest.writeString(twitter_id);
        dest.writeString(youtube_id);
        // writeTypedList writes each Role through Role.writeToParcel, matching
        // createTypedArrayList in the constructor.
        dest.writeTypedList(roles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CongressLegislatorsModel> CREATOR = new Creator<CongressLegislatorsModel>() {
        @Override
        public CongressLegislatorsModel createFromParcel(Parcel in) {
            return new CongressLegislatorsModel(in);
        }

        @Override
        public CongressLegislatorsModel[] newArray(int size) {
            return new CongressLegislatorsModel[size];
        }
    };
}
