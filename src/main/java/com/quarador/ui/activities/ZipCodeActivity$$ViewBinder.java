/*
 * Binds ZipCodeActivity's view fields and click handlers, then releases them, in ButterKnife's
 * binder form. bind looks up each of the eight views by id from the given source and casts it to
 * the field's type. For the close, yes, no and submit views it also attaches a debouncing click
 * listener that calls the matching handler on the target. unbind sets all eight fields back to
 * null, so they are only usable between the two calls. ZipCodeActivity calls ButterKnife.bind
 * right after setContentView, before it touches any view.
 */
package com.quarador.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class ZipCodeActivity$$ViewBinder<T extends ZipCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id. The text argument names the field and
    // method so that error can say which binding broke.
    view = finder.findRequiredView(source, R.id.close_icon, "field 'mCloseBtn' and method 'onClosedClicked'");
    target.mCloseBtn = finder.castView(view, R.id.close_icon, "field 'mCloseBtn'");
    // DebouncingOnClickListener ignores a click that arrives before its re-enable, posted after
    // the previous click, has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can capture it. The handler is called on whatever
        // activity was bound here.
        target.onClosedClicked();
      }
    });
    // The question text, edit text and both layouts have no click handler, so they only get the
    // field assignment.
    view = finder.findRequiredView(source, R.id.zip_question_text, "field 'mZipcodeText'");
    target.mZipcodeText = finder.castView(view, R.id.zip_question_text, "field 'mZipcodeText'");
    view = finder.findRequiredView(source, R.id.zip_edittext, "field 'mZipcodeEditText'");
    target.mZipcodeEditText = finder.castView(view, R.id.zip_edittext, "field 'mZipcodeEditText'");
    view = finder.findRequiredView(source, R.id.yes_button, "field 'mYesButton' and method 'onYesButtonClicked'");
    target.mYesButton = finder.castView(view, R.id.yes_button, "field 'mYesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.no_button, "field 'mNoButton' and method 'onNoButtonClicked'");
    target.mNoButton = finder.castView(view, R.id.no_button, "field 'mNoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = finder.castView(view, R.id.submit_button, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_layout, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.button_layout, "field 'mButtonLayout'");
    view = finder.findRequiredView(source, R.id.zip_submit_layout, "field 'mZipcodeSubmitLayout'");
    target.mZipcodeSubmitLayout = finder.castView(view, R.id.zip_submit_layout, "field 'mZipcodeSubmitLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners set in bind stay attached to the views.
    target.mCloseBtn = null;
    target.mZipcodeText = null;
    target.mZipcodeEditText = null;
    target.mYesButton = null;
    target.mNoButton = null;
    target.mSubmitButton = null;
    target.mButtonLayout = null;
    target.mZipcodeSubmitLayout = null;
  }
}
