/*
 * A bill from the bills endpoints, with its stance texts and with its sponsors and co-sponsors as
 * legislators. Parcelable lets a bill be passed on as one object. The Parcel constructor reads
 * back exactly what writeToParcel writes, in the same order, and both legislator lists go through
 * CongressLegislatorsModel.CREATOR.
 */
package com.quarador.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarador.models.congressApiModels.CongressLegislatorsModel;

import java.util.List;

public class BillsModel implements Parcelable {

    private String billId;
    private String title;
    private String previewStance;
    private String fillStance;
    private List<CongressLegislatorsModel> sponsors;
    private List<CongressLegislatorsModel> coSponsors;

    /**
     * The four strings come first, then the two lists. Swapping any pair here or in writeToParcel
     * would put values into the wrong fields, and the mismatch would not be reported.
     */
    protected BillsModel(Parcel in) {
        billId = in.readString();
        title = in.readString();
        previewStance = in.readString();
        fillStance = in.readString();
        sponsors = in.createTypedArrayList(CongressLegislatorsModel.CREATOR);
        coSponsors = in.createTypedArrayList(CongressLegislatorsModel.CREATOR);
    }

    public String getBillId() {
        return billId;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewStance() {
        return previewStance;
    }

    public String getFillStance() {
        return fillStance;
    }

    public List<CongressLegislatorsModel> getSponsors() {
        return sponsors;
    }

    public List<CongressLegislatorsModel> getCoSponsors() {
        return coSponsors;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billId);
        dest.writeString(title);
        dest.writeString(previewStance);
        dest.writeString(fillStance);
        // writeTypedList writes a length followed by each element; a null list becomes null again
        // when read.
        dest.writeTypedList(sponsors);
        dest.writeTypedList(coSponsors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillsModel> CREATOR = new Creator<BillsModel>() {
        @Override
        public BillsModel createFromParcel(Parcel in) {
            return new BillsModel(in);
        }

        @Override
        public BillsModel[] newArray(int size) {
            return new BillsModel[size];
        }
    };
}
