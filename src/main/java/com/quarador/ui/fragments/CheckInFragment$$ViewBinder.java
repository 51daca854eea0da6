/*
 * Looks up the check-in layout's button and two text views by id and stores them in the target
 * fragment's fields. Each lookup passes the quoted field name for the library's error when a
 * required view is absent.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class CheckInFragment$$ViewBinder<T extends CheckInFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkin_btn, "field 'mCheckInButton'");
    target.mCheckInButton = finder.castView(view, R.id.checkin_btn, "field 'mCheckInButton'");
    view = finder.findRequiredView(source, R.id.location_text, "field 'mLocationTextview'");
    target.mLocationTextview = finder.castView(view, R.id.location_text, "field 'mLocationTextview'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'mCommentEdittextview'");
    target.mCommentEdittextview = finder.castView(view, R.id.comment_text, "field 'mCommentEdittextview'");
  }

  /**
   * Clears the three view fields set in bind, so the fragment holds no references to views from a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mCheckInButton = null;
    target.mLocationTextview = null;
    target.mCommentEdittextview = null;
  }
}
