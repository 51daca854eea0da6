/*
 * Binds the region name text and the expand indicator image of a group row into a
 * ContactExpandableAdapter.ParentViewHolder, failing if either id is absent. unbind nulls both
 * fields.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class ContactExpandableAdapter$ParentViewHolder$$ViewBinder<T extends ContactExpandableAdapter.ParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id names the field in the error thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.region_name_tv, "field 'mRegionName'");
    target.mRegionName = finder.castView(view, R.id.region_name_tv, "field 'mRegionName'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mRegionName = null;
    target.mIndicator = null;
  }
}
