/*
 * Connects a CalendarEventView to its inflated layout. bind finds the title and add-to-calendar
 * views by id, casts them into the target's fields, and sends clicks on the add-to-calendar view
 * to the target's handler. unbind clears both fields.
 */
package com.quarador.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class CalendarEventView$$ViewBinder<T extends CalendarEventView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.event_title, "field 'mEventTitle'");
        target.mEventTitle = (TextView) finder.castView(view, R.id.event_title, "field 'mEventTitle'");
        // This one view fills the field and is also the click source, so its description names
        // both.
        view = (View) finder.findRequiredView(source, R.id.add_to_calendar_text, "field 'mAddToCalendarTitle' and method 'onAddtoCalendarClicked'");
        target.mAddToCalendarTitle = (TextView) finder.castView(view, R.id.add_to_calendar_text, "field 'mAddToCalendarTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddtoCalendarClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEventTitle = null;
        target.mAddToCalendarTitle = null;
    }
}
