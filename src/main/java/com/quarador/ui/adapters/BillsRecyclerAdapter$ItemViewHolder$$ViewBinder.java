/*
 * Copies the two text views of one bill row into an ItemViewHolder. bind looks up each id in the
 * source and casts it into the matching field, failing if a view is missing, and unbind clears
 * both fields again.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class BillsRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends BillsRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_title, "field 'mBillTitle'");
    target.mBillTitle = finder.castView(view, R.id.bill_title, "field 'mBillTitle'");
    view = finder.findRequiredView(source, R.id.bill_description, "field 'mBillDesc'");
    target.mBillDesc = finder.castView(view, R.id.bill_description, "field 'mBillDesc'");
  }

  @Override public void unbind(T target) {
    target.mBillTitle = null;
    target.mBillDesc = null;
  }
}
