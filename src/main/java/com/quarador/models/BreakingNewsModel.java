/*
 * A breaking-news item parsed from breaking_news and made Parcelable so it can be passed on whole.
 * Its five strings are written and read in one order: title, content, link, start, end. Changing
 * the order on one side only shifts every value into the wrong field.
 */
package com.quarador.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * start and end are UTC timestamps such as "2026-12-16T09:00:00.000Z".
 */
public class BreakingNewsModel implements Parcelable {

    private String title;
    private String content;
    private String link;
    /**
     * start and end are kept as raw strings. Nothing in this class parses them, so a malformed
     * value still loads without error.
     */
    private String start;
    private String end;

    /**
     * Any string written as null by writeToParcel reads back as null.
     */
    protected BreakingNewsModel(Parcel in) {
        title = in.readString();
        content = in.readString();
        link = in.readString();
        start = in.readString();
        end = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(link);
        dest.writeString(start);
        dest.writeString(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BreakingNewsModel> CREATOR = new Creator<BreakingNewsModel>() {
        @Override
        public BreakingNewsModel createFromParcel(Parcel in) {
            return new BreakingNewsModel(in);
        }

        @Override
        public BreakingNewsModel[] newArray(int size) {
            return new BreakingNewsModel[size];
        }
    };
}
