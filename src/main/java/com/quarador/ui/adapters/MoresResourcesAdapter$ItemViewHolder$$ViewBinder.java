/*
 * Finds the title TextView by its id in the source view, casts it and stores it in the holder's
 * mAffairTitle field; unbind sets that field back to null so the holder no longer refers to the
 * view.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class MoresResourcesAdapter$ItemViewHolder$$ViewBinder<T extends MoresResourcesAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.affair_item_text, "field 'mAffairTitle'");
    target.mAffairTitle = finder.castView(view, R.id.affair_item_text, "field 'mAffairTitle'");
  }

  @Override public void unbind(T target) {
    target.mAffairTitle = null;
  }
}
