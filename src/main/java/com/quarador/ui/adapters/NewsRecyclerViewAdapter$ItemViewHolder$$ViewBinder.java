/*
 * Binds the six view fields of a news row holder. For each field it finds the required view by id
 * in the source, casts it to the field's type and assigns it. unbind sets all six fields back to
 * null.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class NewsRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.date_field, "field 'mDateField'");
    target.mDateField = finder.castView(view, R.id.date_field, "field 'mDateField'");
    view = finder.findRequiredView(source, R.id.cell_text, "field 'mCellText'");
    target.mCellText = finder.castView(view, R.id.cell_text, "field 'mCellText'");
    // mImage and mShareButton are both ImageViews; the holder's click handler tells the share
    // button apart from the news layout only by that view type.
    view = finder.findRequiredView(source, R.id.cell_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.cell_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'mShareButton'");
    target.mShareButton = finder.castView(view, R.id.share_btn, "field 'mShareButton'");
    view = finder.findRequiredView(source, R.id.news_layout, "field 'mNewsLayout'");
    target.mNewsLayout = finder.castView(view, R.id.news_layout, "field 'mNewsLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mDateField = null;
    target.mCellText = null;
    target.mImage = null;
    target.mShareButton = null;
    target.mNewsLayout = null;
  }
}
