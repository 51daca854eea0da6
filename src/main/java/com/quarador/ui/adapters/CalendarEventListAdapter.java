/*
 * Lists every day of one month as a row with its day number and short weekday name, highlighting
 * the selected day. The constructor computes the day count and the first date's weekday from month
 * and year. getView maps a position to day position + 1 and offsets the weekday by that start.
 * Clicking a row moves the selection, redraws the list and posts a DateClickEvent with the new
 * day, month and year on the shared event bus.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.busEvents.DateClickEvent;
import com.quarador.utils.AppHelper;
import com.quarador.utils.NalcEventBus;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CalendarEventListAdapter extends BaseAdapter {

    private static final String DATE_FORMAT = "dd";
    private static final String DAY_OF_WEEK_FORMAT = "EE";

    /**
     * Days in the month, parsed from the last date formatted with DATE_FORMAT; for example "30"
     * gives 30 rows.
     */
    private int mDayNumber;
    private String mFirstDayName;
    /**
     * Index in mDayNames of the month's first weekday; 0 means the first falls on Sunday.
     */
    private int mStartPosition;
    /**
     * Selected day, 1-based, so it is highlighted at position mDay - 1.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private Calendar mCalendar;
    private Date mFirstDate;
    private String [] mDayNames;
    private Context mContext;

    public CalendarEventListAdapter(Context context, int day, int month, int year) {
        this.mContext = context;
        this.mDay = day;
        this.mMonth = month;
        this.mYear = year;

        // Must run here because getCount and getView read the fields it fills.
        prepareListItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = ((LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_calendar_event, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // One holder is reused across positions, so the tag tells its click handler which row it
        // currently shows.
        viewHolder.mDateField.setTag(position);
        viewHolder.mDateField.setText(String.valueOf(position + 1));
        // Weekdays wrap every seven rows: if the month starts on Wednesday (start 3), position 4
        // gives (3 + 4) % 7 = 0, which is Sunday.
        viewHolder.mDayField.setText(mDayNames[(mStartPosition + position) % 7]);

        // Both branches set colour and typeface, so a recycled row never keeps the selected look.
        if (position == (mDay - 1)) {
            showAsSelectedDate(viewHolder.mDateField, viewHolder.mDayField);
        } else {
            showAsUnselectedDate(viewHolder.mDateField, viewHolder.mDayField);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mDayNumber;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    public class ViewHolder implements View.OnClickListener {

        @Bind(R.id.date_field)
        TextView mDateField;

        @Bind(R.id.day_field)
        TextView mDayField;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the position tagged in getView and makes day pos + 1 the selection;
            // notifyDataSetChanged redraws every row so the old highlight goes away.
            int pos = (Integer) mDateField.getTag() ;
            mDay = pos + 1;
            notifyDataSetChanged();

            // send date selected event
            NalcEventBus.getInstance().post(new DateClickEvent(mDay, mMonth, mYear, 3));
        }
    }

    private void prepareListItems() {

        mCalendar = Calendar.getInstance();

        // Get number of days in mMonth
        mDayNumber = Integer.parseInt(AppHelper.getLastDateOfMonth(mMonth, mYear, DATE_FORMAT));
        mFirstDayName = AppHelper.getFirstDateStringOfMonth(mMonth, mYear, DAY_OF_WEEK_FORMAT);
        mFirstDate = AppHelper.getFirstDateOfMonth(mMonth, mYear);

        mCalendar.setTime(mFirstDate);
        mDayNames = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
        mStartPosition = Arrays.asList(mDayNames).indexOf(mFirstDayName);
    }

    private void showAsSelectedDate(TextView dateField, TextView dayField) {
        dateField.setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondary));
        dayField.setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondary));

        dateField.setTypeface(null, Typeface.BOLD);
        dayField.setTypeface(null, Typeface.BOLD);

    }

    private void showAsUnselectedDate(TextView dateField, TextView dayField) {
        dateField.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        dayField.setTextColor(ContextCompat.getColor(mContext, R.color.grey));

        // A null typeface falls back to the default, undoing the bold set by showAsSelectedDate.
        dateField.setTypeface(null);
        dayField.setTypeface(null);

    }
}
