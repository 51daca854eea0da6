/*
 * Binds the recycler view field to the view with id fb_posts_recycler_view in the inflated layout,
 * and clears it again on unbind. bind fails if that id is missing.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class TwitterPostsFragment$$ViewBinder<T extends TwitterPostsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fb_posts_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.fb_posts_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
