/*
 * A compound view that shows an event title and an add-to-calendar label, both drawn in a font
 * loaded from the app's assets. Each constructor calls init, which inflates the layout into this
 * view and binds the two fields. A click on the label posts the current title text onto the shared
 * event bus for other code to handle.
 */
package com.quarador.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.utils.NalcEventBus;

public class CalendarEventView extends RelativeLayout {

    @Bind(R.id.event_title)
    TextView mEventTitle;
    @Bind(R.id.add_to_calendar_text)
    TextView mAddToCalendarTitle;
    private LayoutInflater mInflater;

    public CalendarEventView(Context context) {

        super(context);
        init(context);
    }

    public CalendarEventView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public CalendarEventView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // With attachToRoot true, the returned view is this layout itself, so the bind call that
        // follows searches the newly added children.
        View v = mInflater.inflate(R.layout.view_calendar_event, this, true);
        ButterKnife.bind(this, v);

        Typeface typefaceFont = Typeface.createFromAsset(context.getAssets(), "fonts/erasBold.TTF");
        mEventTitle.setTypeface(typefaceFont);
        mAddToCalendarTitle.setTypeface(typefaceFont);
    }

    /**
     * The add-to-calendar label's visibility is left as it is.
     */
    public void setEventTitle(String title) {
        mEventTitle.setText(title);
    }

    public void setEventTitle(String title, boolean showAddToCalendar) {
        mEventTitle.setText(title);

        // This only hides the label. Passing true does not show a label that an earlier call hid.
        if (!showAddToCalendar)
            mAddToCalendarTitle.setVisibility(View.GONE);
    }

    @OnClick(R.id.add_to_calendar_text)
    public void onAddtoCalendarClicked() {
        // Event code 5: add this event to the calendar
        NalcEventBus.getInstance().post(new BaseEvents(5, mEventTitle.getText().toString()));
    }
}
