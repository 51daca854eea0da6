/*
 * Binds the drawer row holder's title TextView and RelativeLayout container. Each required view is
 * found by id in the source, cast and assigned, and unbind clears both fields to null.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class SliderRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends SliderRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_item_text, "field 'mNavTitle'");
    target.mNavTitle = finder.castView(view, R.id.drawer_item_text, "field 'mNavTitle'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_layout, "field 'mLayout'");
  }

  @Override public void unbind(T target) {
    target.mNavTitle = null;
    target.mLayout = null;
  }
}
