/*
 * Connects the settings fragment's fields to views in its inflated layout and wires the three
 * tappable rows to the fragment's click methods. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. For the rows it also attaches a listener that calls
 * the matching fragment method. unbind only clears the fields, so bind has to run on a view tree
 * that holds every id.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.push_notifications_switch, "field 'mPushSwitch'");
    target.mPushSwitch = (Switch) finder.castView(view, R.id.push_notifications_switch, "field 'mPushSwitch'");
    view = finder.findRequiredView(source, R.id.interests_layout, "field 'mInterestsLayout' and method 'onInterestsClicked'");
    target.mInterestsLayout = (RelativeLayout) finder.castView(view, R.id.interests_layout, "field 'mInterestsLayout'");
    // The debouncing listener drops taps that come too close together, so one quick double tap
    // opens the interests screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInterestsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sent_feedback_layout, "field 'mSentFeedbackLayout' and method 'onFeedbackClicked'");
    target.mSentFeedbackLayout = (RelativeLayout) finder.castView(view, R.id.sent_feedback_layout, "field 'mSentFeedbackLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.change_zip_layout, "field 'mChangeZipcodeLauout' and method 'onZipcodeClicked'");
    target.mChangeZipcodeLauout = (RelativeLayout) finder.castView(view, R.id.change_zip_layout, "field 'mChangeZipcodeLauout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onZipcodeClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPushSwitch = null;
    target.mInterestsLayout = null;
    target.mSentFeedbackLayout = null;
    target.mChangeZipcodeLauout = null;
  }
}
