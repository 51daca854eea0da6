/*
 * Connects the workplace resources fragment's annotated fields to the views in its layout, and
 * wires the "more" row's click to its handler. bind looks up each view by id in the source, casts
 * it to the field's type and stores it on the target; unbind sets every one of those fields back
 * to null. The quoted field and method names only appear in the messages raised when a view is
 * missing or has the wrong type.
 */
package com.quarador.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class WorkplaceResourcesFragment$$ViewBinder<T extends WorkplaceResourcesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: ButterKnife's findRequiredView throws when the id is absent from the
   * source, so a layout missing any of these ids fails here and not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_benefits_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.member_benefits_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.affair_item_text, "field 'mMoreText'");
    target.mMoreText = finder.castView(view, R.id.affair_item_text, "field 'mMoreText'");
    // The same view serves as both the mMoresLayout field and the click target, which is why its
    // lookup message names both the field and the onMoresClicked method.
    view = finder.findRequiredView(source, R.id.mores_layout, "field 'mMoresLayout' and method 'onMoresClicked'");
    target.mMoresLayout = finder.castView(view, R.id.mores_layout, "field 'mMoresLayout'");
    // DebouncingOnClickListener drops clicks that arrive straight after one it has just handled,
    // so a quick double tap opens the "more" screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMoresClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.date_field, "field 'mDateField'");
    target.mDateField = finder.castView(view, R.id.date_field, "field 'mDateField'");
    view = finder.findRequiredView(source, R.id.cell_header_tv, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.cell_header_tv, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.cell_text, "field 'mCellText'");
    target.mCellText = finder.castView(view, R.id.cell_text, "field 'mCellText'");
    view = finder.findRequiredView(source, R.id.cell_image, "field 'mCellImage'");
    target.mCellImage = finder.castView(view, R.id.cell_image, "field 'mCellImage'");
    view = finder.findRequiredView(source, R.id.cell_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.cell_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.cell_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.cell_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.news_layout, "field 'mNewsLayout'");
    target.mNewsLayout = finder.castView(view, R.id.news_layout, "field 'mNewsLayout'");
  }

  /**
   * After this every bound field is null, so fragment code that runs after unbinding and touches a
   * view would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mMoreText = null;
    target.mMoresLayout = null;
    target.mTitle = null;
    target.mDateField = null;
    target.mHeaderText = null;
    target.mCellText = null;
    target.mCellImage = null;
    target.mLogo = null;
    target.mHeader = null;
    target.mNewsLayout = null;
  }
}
