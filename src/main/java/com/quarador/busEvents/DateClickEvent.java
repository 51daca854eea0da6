package com.quarador.busEvents;

/**
 * A day picked in the calendar's day list. The month is 0-based.
 */
public class DateClickEvent {

    private int mDay;
    private int mMonth;
    private int mYear;
    private int mEventType;

    public DateClickEvent(int day, int month, int year, int eventType) {
        mDay = day;
        mMonth = month;
        mYear = year;
        mEventType = eventType;
    }

    public int getmDay() {
        return mDay;
    }

    public int getmMonth() {
        return mMonth;
    }

    public int getmYear() {
        return mYear;
    }

    public int getmEventType() {
        return mEventType;
    }
}
