package com.quarador.busEvents;

/**
 * A new NSD start date and whether the NSD is fixed. The month is 1-based.
 */
public class NsdEditEvent {

    private int mDay;
    private int mMonth;
    private int mYear;
    private boolean mIsFixed;
    private int mEventType;

    public NsdEditEvent(int day, int month, int year, boolean isFixed, int eventType) {
        mDay = day;
        mMonth = month;
        mYear = year;
        mIsFixed = isFixed;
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

    public boolean isFixed() {
        return mIsFixed;
    }

    public int getmEventType() {
        return mEventType;
    }
}
