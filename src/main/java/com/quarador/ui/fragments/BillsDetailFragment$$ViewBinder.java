/*
 * Wires BillsDetailFragment to its inflated layout. bind looks up eight required views by id,
 * casts each to the type of its target field and stores it, and attaches click handlers to two of
 * them. The field and method names in the description strings only feed the error that
 * findRequiredView raises when an id is absent, so a missing view fails at bind time rather than
 * as a later null. bind must run after the layout exists. unbind clears the same eight fields but
 * leaves the click listeners on the views.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class BillsDetailFragment$$ViewBinder<T extends com.quarador.ui.fragments.BillsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sponsors_layout, "field 'mSponsorsLayout'");
    target.mSponsorsLayout = finder.castView(view, R.id.sponsors_layout, "field 'mSponsorsLayout'");
    view = finder.findRequiredView(source, R.id.stance_layout, "field 'mStanceLayout'");
    target.mStanceLayout = finder.castView(view, R.id.stance_layout, "field 'mStanceLayout'");
    view = finder.findRequiredView(source, R.id.bill_title, "field 'mBillTitle'");
    target.mBillTitle = finder.castView(view, R.id.bill_title, "field 'mBillTitle'");
    view = finder.findRequiredView(source, R.id.bill_description, "field 'mBillDesc'");
    target.mBillDesc = finder.castView(view, R.id.bill_description, "field 'mBillDesc'");
    view = finder.findRequiredView(source, R.id.sponsorship_text, "field 'mSponsorshipText'");
    target.mSponsorshipText = finder.castView(view, R.id.sponsorship_text, "field 'mSponsorshipText'");
    view = finder.findRequiredView(source, R.id.preview_stance, "field 'mPreviewStance'");
    target.mPreviewStance = finder.castView(view, R.id.preview_stance, "field 'mPreviewStance'");
    view = finder.findRequiredView(source, R.id.full_stance, "field 'mFullStance' and method 'onFullStanceClicked'");
    target.mFullStance = finder.castView(view, R.id.full_stance, "field 'mFullStance'");
    // The listener goes on the view itself. A DebouncingOnClickListener ignores further clicks
    // until the first one has been handled, so taps in quick succession do not toggle the stance
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFullStanceClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.read_more_text, "field 'mReadMoreText' and method 'onReadMoreClicked'");
    target.mReadMoreText = finder.castView(view, R.id.read_more_text, "field 'mReadMoreText'");
    // Same wiring for the read-more link. Between them, the two handlers swap which of mFullStance
    // and mReadMoreText is visible.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onReadMoreClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mSponsorsLayout = null;
    target.mStanceLayout = null;
    target.mBillTitle = null;
    target.mBillDesc = null;
    target.mSponsorshipText = null;
    target.mPreviewStance = null;
    target.mFullStance = null;
    target.mReadMoreText = null;
  }
}
