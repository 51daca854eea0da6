/*
 * Fills the eight view fields of a home-feed row holder: the title, date, header text, body text,
 * image, logo, header container and the clickable item layout. Each view is found by resource id
 * in the source and cast to its field's type; a missing id makes findRequiredView fail, naming the
 * field in its message. Unbind sets all eight fields back to null so the holder stops referencing
 * the row's views.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class HomeRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends HomeRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter; each field depends only on its own resource id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.date_field, "field 'mDateField'");
    target.mDateField = finder.castView(view, R.id.date_field, "field 'mDateField'");
    view = finder.findRequiredView(source, R.id.cell_header_tv, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.cell_header_tv, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.cell_text, "field 'mCellText'");
    target.mCellText = finder.castView(view, R.id.cell_text, "field 'mCellText'");
    view = finder.findRequiredView(source, R.id.cell_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.cell_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.cell_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.cell_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.cell_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.cell_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mDateField = null;
    target.mHeaderText = null;
    target.mCellText = null;
    target.mImage = null;
    target.mLogo = null;
    target.mHeader = null;
    target.mItemLayout = null;
  }
}
