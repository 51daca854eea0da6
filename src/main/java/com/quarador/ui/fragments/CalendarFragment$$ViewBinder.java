/*
 * Binds the calendar fragment's views for ButterKnife. bind finds the container and edit button in
 * the inflated view, stores them on the fragment and sends button clicks to its edit handler.
 * unbind clears both fields.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.calendar_container, "field 'mCalendarContainer'");
    target.mCalendarContainer = finder.castView(view, R.id.calendar_container, "field 'mCalendarContainer'");
    view = finder.findRequiredView(source, R.id.calendar_edit_btn, "field 'mNsdEditButton' and method 'onNsdEditClick'");
    target.mNsdEditButton = finder.castView(view, R.id.calendar_edit_btn, "field 'mNsdEditButton'");
    // A debouncing listener drops clicks that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNsdEditClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCalendarContainer = null;
    target.mNsdEditButton = null;
  }
}
