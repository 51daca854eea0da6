/*
 * Puts the committees RecyclerView from the layout into mRecyclerView when bind runs and clears it
 * when unbind runs. No listeners are attached.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class RelevantFragment$$ViewBinder<T extends RelevantFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relevant_committees_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.relevant_committees_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
