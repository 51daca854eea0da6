/*
 * Binds CalendarEventFragment's day list and event container. bind looks up each required view by
 * id, casts it to the field type and stores it, raising an error naming the field if either view
 * is missing. unbind sets both fields back to null.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quarador.R;

public class CalendarEventFragment$$ViewBinder<T extends com.quarador.ui.fragments.CalendarEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_day_list, "field 'mEventList'");
    target.mEventList = finder.castView(view, R.id.event_day_list, "field 'mEventList'");
    view = finder.findRequiredView(source, R.id.event_layout, "field 'mEventLayout'");
    target.mEventLayout = finder.castView(view, R.id.event_layout, "field 'mEventLayout'");
  }

  @Override public void unbind(T target) {
    target.mEventList = null;
    target.mEventLayout = null;
  }
}
