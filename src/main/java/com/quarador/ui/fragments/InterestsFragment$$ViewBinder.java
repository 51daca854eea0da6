/*
 * Binds the interests screen: bind stores the expandable list and the submit button in the
 * fragment's fields and routes debounced button clicks to onSubmitClicked, while unbind clears
 * both fields. Each lookup fails with the quoted description if its ID is missing from the layout.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class InterestsFragment$$ViewBinder<T extends InterestsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interest_list_view, "field 'mExpandableList'");
    target.mExpandableList = finder.castView(view, R.id.interest_list_view, "field 'mExpandableList'");
    // One lookup serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.add_interest_btn, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = finder.castView(view, R.id.add_interest_btn, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mExpandableList = null;
    target.mSubmitButton = null;
  }
}
