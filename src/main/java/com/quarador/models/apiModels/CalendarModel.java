/*
 * One all-day calendar event. Gson fills summary, start and end, while the transient Date fields
 * stay null until their setters are called. writeToParcel and the Parcel constructor carry all
 * five fields in the same order, so an event that has been through a Parcel keeps any dates that
 * were set.
 */
package com.quarador.models.apiModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A Google Calendar v3 event (items[] with summary, start.date, end.date). startDate and endDate
 * are set by the app from start and end.
 */
public class CalendarModel implements Parcelable {

    private String summary;
    private EventDate start;
    private EventDate end;
    /**
     * transient keeps Gson from looking for these keys when parsing and from writing them out.
     */
    private transient Date startDate;
    private transient Date endDate;

    protected CalendarModel(Parcel in) {
        summary = in.readString();
        start = in.readParcelable(EventDate.class.getClassLoader());
        end = in.readParcelable(EventDate.class.getClassLoader());
        // readSerializable returns Object, hence the cast; a null written below reads back as
        // null.
        startDate = (Date) in.readSerializable();
        endDate = (Date) in.readSerializable();
    }

    public String getSummary() {
        return summary;
    }

    public EventDate getStart() {
        return start;
    }

    public EventDate getEnd() {
        return end;
    }

    /**
     * Returns null until setStartDate has been called.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(summary);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        // Date is Serializable, so writeSerializable can store it. The order here must match the
        // constructor.
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarModel> CREATOR = new Creator<CalendarModel>() {
        @Override
        public CalendarModel createFromParcel(Parcel in) {
            return new CalendarModel(in);
        }

        @Override
        public CalendarModel[] newArray(int size) {
            return new CalendarModel[size];
        }
    };

    /**
     * An all-day event's date, "yyyy-MM-dd".
     */
    public static class EventDate implements Parcelable {

        /**
         * Kept as a string; nothing in this class parses it.
         */
        private String date;

        protected EventDate(Parcel in) {
            date = in.readString();
        }

        public String getDate() {
            return date;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EventDate> CREATOR = new Creator<EventDate>() {
            @Override
            public EventDate createFromParcel(Parcel in) {
                return new EventDate(in);
            }

            @Override
            public EventDate[] newArray(int size) {
                return new EventDate[size];
            }
        };
    }
}
