/*
 * Connects the five view fields of SocialNetworkPostAdapter.ItemViewHolder to views in a post row
 * by id, and clears them again. bind looks up each id under the source with findRequiredView,
 * which fails with a message naming the field if the id is absent, then casts the view to the
 * field's type.
 */
package com.quarador.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class SocialNetworkPostAdapter$ItemViewHolder$$ViewBinder<T extends SocialNetworkPostAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.date_field, "field 'mDateField'");
    target.mDateField = finder.castView(view, R.id.date_field, "field 'mDateField'");
    view = finder.findRequiredView(source, R.id.cell_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.cell_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.cell_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.cell_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.published_by_text, "field 'mPublishedText'");
    target.mPublishedText = finder.castView(view, R.id.published_by_text, "field 'mPublishedText'");
  }

  /**
   * Nulls the same five fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mDateField = null;
    target.mImage = null;
    target.mLogo = null;
    target.mPublishedText = null;
  }
}
