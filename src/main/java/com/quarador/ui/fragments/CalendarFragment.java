/*
 * Shows calendar events in an embedded Caldroid month grid: event start dates are marked as
 * selected, NSD dates as disabled, and holidays come from bundled JSON assets. When the view is
 * created, the event list is either restored from saved state or fetched over Retrofit. The items
 * are then marked, the NSD schedule is computed from stored preferences, and holidays are placed
 * around the now-disabled NSD dates; setHolidayDates relies on that order. An NSD edit event from
 * the bus recomputes NSD and holiday dates. Tapping a date opens an event fragment for that day.
 */
package com.quarador.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.CalendarApiResponse;
import com.quarador.busEvents.BaseEvents;
import com.quarador.busEvents.NsdEditEvent;
import com.quarador.models.HolidayDayModel;
import com.quarador.models.apiModels.CalendarModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;
import com.roomorama.caldroid.CaldroidListener;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CalendarFragment extends BaseFragment {
    private static final String BUNDLE_CALENDAR = "BUNDLE_CALENDAR";
    private static final String ASSET_HOLIDAYS = "holidays_";
    private static final String JSON_HOLIDAYS_EXTENSION = ".json";
    /**
     * Holiday assets are read for each year from this value to HOLIDAY_END_YEAR inclusive, so a
     * file must exist for every year in the range.
     */
    private static final int HOLIDAY_START_YEAR = 2016;
    private static final int HOLIDAY_END_YEAR = 2020;
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    
    /**
     * Current NSD date; populateCalendar stores the month 1-based, matching the string that
     * setNsdDates parses.
     */
    private int mDayOfMonth;
    private int mMonth;
    private int mYear;
    private DateFormat mFormat;
    private String mStartDate;
    /**
     * Null means no NSD type has been chosen yet, which makes populateCalendar open the edit
     * dialog instead of marking dates.
     */
    private Boolean isFixed;
    private Date mClickedDate;
    /**
     * Snapshot of the calendar container, taken in onPause and shown as the container background
     * in onDestroyView; onResume and onDestroy recycle it.
     */
    private Bitmap mCalendarBitmap = null;
    ArrayList<Date> mHolidays;
    
    /**
     * Saved in onSaveInstanceState, so a recreated view can skip the network fetch.
     */
    private ArrayList<CalendarModel> mCalendarItems;
    @Bind(R.id.calendar_container)
    LinearLayout mCalendarContainer;
    @Bind(R.id.calendar_edit_btn)
    TextView mNsdEditButton;
    
    private CaldroidCustomFragment mCaldroidFragment;
    

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach to detach so that onEvent receives NSD edit events.
        NalcEventBus.getInstance().register(this);
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared by every date parse and format in this class; the views depend on it, so it must
        // exist before onViewCreated.
        mFormat = new SimpleDateFormat(DATE_FORMAT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setToolbar(getString(R.string.calendar_text), true);
        NalcEventBus.getInstance().post(new BaseEvents(6, 6));
        // get preference for whether the NSD is fixed
        isFixed = (Boolean) SharedPreferenceManager.getPreferences("PREF_FIXED", Boolean.class, getActivity());

        // init
        if (savedInstanceState != null) {
            // Restored items skip the network request below.
            mCalendarItems = savedInstanceState.getParcelableArrayList(BUNDLE_CALENDAR);
        }

        // setup calendar
        setUpCalendar();
        // The Caldroid fragment must exist before any marking step, because each one calls into
        // mCaldroidFragment.
        if (AppHelper.isListEmpty(mCalendarItems)) {
            getCalendarData();
        } else {
            setSelectedDates(mCalendarItems);
            populateCalendar();
            setHolidayDates();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_CALENDAR, mCalendarItems);
    }

    /**
     * Recycling bitmap to reduce memory footprint.
     */
    @Override
    public void onResume() {
        // Once the fragment is visible again, the snapshot from the last pause is no longer needed
        // and is freed.
        if (mCalendarBitmap != null && !mCalendarBitmap.isRecycled()) {
            mCalendarBitmap.recycle();
            mCalendarBitmap = null;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Null when the container has no size yet; loadBitmapFromView returns null in that case.
        mCalendarBitmap = loadBitmapFromView(mCalendarContainer);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mCalendarBitmap != null) {
            // Keeps the last drawn calendar visible as the container background while the view is
            // torn down. setBackground needs API 16, and older releases use the deprecated setter.
            BitmapDrawable bd = new BitmapDrawable(getResources(), mCalendarBitmap);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mCalendarContainer.setBackgroundDrawable(bd);
            }
            else {
                mCalendarContainer.setBackground(bd);
            }
            mCalendarBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mCalendarBitmap != null && !mCalendarBitmap.isRecycled()) {
            // The background is cleared before recycling, because Android throws when a view draws
            // a recycled bitmap.
            if (getView() != null && mCalendarContainer != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mCalendarContainer.setBackgroundDrawable(null);
                }
                else {
                    mCalendarContainer.setBackground(null);
                }
            }
            mCalendarBitmap.recycle();
        }
        mCalendarBitmap = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the registration in onAttach, so the bus keeps no
        // reference to a detached fragment.
        NalcEventBus.getInstance().unregister(this);
    }

    @OnClick(R.id.calendar_edit_btn)
    public void onNsdEditClick() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        NsdTypeDialogFragment nsdEditDialog = new NsdTypeDialogFragment();
        // The dialog reports the chosen NSD through the bus, where onEvent picks it up.
        nsdEditDialog.show(fm, "NSD_EDIT_FRAGMENT");
    }

    public void onEvent(NsdEditEvent events) {
        // Only type 4 carries an NSD date. Holidays are recomputed after the NSD dates because
        // their placement depends on which dates are disabled.
        if (events.getmEventType() == 4) {
            // Get current day/month/year & fixed status & populate calendar
            mDayOfMonth = events.getmDay();
            mMonth = events.getmMonth();
            mYear = events.getmYear();
            isFixed = events.isFixed();
            setNsdDates();
            setHolidayDates();
        }
    }

    public void onSelectDate(Date date, View view) {
        mClickedDate = date;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, so the event fragment receives months 0 to 11.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        CalendarEventFragment fragment = CalendarEventFragment.newInstance(day, month, year);
        AppHelper.addFragment(getActivity(), fragment, true, "CALENDAR_EVENT_FRAGMET");
    }

    public void onLongClickDate(Date date, View view) {
    }

    public void onChangeMonth(int month, int year) {
        
    }

    public void onCaldroidViewCreated() {
        
    }

    /**
     * Get Nsd dates
     */
    private void setNsdDates() {
        // Nothing is disabled until an NSD type is known.
        if (isFixed != null) {
            ArrayList<Date> disabledDates = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            Calendar yearMaxCalendar = Calendar.getInstance();
            Calendar currentCalendar = Calendar.getInstance();

            // if today is not a saturday, set currentCalendar to the friday of the previous week
            if (currentCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                // On any day except Saturday, the cutoff moves back a week and onto Friday. For
                // example, on a Wednesday it lands on the Friday five days earlier. Only dates
                // strictly after this cutoff are disabled.
                currentCalendar.set(Calendar.WEEK_OF_MONTH, currentCalendar.get(Calendar.WEEK_OF_MONTH) - 1);
                currentCalendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            }
            
            // Set yearMaxCalendar to the end of the year, 10 years ahead
            yearMaxCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
            // The loop below stops at the last day of December, ten years ahead.
            yearMaxCalendar.set(Calendar.DAY_OF_MONTH, yearMaxCalendar.getActualMaximum(Calendar.DATE));
            yearMaxCalendar.set(Calendar.YEAR, yearMaxCalendar.get(Calendar.YEAR) + 10);

            try {
                // set Nsd Calendar to current nsd
                cal.setTime(mFormat.parse(mYear + "-" + mMonth + "-" + mDayOfMonth));
                // In the rotating case the NSD advances one weekday per step. Starting on a Monday
                // gives Tuesday 8 days later, then Wednesday, Thursday and Friday. Friday plus 1
                // gives Saturday, and Saturday plus 8 lands on a Sunday, which is shifted to
                // Monday, so the cycle repeats every 42 days.
                while (cal.before(yearMaxCalendar)) {
                    // skip sunday if any
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) cal.add(Calendar.DATE, 1);
                    // Past NSD dates are walked through but not disabled.
                    if (cal.after(currentCalendar)) {
                        disabledDates.add(cal.getTime());
                    }
                    // A fixed NSD repeats on the same weekday every week.
                    if (isFixed) {
                        cal.add(Calendar.DATE, 7);
                    }
                    else {
                        if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
                            cal.add(Calendar.DATE, 8);
                        } else {
                            cal.add(Calendar.DATE, 1);
                        }
                    }
                }
                // Replaces the disabled set as a whole; holidays must be recomputed afterwards, as
                // onEvent and populateCalendar's callers do.
                mCaldroidFragment.setDisableDates(disabledDates);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws a view into a new bitmap
     * @param v
     * @return bitmap, or null if the view has no size
     */
    private Bitmap loadBitmapFromView(View v) {
        Bitmap bitmap;
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view yields null.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // Lays the view out at its current size at the origin before drawing it onto the
            // bitmap's canvas.
            v.layout(0, 0, v.getWidth(), v.getHeight());
            v.draw(c);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Get events data from NALC calendar
     */
    private void getCalendarData() {
        Helper.showProgress(mProgressDialog);
        String url = "https://www.googleapis.com/calendar/v3/calendars/events.owner@mail.example/events?" +
                "key=YOUR_API_KEY" + "&fields=items(id,start,summary,status,end,description)";

        Call<CalendarApiResponse> call = RetrofitHelper.getService(getActivity(), ApiInterface.class).getCalendarData(url);
        // The request runs asynchronously and the callbacks run after it finishes, when the
        // fragment may already be detached.
        call.enqueue(new Callback<CalendarApiResponse>() {
            @Override
            public void onResponse(Response<CalendarApiResponse> response, Retrofit retrofit) {
                // A detached fragment has no activity, and every later step needs one; the
                // progress dialog is left as it is in that case.
                if (getActivity() == null) return;
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {
                    mCalendarItems =  response.body().getItems();
                    if (!AppHelper.isListEmpty(mCalendarItems)) {
                        // The fetched items are also kept on MainActivity; a null pointer here is
                        // logged and the calendar is still filled.
                        try {
                            ((MainActivity) getActivity()).setmCalendarItems(mCalendarItems);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Same sequence as the restore path in onViewCreated: events, then NSD
                        // dates, then holidays.
                        setSelectedDates(mCalendarItems);
                        populateCalendar();
                        setHolidayDates();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request leaves the calendar without events, NSD dates or holidays.
                Helper.dismissProgress(mProgressDialog);
            }
        });
    }

    /**
     * Set holiday dates
     */
    private void setHolidayDates() {
        String holidaysjson;
        // Rebuilt on every call, so repeated calls after NSD edits do not pile up duplicates.
        mHolidays = new ArrayList<>();
        Type type = new TypeToken<ArrayList<HolidayDayModel>>(){}.getType();

        // The file names follow the pattern holidays_<year>.json, for example holidays_2016.json.
        for (int i = HOLIDAY_START_YEAR; i <= HOLIDAY_END_YEAR; i++) {
            holidaysjson = Helper.readFromAssets(getActivity(), ASSET_HOLIDAYS + i + JSON_HOLIDAYS_EXTENSION);
            ArrayList<HolidayDayModel> holidays = new Gson().fromJson(holidaysjson, type);
            Calendar cal = Calendar.getInstance();
            for (HolidayDayModel holiday : holidays) {
                // Asset months are 1-based, while Calendar.MONTH is 0-based.
                cal.set(Calendar.MONTH, holiday.getMonth() - 1);
                cal.set(Calendar.DAY_OF_MONTH, holiday.getDay());
                cal.set(Calendar.YEAR, i);
                // A holiday is kept on its own date unless that date is an NSD.
                if (!mCaldroidFragment.isDisabledDate(cal.getTime())) {
                    mHolidays.add(cal.getTime());
                } else {
                    // holiday falls on an NSD: move it to the day before, skipping sunday
                    cal.add(Calendar.DATE, -1);
                    // A holiday on an NSD moves to the previous day if that day is free and not a
                    // Sunday. Otherwise it moves back two days without further checks; for
                    // example, a holiday on an NSD Monday skips Sunday and lands on Saturday.
                    if (!mCaldroidFragment.isDisabledDate(cal.getTime()) && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                        mHolidays.add(cal.getTime());
                    } else {
                        cal.add(Calendar.DATE, -1);
                        mHolidays.add(cal.getTime());
                    }
                }
            }
        }
        
        // refreshView redraws the grid so that the new holiday and disabled sets appear.
        mCaldroidFragment.setHolidayDates(mHolidays);
        mCaldroidFragment.refreshView();
    }

    /**
     * Set calendar data to the calendar
     * @param items
     */
    private void setSelectedDates(ArrayList<CalendarModel> items) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        for (CalendarModel item : items) {
            try {
                // Items whose start or end date is missing or fails to parse are logged and
                // skipped; their dates stay unset because both parses run first.
                startCal.setTime(mFormat.parse(item.getStart().getDate()));
                endCal.setTime(mFormat.parse(item.getEnd().getDate()));
                item.setStartDate(startCal.getTime());
                item.setEndDate(endCal.getTime());
                // Only the start day is marked, even for events spanning several days.
                mCaldroidFragment.setSelectedDate(startCal.getTime());

            } catch (Exception e) {
                // A bad item does not stop the remaining items from being marked.
                e.printStackTrace();
            }
        }
    }

    /**
     * Set up the calendar first time
     */
    private void setUpCalendar() {
        // Setup caldroid
        mCaldroidFragment = new CaldroidCustomFragment();
        // CaldroidListener is an abstract class, so this listener passes its calls on.
        mCaldroidFragment.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                // Each callback is forwarded to this fragment's method of the same name.
                CalendarFragment.this.onSelectDate(date, view);
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                CalendarFragment.this.onLongClickDate(date, view);
            }

            @Override
            public void onChangeMonth(int month, int year) {
                CalendarFragment.this.onChangeMonth(month, year);
            }

            @Override
            public void onCaldroidViewCreated() {
                CalendarFragment.this.onCaldroidViewCreated();
            }
        });
        
        // Arguments
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // The grid opens on the last tapped date's month when one exists, otherwise on the current
        // month.
        if (mClickedDate != null) {
            cal.setTime(mClickedDate);
        }
        // Caldroid's month argument is 1-based, so the 0-based Calendar.MONTH gets 1 added.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        mCaldroidFragment.setArguments(args);

        // A child fragment transaction is used, so the calendar's life follows this fragment.
        // replace swaps any earlier calendar out of the container.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Add the caldroid to the container
        ft.replace(mCalendarContainer.getId(), mCaldroidFragment, "CALDROID_FRAGMET");
        ft.commit();
    }

    /**
     * Show the NSD dialog if no NSD is set yet, otherwise mark the NSD dates
     */
    private void populateCalendar() {
        if (isFixed == null) {
            // With no NSD chosen yet, the user is asked to pick one; the dialog's answer arrives
            // later through onEvent.
            onNsdEditClick();
        } else {
            // The saved NSD start date is a yyyy-MM-dd string. A missing or unparsable value is
            // caught below, and no NSD dates are marked.
            mStartDate = (String) SharedPreferenceManager.getPreferences("PREF_STARTDATE", String.class, getActivity());
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(mFormat.parse(mStartDate));

                mDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                // Stored 1-based, so setNsdDates rebuilds the same yyyy-M-d text it parses.
                mMonth = cal.get(Calendar.MONTH) + 1;
                mYear = cal.get(Calendar.YEAR);
                setNsdDates();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares whole calendar days regardless of time of day, and returns false when either
     * argument is null.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Ignore time - just era, year, day of year
        return (cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }
}
