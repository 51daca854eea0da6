/*
 * Connects ContactFragment's expandable list field to the view with id R.id.contact_list when bind
 * runs, and clears the field in unbind so the fragment no longer holds that view.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.quarador.R;

public class ContactFragment$$ViewBinder<T extends com.quarador.ui.fragments.ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the source has no view with this id, and uses the quoted field
    // name in its error message.
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
    target.mContactList = finder.castView(view, R.id.contact_list, "field 'mContactList'");
  }

  @Override public void unbind(T target) {
    target.mContactList = null;
  }
}
