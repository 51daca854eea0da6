/*
 * Wires the fragment's recycler view field to the member benefits list view when views are bound,
 * and sets it back to null on unbind so no view reference outlives the layout.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class MoresFragment$$ViewBinder<T extends MoresFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_benefits_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.member_benefits_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
