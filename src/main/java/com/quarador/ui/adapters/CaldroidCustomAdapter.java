/*
 * Draws each day cell of a Caldroid month grid with its own background and a small label for
 * holidays and disabled dates. Holiday dates come from the caldroid data map under "holidayDates",
 * read in the constructor and again in setCaldroidData. getView first resets a reused cell to
 * defaults. It then applies, in turn, the other-month colour, disabled styling, holiday styling,
 * selected styling and plain-day styling. Each later step can replace the background an earlier
 * one set, so this order decides which look wins.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Map;

public class CaldroidCustomAdapter extends CaldroidGridAdapter {
    /**
     * Dates drawn as holidays; null when the map has no such entry, which turns holiday styling
     * off.
     */
    protected ArrayList<DateTime> holidayDates;

    public CaldroidCustomAdapter(Context context, int month, int year,
                                 Map<String, Object> caldroidData,
                                 Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        holidayDates = (ArrayList<DateTime>) caldroidData.get("holidayDates");
    }

    // Holidays are read again whenever the fragment refreshes the grid's data.
    @Override
    public void setCaldroidData(Map<String, Object> caldroidData) {
        super.setCaldroidData(caldroidData);
        holidayDates = (ArrayList<DateTime>) caldroidData.get("holidayDates");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For reuse
        View cellView = convertView;

        // Inflate the view if null
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.custom_cell, null);
        }

        // setBackgroundResource can replace a view's padding with that of the new drawable. The
        // cell's padding is therefore saved here and put back after every background below has
        // been chosen.
        int topPadding = cellView.getPaddingTop();
        int leftPadding = cellView.getPaddingLeft();
        int bottomPadding = cellView.getPaddingBottom();
        int rightPadding = cellView.getPaddingRight();

        LinearLayout linearLayout = (LinearLayout) cellView.findViewById(R.id.date_layout);
        int llTopPadding = linearLayout.getPaddingTop();
        int llirLeftPadding = linearLayout.getPaddingLeft();
        int llBottomPadding = linearLayout.getPaddingBottom();
        int llRightPadding = linearLayout.getPaddingRight();

        TextView tv1 = (TextView) cellView.findViewById(R.id.tv1);
        TextView nsdtv = (TextView) cellView.findViewById(R.id.nsd_tv);

        int nsdTopPadding = nsdtv.getPaddingTop();

        // Default text color
        tv1.setTextColor(Color.BLACK);
        // A recycled cell may still carry a label or layout background from another date, so both
        // are cleared before styling.
        nsdtv.setVisibility(View.GONE);
        linearLayout.setBackgroundResource(0);

        boolean disabledView = false;
        boolean selectedView = false;
        boolean notHolidayView = false;

        DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();


            // Set color of the dates in previous / next month
            if (dateTime.getMonth() != month) {
                // Days from the neighbouring months that fill the grid get gray text, which later
                // steps may still override.
                tv1.setTextColor(resources
                        .getColor(R.color.caldroid_darker_gray));
            }
            // Customize for disabled dates and date outside min/max dates
            if ((minDateTime != null && dateTime.lt(minDateTime))
                    || (maxDateTime != null && dateTime.gt(maxDateTime))
                    || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

                // A date is disabled when it lies before minDateTime, after maxDateTime or in
                // disableDates; the flag keeps holiday and plain styling from applying later.
                disabledView = true;

                nsdtv.setVisibility(View.VISIBLE);
                nsdtv.setText("NSD");

                tv1.setTextColor(CaldroidFragment.disabledTextColor);
                // When the fragment's disabled background is -1, one of the two local drawables is
                // used, chosen by whether the date is in the shown month; otherwise the fragment's
                // resource is used.
                if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                    if (dateTime.getMonth() == month) {
                        cellView.setBackgroundResource(R.drawable.disable_cell);
                    } else {
                        cellView.setBackgroundResource(R.drawable.disable_othe_month_cell);
                    }
                } else {
                    cellView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
                }

                // Today keeps the red-border look when it is disabled by the min/max range rather
                // than listed in disableDates.
                if (dateTime.equals(getToday()) && !disableDates.contains(dateTime)) {
                    if (dateTime.getMonth() == month) {
                        cellView.setBackgroundResource(R.drawable.red_border_gray_bg);

                        linearLayout.setBackgroundResource(R.drawable.red_border_gray_bg);

                    } else {
                        cellView.setBackgroundResource(R.drawable.light_red_bg);
                        linearLayout.setBackgroundResource(R.drawable.light_red_bg);

                    }
                }

            }


        // notHolidayView ends up true only for dates NOT in holidayDates; the plain-date branch
        // below depends on that. Disabled dates skip holiday styling, so the disabled look wins.
        if (holidayDates != null && holidayDates.indexOf(dateTime) != -1) {
            if (!disabledView) {
                nsdtv.setVisibility(View.VISIBLE);
                nsdtv.setText("HOL");
                if (dateTime.getMonth() == month) {
                    cellView.setBackgroundResource(R.drawable.holiday_cell);
                } else {
                    cellView.setBackgroundResource(R.drawable.holiday_othe_month_cell);
                }
            }
        } else {
            notHolidayView = true;
        }


        // Customize for selected dates
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
            // Selection comes after holiday and disabled styling, so a selected date hides the
            // label and its background replaces theirs; disabledView stays set, though.
            selectedView = true;

            nsdtv.setVisibility(View.GONE);

            if (dateTime.getMonth() == month) {
                cellView.setBackgroundResource(R.drawable.red_border_gray_bg);
            } else {
                cellView.setBackgroundResource(R.drawable.light_red_bg);
            }
            tv1.setTextColor(Color.WHITE);


        }

        // Plain date that is neither disabled, holiday nor selected
        if (!disabledView && !selectedView && notHolidayView) {
            // Today with no other state gets the red border and white text; every other plain date
            // gets cell_bg.
            if (dateTime.equals(getToday())) {
                cellView.setBackgroundResource(R.drawable.red_border_gray_bg);
                tv1.setTextColor(Color.WHITE);
            } else {
                cellView.setBackgroundResource(R.drawable.cell_bg);
            }
        }

        // Concatenating to a string makes this call setText with a CharSequence; setText with a
        // bare int would treat the number as a resource id.
        tv1.setText("" + dateTime.getDay());

        // Recover the padding of the cell
        cellView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        // Set custom color if required
        setCustomResources(dateTime, cellView, tv1);

        // setCustomResources, called just above, runs after all local styling, so whatever it sets
        // takes precedence.
        return cellView;
    }

}
