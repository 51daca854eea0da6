/*
 * Connects StatesRecyclerViewAdapter.ItemViewHolder's single field mAffairTitle to the
 * affair_item_text view, failing with a message naming the field if that id is absent, and nulls
 * it on unbind.
 */
package com.quarador.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class StatesRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends StatesRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.affair_item_text, "field 'mAffairTitle'");
    target.mAffairTitle = finder.castView(view, R.id.affair_item_text, "field 'mAffairTitle'");
  }

  @Override public void unbind(T target) {
    target.mAffairTitle = null;
  }
}
