/*
 * Connects GovtRssFragment's news RecyclerView and search EditText fields to their views when bind
 * runs, and clears both fields in unbind.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quarador.R;

public class GovtRssFragment$$ViewBinder<T extends com.quarador.ui.fragments.GovtRssFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.news_recycler_view, "field 'mRecyclerView'");
    // The search field is required in the same way as the list, so a layout without
    // R.id.input_search makes bind fail.
    view = finder.findRequiredView(source, R.id.input_search, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.input_search, "field 'mSearchText'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSearchText = null;
  }
}
