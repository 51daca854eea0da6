/*
 * Connects the logo, description, header layout, header text and item layout views of a
 * MemberBenefitsRecyclerAdapter.ItemViewHolder row to its fields. bind looks up each id under the
 * source with findRequiredView, which fails when an id is absent, and casts the view to the
 * field's type. unbind sets all five fields back to null so the holder releases the row's views.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class MemberBenefitsRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends MemberBenefitsRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same id and field name are passed to castView so that a type mismatch error names the
    // view and the field.
    view = finder.findRequiredView(source, R.id.cell_logo, "field 'mLogo'");
      target.mLogo = finder.castView(view, R.id.cell_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
      target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.cell_header, "field 'mHeader'");
      target.mHeader = finder.castView(view, R.id.cell_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.cell_header_tv, "field 'mHeaderText'");
      target.mHeaderText = finder.castView(view, R.id.cell_header_tv, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.member_benefits_item_layout, "field 'mItemLayout'");
      target.mItemLayout = finder.castView(view, R.id.member_benefits_item_layout, "field 'mItemLayout'");
  }

  @Override public void unbind(T target) {
      target.mLogo = null;
      target.mDescription = null;
      target.mHeader = null;
      target.mHeaderText = null;
      target.mItemLayout = null;
  }
}
