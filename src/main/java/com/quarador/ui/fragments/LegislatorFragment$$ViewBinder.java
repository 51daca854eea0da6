/*
 * Fills the legislator screen's view fields by looking up each id in the given source and casting
 * the view to the field's type. It also attaches click listeners that forward taps on the phone,
 * website, Facebook, Twitter and YouTube views to the fragment's handlers. bind has to run after
 * the layout is inflated, because every lookup is required. unbind nulls the same fourteen fields
 * that bind filled.
 */
package com.quarador.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

/**
 * The generic bound lets one binder serve the fragment or any subclass, and casts need no explicit
 * type arguments.
 */
public class LegislatorFragment$$ViewBinder<T extends LegislatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so a layout missing any of
    // these ids fails here instead of leaving a null field. The quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.legislator_photo, "field 'mLegislatorPhoto'");
    // castView infers the target type from the field. If the layout holds a different widget type,
    // it raises an error naming the field instead of failing later.
    target.mLegislatorPhoto = finder.castView(view, R.id.legislator_photo, "field 'mLegislatorPhoto'");
    view = finder.findRequiredView(source, R.id.legislator_name, "field 'mLegislatorName'");
    target.mLegislatorName = finder.castView(view, R.id.legislator_name, "field 'mLegislatorName'");
    // The found view stays in the local because the listener below is attached to that same view,
    // after the cast has succeeded.
    view = finder.findRequiredView(source, R.id.phone_number_text, "field 'mPhoneText' and method 'onPhoneClicked'");
    target.mPhoneText = finder.castView(view, R.id.phone_number_text, "field 'mPhoneText'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.website_text, "field 'mWebsiteText' and method 'onWebsiteClicked'");
    target.mWebsiteText = finder.castView(view, R.id.website_text, "field 'mWebsiteText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWebsiteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.address_text, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.address_text, "field 'mAddressText'");
    view = finder.findRequiredView(source, R.id.facebook_link, "field 'mFaceBookLink' and method 'onFbClicked'");
    target.mFaceBookLink = finder.castView(view, R.id.facebook_link, "field 'mFaceBookLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFbClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_link, "field 'mTwitterLink' and method 'onTwitterClicked'");
    target.mTwitterLink = finder.castView(view, R.id.twitter_link, "field 'mTwitterLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.youtube_link, "field 'mYoutubeLInk' and method 'onYoutubeClicked'");
    target.mYoutubeLInk = finder.castView(view, R.id.youtube_link, "field 'mYoutubeLInk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYoutubeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.committees_recycler_view, "field 'mCommitteesRecyclerView'");
    target.mCommitteesRecyclerView = finder.castView(view, R.id.committees_recycler_view, "field 'mCommitteesRecyclerView'");
    view = finder.findRequiredView(source, R.id.committees_layout, "field 'mCommitteeLayout'");
    target.mCommitteeLayout = finder.castView(view, R.id.committees_layout, "field 'mCommitteeLayout'");
    view = finder.findRequiredView(source, R.id.committees_text, "field 'mCommitteesText'");
    target.mCommitteesText = finder.castView(view, R.id.committees_text, "field 'mCommitteesText'");
    view = finder.findRequiredView(source, R.id.bills_recycler_view, "field 'mBillsRecyclerView'");
    target.mBillsRecyclerView = finder.castView(view, R.id.bills_recycler_view, "field 'mBillsRecyclerView'");
    view = finder.findRequiredView(source, R.id.bills_layout, "field 'mBillsLayout'");
    target.mBillsLayout = finder.castView(view, R.id.bills_layout, "field 'mBillsLayout'");
    view = finder.findRequiredView(source, R.id.bills_text, "field 'mBillsText'");
    target.mBillsText = finder.castView(view, R.id.bills_text, "field 'mBillsText'");
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views, which are
   * dropped together with the hierarchy.
   */
  @Override public void unbind(T target) {
    target.mLegislatorPhoto = null;
    target.mLegislatorName = null;
    target.mPhoneText = null;
    target.mWebsiteText = null;
    target.mAddressText = null;
    target.mFaceBookLink = null;
    target.mTwitterLink = null;
    target.mYoutubeLInk = null;
    target.mCommitteesRecyclerView = null;
    target.mCommitteeLayout = null;
    target.mCommitteesText = null;
    target.mBillsRecyclerView = null;
    target.mBillsLayout = null;
    target.mBillsText = null;
  }
}
