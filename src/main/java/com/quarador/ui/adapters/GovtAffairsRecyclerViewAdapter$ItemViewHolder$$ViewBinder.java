/*
 * Fills the two view fields of a government-affairs row holder. For each field it finds the
 * required view by its resource id in the source, casts it to the field's type and stores it.
 * Unbind nulls both fields so the holder no longer references the row's views.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class GovtAffairsRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends GovtAffairsRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted field
    // description goes into that error message.
    view = finder.findRequiredView(source, R.id.affair_item_text, "field 'mAffairTitle'");
    target.mAffairTitle = finder.castView(view, R.id.affair_item_text, "field 'mAffairTitle'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrowView'");
    target.mArrowView = finder.castView(view, R.id.arrow, "field 'mArrowView'");
  }

  @Override
  public void unbind(T target) {
    target.mAffairTitle = null;
    target.mArrowView = null;
  }
}
