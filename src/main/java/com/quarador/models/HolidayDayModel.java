/*
 * A day of the year without a year, holding only the month and the day.
 */
package com.quarador.models;

/**
 * month is 1-based.
 */
public class HolidayDayModel {

    private int month;
    private int day;

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
