/*
 * Connects the name TextView and photo ImageView of a LegislatorRecyclerViewAdapter.ItemViewHolder
 * row to its fields, failing through findRequiredView when an id is absent; unbind sets both
 * fields back to null.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class LegislatorRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends LegislatorRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
      target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
      target.mPhoto = finder.castView(view, R.id.photo, "field 'mPhoto'");
  }

  @Override public void unbind(T target) {
      target.mName = null;
      target.mPhoto = null;
  }
}
