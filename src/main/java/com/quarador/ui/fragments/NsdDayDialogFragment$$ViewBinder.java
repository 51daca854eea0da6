/*
 * Connects the three views of the day-picker dialog to its fields and sends clicks on them to its
 * handlers. bind does the same three steps for each id: it looks up the required view, casts it
 * into the target field, and attaches a click listener that calls the matching method on the
 * target. unbind clears the same three fields.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class NsdDayDialogFragment$$ViewBinder<T extends NsdDayDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so the finder can report which
    // binding failed if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.left_arrow, "field 'mLeftArrow' and method 'onLeftArrowClicked'");
    target.mLeftArrow = finder.castView(view, R.id.left_arrow, "field 'mLeftArrow'");
    // A debouncing listener drops rapid repeat taps, so a double tap does not step the day twice
    // or fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftArrowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'mRightArrow' and method 'onRightArrowClicked'");
    target.mRightArrow = finder.castView(view, R.id.right_arrow, "field 'mRightArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightArrowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nsd_day, "field 'mNsdDayTv' and method 'onNsdDayClicked'");
    target.mNsdDayTv = finder.castView(view, R.id.nsd_day, "field 'mNsdDayTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNsdDayClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here, and the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mNsdDayTv = null;
  }
}
