package com.quarador.ui.fragments;

import com.quarador.ui.adapters.CaldroidCustomAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * A Caldroid calendar whose month grids are built by CaldroidCustomAdapter. Holidays reach the
 * grids like disabled dates, through the caldroid data under "holidayDates".
 */
public class CaldroidCustomFragment extends CaldroidFragment{
    protected ArrayList<DateTime> holidayDates = new ArrayList<>();

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // The flag is put into extraData before every adapter is built, so each month's grid
        // receives it.
        extraData.put("squareTextViewCell", true);
        return new CaldroidCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }

    @Override
    public Map<String, Object> getCaldroidData() {
        Map<String, Object> data = super.getCaldroidData();
        data.put("holidayDates", holidayDates);
        return data;
    }

    public void setHolidayDates(ArrayList<Date> dates) {
        holidayDates.clear();
        for (Date date : dates) {
            holidayDates.add(CalendarHelper.convertDateToDateTime(date));
        }
    }

    /**
     * Compares the day only; the time of day is ignored.
     */
    public boolean isDisabledDate(Date date) {
        return disableDates.contains(CalendarHelper.convertDateToDateTime(date));
    }
}
