/*
 * Connects FactSheetFragment's expandable list field to the view with id R.id.fact_list when bind
 * runs, and sets the field back to null in unbind.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.quarador.R;

public class FactSheetFragment$$ViewBinder<T extends com.quarador.ui.fragments.FactSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if R.id.fact_list is absent, and the error message names the mFactList
    // field.
    view = finder.findRequiredView(source, R.id.fact_list, "field 'mFactList'");
    target.mFactList = finder.castView(view, R.id.fact_list, "field 'mFactList'");
  }

  @Override public void unbind(T target) {
    target.mFactList = null;
  }
}
