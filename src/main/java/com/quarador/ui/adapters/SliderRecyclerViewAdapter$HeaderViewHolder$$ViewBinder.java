/*
 * Binds the drawer header holder's title TextView and close-icon ImageView. Each required view is
 * found by id in the source and cast to its field's type, and unbind sets both fields back to
 * null.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class SliderRecyclerViewAdapter$HeaderViewHolder$$ViewBinder<T extends SliderRecyclerViewAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_item_text, "field 'mNavTitle'");
    target.mNavTitle = finder.castView(view, R.id.drawer_item_text, "field 'mNavTitle'");
    view = finder.findRequiredView(source, R.id.drawer_close_icon, "field 'mDrawerCloseButton'");
    target.mDrawerCloseButton = finder.castView(view, R.id.drawer_close_icon, "field 'mDrawerCloseButton'");
  }

  @Override public void unbind(T target) {
    target.mNavTitle = null;
    target.mDrawerCloseButton = null;
  }
}
