/*
 * Attaches the fragment's layout views to its fields and wires the click on the congressional
 * layout, then clears those fields again on unbind. bind needs the inflated fragment view as its
 * source and must run before any bound field is read. unbind reverses each field assignment that
 * bind makes.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class GovernmentAffairsFragment$$ViewBinder<T extends GovernmentAffairsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each findRequiredView call fails with the quoted description when
    // the id is absent, so every one of these ids must exist in the view passed as source.
    View view;
    view = finder.findRequiredView(source, R.id.govt_affairs_recycler_view, "field 'mAffairsRecyclerView'");
    target.mAffairsRecyclerView = finder.castView(view, R.id.govt_affairs_recycler_view, "field 'mAffairsRecyclerView'");
    view = finder.findRequiredView(source, R.id.legislators_list_recycler_view, "field 'mLegislatorsRecyclerView'");
    target.mLegislatorsRecyclerView = finder.castView(view, R.id.legislators_list_recycler_view, "field 'mLegislatorsRecyclerView'");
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
    // This view is both a field and a click target, so the description names both, which makes a
    // missing-view error point at each of them.
    view = finder.findRequiredView(source, R.id.my_congressional_layout, "field 'mCongressionalLayout' and method 'onMyCongressionalLayoutClicked'");
    target.mCongressionalLayout = finder.castView(view, R.id.my_congressional_layout, "field 'mCongressionalLayout'");
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not open the
    // directory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCongressionalLayoutClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.news_layout, "field 'mNewsLayout'");
    target.mNewsLayout = finder.castView(view, R.id.news_layout, "field 'mNewsLayout'");
  }

  /**
   * Nulls each field that bind set, so the fragment keeps no reference to a destroyed view
   * hierarchy. Any bound field read after this is null.
   */
  @Override
  public void unbind(T target) {
    target.mAffairsRecyclerView = null;
    target.mLegislatorsRecyclerView = null;
    target.mTitle = null;
    target.mDateField = null;
    target.mHeaderText = null;
    target.mCellText = null;
    target.mCellImage = null;
    target.mLogo = null;
    target.mHeader = null;
    target.mCongressionalLayout = null;
    target.mNewsLayout = null;
  }
}
