/*
 * A dialog that cannot be cancelled, which steps through weekday labels from Monday to Saturday
 * starting at today's weekday. Tapping the label turns the choice into a date, stores it as the
 * start-date preference, posts an NsdEditEvent and closes the dialog. newInstance puts the fixed
 * flag in the arguments, and onCreate reads it back. onViewCreated records today's calendar
 * fields, and the arrow handlers move mDay with wraparound. onNsdDayClicked then shifts today's
 * day of month by the gap between mDay and the recorded weekday mDayDup.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.busEvents.NsdEditEvent;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.SharedPreferenceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NsdDayDialogFragment extends DialogFragment {

    /**
     * This pattern is used to parse the assembled date string and to format the stored preference
     * value.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String ARGS_IS_FIXED = "ARGS_IS_FIXED";
    @Bind(R.id.left_arrow)
    ImageView mLeftArrow;
    @Bind(R.id.right_arrow)
    ImageView mRightArrow;
    @Bind(R.id.nsd_day)
    TextView mNsdDayTv;

    /**
     * The shown weekday, as a Calendar.DAY_OF_WEEK value. After onViewCreated it stays between
     * MONDAY (2) and SATURDAY (7), so subtracting MONDAY always gives a valid mDays index.
     */
    private int mDay;
    /**
     * Today's DAY_OF_WEEK, recorded once and never changed. On a Sunday it stays SUNDAY (1) while
     * mDay becomes MONDAY, so the computed offset is +1.
     */
    private int mDayDup;
    /**
     * Today's day of month, month and year, with the month zero-based as in Calendar.MONTH.
     * onNsdDayClicked changes these in place.
     */
    private int mDayOfMonth;
    private int mMonth;
    private int mYear;
    /**
     * Index is Calendar.DAY_OF_WEEK minus Calendar.MONDAY: MONDAY maps to 0 and SATURDAY maps to 5.
     * SUNDAY has no entry.
     */
    private String[] mDays= {"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
    /**
     * Holds today's date and supplies the month-length bounds. The underflow branch resets its
     * month to the previous one.
     */
    private Calendar mCalendar;
    private int mDayDifference;
    private Date mDate;
    private DateFormat mFormat;
    private boolean isFixed;

    public static NsdDayDialogFragment newInstance(boolean isFixed){
        NsdDayDialogFragment fragment = new NsdDayDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_IS_FIXED,isFixed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the dialog is created through newInstance.
        isFixed = getArguments().getBoolean(ARGS_IS_FIXED);
        mFormat =
                new SimpleDateFormat(DATE_FORMAT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_nsd_edit_2, container, false);
        // The title feature has to be requested before the dialog's content is set, and that
        // happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close the dialog, so onNsdDayClicked is the only
        // way it is dismissed.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        mCalendar = Calendar.getInstance();
        mDay = mCalendar.get(Calendar.DAY_OF_WEEK);
        mDayDup = mDay;
        mDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
        mMonth = mCalendar.get(Calendar.MONTH);
        mYear = mCalendar.get(Calendar.YEAR);
        mDayDifference = 0;

        // On a Sunday, Monday is shown and chosen because Sunday has no label.
        if (mDay >= Calendar.MONDAY)
            mNsdDayTv.setText(mDays[mDay - Calendar.MONDAY]);
        else {
            mDay = Calendar.MONDAY;
            mNsdDayTv.setText(mDays[0]);
        }
    }
    @OnClick (R.id.left_arrow)
    public void onLeftArrowClicked(){
        // Wraps around: from Monday it goes to Saturday.
        if (mDay > Calendar.MONDAY){
            // For example, from TUESDAY (3) it goes to MONDAY (2).
            mDay--;
        }else {
            mDay=Calendar.SATURDAY;
        }
        // Example: WEDNESDAY (4) minus MONDAY (2) gives index 2, which is "Wednesday".
        mNsdDayTv.setText(mDays[mDay - Calendar.MONDAY]);
    }

    @OnClick (R.id.right_arrow)
    public void onRightArrowClicked(){
        // Wraps around: from Saturday it goes to Monday.
        if (mDay < Calendar.SATURDAY){
            mDay++;
        }else {
            mDay=Calendar.MONDAY;
        }
        mNsdDayTv.setText(mDays[mDay - Calendar.MONDAY]);
    }

    @OnClick (R.id.nsd_day)
    public void onNsdDayClicked(){

        // Example: today is Thursday the 10th (mDayDup 5) and the user picks Monday (2). The
        // difference is -3, so the day of month becomes 7.
        mDayDifference = mDay - mDayDup;

        mDayOfMonth+=mDayDifference;

        // Overflow example: Thursday the 30th of a 30-day month, picking Saturday, gives 32. That
        // becomes 2, and the month moves forward by one.
        if(mDayOfMonth>mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)){
            mDayOfMonth-=mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            mMonth++;
        }else if (mDayOfMonth<mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)){
            mMonth--;
            mCalendar.set(Calendar.MONTH,mMonth);
            mDayOfMonth=mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)+mDayOfMonth;
        }
        // A fresh calendar is used so that normalising the chosen date leaves mCalendar untouched.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,mYear );
        cal.set(Calendar.MONTH,mMonth);
        cal.set(Calendar.DAY_OF_MONTH,mDayOfMonth);
        // A date that lands on Saturday is moved back one week, for example Saturday the 10th
        // becomes the 3rd. The fields are then read back from cal because the move can cross into
        // the previous month or year.
        if(cal.get(Calendar.DAY_OF_WEEK) ==Calendar.SATURDAY ){
            cal.set(Calendar.WEEK_OF_MONTH,cal.get(Calendar.WEEK_OF_MONTH)-1);
            mMonth = cal.get(Calendar.MONTH);
            mDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            mYear = cal.get(Calendar.YEAR);
        }

        try {
            // The month goes back to one-based here. The parse accepts unpadded numbers such as
            // "3" and "7" for MM and dd.
            mDate=mFormat.parse(mYear+"-"+(mMonth+1)+"-"+mDayOfMonth);
        } catch (ParseException e) {
            // A parse failure only prints the stack trace.
            e.printStackTrace();
        }
        // Formatting through the same pattern stores the date zero-padded, as yyyy-MM-dd.
        SharedPreferenceManager.setPreferences("PREF_STARTDATE",mFormat.format(mDate),getActivity());
        // Listeners on the app event bus receive the chosen day, the one-based month, the year and
        // the fixed flag.
        NalcEventBus.getInstance().post(new NsdEditEvent(mDayOfMonth,mMonth+1,mYear,isFixed,4));
        dismiss();
    }
}
