/*
 * Binds BillsFragment's single RecyclerView. bind finds the required view by id, casts it and
 * stores it in mRecyclerView, failing with the quoted field name if the id is absent. unbind
 * clears the field.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class BillsFragment$$ViewBinder<T extends com.quarador.ui.fragments.BillsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bills_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.bills_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
