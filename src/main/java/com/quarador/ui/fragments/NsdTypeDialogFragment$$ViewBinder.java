/*
 * Connects the fixed and rotating buttons of the type dialog to their fields and sends clicks to
 * the matching handlers. bind looks up each required view, casts it into the target field and adds
 * a click listener that calls the target. unbind clears both fields.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class NsdTypeDialogFragment$$ViewBinder<T extends NsdTypeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string lets the finder report which field or method lost its view if the id
    // is missing.
    view = finder.findRequiredView(source, R.id.fixed_button, "field 'mFixedBtn' and method 'onFixedBtnClicked'");
    target.mFixedBtn = finder.castView(view, R.id.fixed_button, "field 'mFixedBtn'");
    // The debouncing listener ignores rapid repeat taps, so one choice does not open two day
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFixedBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rotating_button, "field 'mRotatingBtn' and method 'onRotatingBtnClicked'");
    target.mRotatingBtn = finder.castView(view, R.id.rotating_button, "field 'mRotatingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRotatingBtnClicked();
      }
    });
  }

  /**
   * Only the field references are cleared, and the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mFixedBtn = null;
    target.mRotatingBtn = null;
  }
}
