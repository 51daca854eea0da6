/*
 * Connects FbPostsFragment's RecyclerView field to the view with id R.id.fb_posts_recycler_view
 * when bind runs, and releases the reference in unbind.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class FbPostsFragment$$ViewBinder<T extends com.quarador.ui.fragments.FbPostsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and reports the mRecyclerView field name
    // in the error.
    view = finder.findRequiredView(source, R.id.fb_posts_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fb_posts_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
