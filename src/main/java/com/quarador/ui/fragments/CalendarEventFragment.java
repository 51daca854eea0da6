/*
 * Shows the events of one day: a list of days positioned on the chosen day, and below it one row
 * per calendar item whose start date matches, or a single no-events row. Day, month and year come
 * from the arguments and can be replaced by DateClickEvents from the event bus, which the fragment
 * joins in onAttach and leaves in onDetach. The calendar items are taken from the hosting
 * MainActivity. A bus event carrying a title opens the system calendar's insert screen for the
 * current day.
 */
package com.quarador.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.busEvents.DateClickEvent;
import com.quarador.models.apiModels.CalendarModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.CalendarEventListAdapter;
import com.quarador.ui.views.CalendarEventView;
import com.quarador.utils.AppHelper;
import com.quarador.utils.NalcEventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarEventFragment extends BaseFragment {
    private static final String ARGS_DAY = "ARGS_DAY";
    private static final String ARGS_MONTH = "ARGS_MONTH";
    private static final String ARGS_YEAR = "ARGS_YEAR";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private CalendarEventListAdapter mAdapter;
    @Bind(R.id.event_day_list)
    ListView mEventList;
    @Bind(R.id.event_layout)
    LinearLayout mEventLayout;
    private ArrayList<CalendarModel> mCalendarItems;
    private int mDay;
    private int mMonth;
    private int mYear;
    private Date mDate;
    private DateFormat mDateFormat;

    /**
     * month is zero-based, as Calendar.set in addToCalendar and the +1 in setDateEvents both
     * assume.
     */
    public static CalendarEventFragment newInstance(int date, int month, int year) {
        CalendarEventFragment calendarEventFragment = new CalendarEventFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_DAY, date);
        args.putInt(ARGS_MONTH, month);
        args.putInt(ARGS_YEAR, year);
        calendarEventFragment.setArguments(args);

        return calendarEventFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NalcEventBus.getInstance().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mDateFormat = new SimpleDateFormat(DATE_FORMAT);
        // setDateEvents needs both mDateFormat and mCalendarItems, so both are set before it runs.
        mCalendarItems = ((MainActivity) getActivity()).getmCalendarItems();
        setDateList();
        setDateEvents(mDay, mMonth, mYear);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NalcEventBus.getInstance().unregister(this);
    }

    public void onEvent(DateClickEvent events) {
        // Only type 3 events change the day. The fields are updated first, so a later
        // addToCalendar uses the new date.
        if (events.getmEventType() == 3) {
            mDay = events.getmDay();
            mMonth = events.getmMonth();
            mYear = events.getmYear();
            setDateEvents(mDay, mMonth, mYear);
        }
    }

    public void onEvent(BaseEvents events){
        // A type 5 event must carry the title as a String in its object, or the cast throws.
        // Events of other types are ignored.
        if(events.getmEventType() == 5){
            addToCalendar((String) events.getmObject());
        }
    }

    /**
     * Builds an event from 00:00 to 23:00 on the day shown.
     */
    private void addToCalendar(String title){
        Calendar beginTime = Calendar.getInstance();
        // Calendar.set with hour and minute leaves the seconds and milliseconds of the current
        // time in place.
        beginTime.set(mYear, mMonth, mDay, 0, 0);
        Calendar endTime = Calendar.getInstance();
        endTime.set(mYear, mMonth, mDay, 23, 0);
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        // Hands the insert intent to whatever activity handles it; nothing is written to the
        // calendar from here.
        startActivity(intent);
    }

    private void getArgs() {
        // The day falls back to 1 when the argument is missing, while month and year fall back to
        // 0.
        mDay = getArguments().getInt(ARGS_DAY, 1);
        mMonth = getArguments().getInt(ARGS_MONTH);
        mYear = getArguments().getInt(ARGS_YEAR);
    }

    private void setDateList() {
        mAdapter = new CalendarEventListAdapter(getActivity(), mDay, mMonth, mYear);
        mEventList.setAdapter(mAdapter);
        // Posted so the selection is applied after the list has been laid out with its new
        // adapter. List positions are zero-based, so day 1 selects position 0.
        mEventList.post(new Runnable() {
            @Override
            public void run() {
                mEventList.setSelection(mDay - 1);
            }
        });
    }

    private void setDateEvents(int date, int month, int year) {
        try {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Builds the date string without zero padding: month 0 and day 5 give year-1-5, which
            // parses as midnight on the 5th of the first month in the default time zone. A parse
            // failure jumps to the catch block.
            mDate = mDateFormat.parse(year + "-" + (month + 1) + "-" + date);
            boolean noEventPresent = true;
            // Existing rows are cleared here when there are items, and in the no-event branch
            // otherwise, so each call replaces what was shown.
            if (!AppHelper.isListEmpty(mCalendarItems)) {
                mEventLayout.removeAllViews();
                for (CalendarModel model : mCalendarItems) {
                    // Matches by comparing the string forms of the two values, so an item's start
                    // date must print exactly like the parsed midnight Date. Every match adds its
                    // own row.
                    if (String.valueOf(mDate).equals(String.valueOf(model.getStartDate()))) {
                        CalendarEventView eventView = new CalendarEventView(getActivity());
                        eventView.setLayoutParams(lp);
                        eventView.setEventTitle(model.getSummary());
                        mEventLayout.addView(eventView);
                        noEventPresent = false;
                    }
                }
            }

            // Reached both when there are no items and when none matched. The placeholder then
            // replaces all rows.
            if (noEventPresent) {
                mEventLayout.removeAllViews();
                CalendarEventView eventView = new CalendarEventView(getActivity());
                eventView.setLayoutParams(lp);
                eventView.setEventTitle(getString(R.string.no_events_text), false);
                mEventLayout.addView(eventView);
            }

        } catch (ParseException e) {
            // A date that fails to parse is only logged, and the previous rows stay on screen.
            e.printStackTrace();
        }
    }
}
