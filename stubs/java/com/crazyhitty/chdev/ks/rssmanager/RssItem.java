/*
 * Stand-in for the rss-manager library (not served by any registry): one item of an RSS 2.0 feed,
 * with the getters the app reads. Parcelable, since HomeFragment keeps the items in its saved
 * state.
 */
package com.crazyhitty.chdev.ks.rssmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class RssItem implements Parcelable {

    private String mTitle;
    private String mLink;
    private String mPubDate;
    private String mDescription;
    private String mImageUrl;

    public RssItem() {
    }

    protected RssItem(Parcel in) {
        mTitle = in.readString();
        mLink = in.readString();
        mPubDate = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getPubDate() {
        return mPubDate;
    }

    public void setPubDate(String pubDate) {
        mPubDate = pubDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mLink);
        dest.writeString(mPubDate);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
    }

    public static final Creator<RssItem> CREATOR = new Creator<RssItem>() {
        @Override
        public RssItem createFromParcel(Parcel in) {
            return new RssItem(in);
        }

        @Override
        public RssItem[] newArray(int size) {
            return new RssItem[size];
        }
    };
}
