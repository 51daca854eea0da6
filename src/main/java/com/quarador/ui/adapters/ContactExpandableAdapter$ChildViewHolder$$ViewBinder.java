/*
 * Wires a ContactExpandableAdapter.ChildViewHolder to the child row of one region. bind finds the
 * address text, the two linear layouts, the region image and the learn-more text by id and casts
 * each into its field, failing if any is missing. unbind sets all five fields to null, so the
 * holder keeps no views afterwards.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class ContactExpandableAdapter$ChildViewHolder$$ViewBinder<T extends ContactExpandableAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each description string names the target field and appears in the error raised when that
    // view is not found.
    View view;
    view = finder.findRequiredView(source, R.id.contact_address_tv, "field 'mAddressField'");
    target.mAddressField = finder.castView(view, R.id.contact_address_tv, "field 'mAddressField'");
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'mContactLayout'");
    target.mContactLayout = finder.castView(view, R.id.contact_layout, "field 'mContactLayout'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.region_image, "field 'mRegionImage'");
    target.mRegionImage = finder.castView(view, R.id.region_image, "field 'mRegionImage'");
    view = finder.findRequiredView(source, R.id.learn_more_text, "field 'mLearnMoreText'");
    target.mLearnMoreText = finder.castView(view, R.id.learn_more_text, "field 'mLearnMoreText'");
  }

  @Override public void unbind(T target) {
    target.mAddressField = null;
    target.mContactLayout = null;
    target.mContentLayout = null;
    target.mRegionImage = null;
    target.mLearnMoreText = null;
  }
}
