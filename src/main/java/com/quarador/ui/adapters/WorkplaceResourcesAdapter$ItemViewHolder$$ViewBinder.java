/*
 * Connects WorkplaceResourcesAdapter.ItemViewHolder's logo image, clickable header layout and
 * header text to cell_logo, cell_header and cell_header_tv. Each lookup is required and fails
 * naming the field if absent, and unbind sets all three back to null.
 */
package com.quarador.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class WorkplaceResourcesAdapter$ItemViewHolder$$ViewBinder<T extends WorkplaceResourcesAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.cell_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.cell_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.cell_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.cell_header_tv, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.cell_header_tv, "field 'mHeaderText'");
  }

  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mHeader = null;
    target.mHeaderText = null;
  }
}
