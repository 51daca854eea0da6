/*
 * Fills a CalendarEventListAdapter.ViewHolder with the date and weekday text views of one row,
 * failing when either id is absent, and unbind sets both fields back to null.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class CalendarEventListAdapter$ViewHolder$$ViewBinder<T extends CalendarEventListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_field, "field 'mDateField'");
    target.mDateField = finder.castView(view, R.id.date_field, "field 'mDateField'");
    view = finder.findRequiredView(source, R.id.day_field, "field 'mDayField'");
    target.mDayField = finder.castView(view, R.id.day_field, "field 'mDayField'");
  }

  @Override public void unbind(T target) {
    target.mDateField = null;
    target.mDayField = null;
  }
}
