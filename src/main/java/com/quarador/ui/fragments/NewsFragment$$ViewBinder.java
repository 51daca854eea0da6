/*
 * Binds NewsFragment's four annotated views from the given source and connects the Facebook and
 * Twitter buttons to their click handlers. Unbind clears the four fields.
 */
package com.quarador.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class NewsFragment$$ViewBinder<T extends com.quarador.ui.fragments.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id; the text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.news_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.news_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.input_search, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.input_search, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.fb_posts_button, "field 'mFbPostsButton' and method 'onFbPostsClicked'");
    target.mFbPostsButton = finder.castView(view, R.id.fb_posts_button, "field 'mFbPostsButton'");
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // adds the posts fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFbPostsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_posts_button, "field 'mTwitterPostsButton' and method 'onTwitterPostsClicked'");
    target.mTwitterPostsButton = finder.castView(view, R.id.twitter_posts_button, "field 'mTwitterPostsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterPostsClicked();
      }
    });
  }

  /**
   * Only the fragment's fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSearchText = null;
    target.mFbPostsButton = null;
    target.mTwitterPostsButton = null;
  }
}
