/*
 * Connects the home fragment to its layout. bind looks up five views by ID in the source, casts
 * each to the type of the matching field on the target and stores it. It also attaches debounced
 * click handlers that call the fragment's breaking news and search methods. unbind clears those
 * same fields so the fragment holds no views after teardown; the click listeners stay on the
 * views.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the ID is
    // absent, so every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.home_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cell_header_tv, "field 'mBreakingNewsHeader'");
    target.mBreakingNewsHeader = finder.castView(view, R.id.cell_header_tv, "field 'mBreakingNewsHeader'");
    view = finder.findRequiredView(source, R.id.cell_tv, "field 'mBreakingNewsText'");
    target.mBreakingNewsText = finder.castView(view, R.id.cell_tv, "field 'mBreakingNewsText'");
    view = finder.findRequiredView(source, R.id.breaking_news_layout, "field 'mBreakingNewsLayout' and method 'onBreakingNewsClicked'");
    target.mBreakingNewsLayout = finder.castView(view, R.id.breaking_news_layout, "field 'mBreakingNewsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBreakingNewsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.home_header_layout, "field 'mHomeHeaderLayout'");
    target.mHomeHeaderLayout = finder.castView(view, R.id.home_header_layout, "field 'mHomeHeaderLayout'");
    // The search input is looked up only for its click handler; no field holds it.
    view = finder.findRequiredView(source, R.id.input_search, "method 'onSearchClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBreakingNewsHeader = null;
    target.mBreakingNewsText = null;
    target.mBreakingNewsLayout = null;
    target.mHomeHeaderLayout = null;
  }
}
