/*
 * Copies the three views of an InterestRecyclerAdapter.ItemViewHolder row into its fields, and
 * clears them again. bind finds each id under the source view with findRequiredView, which fails
 * when the id is absent, then casts the view to the field's declared type. unbind sets the same
 * three fields back to null so the holder stops referring to the views.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class InterestRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends InterestRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
      target.mItemLayout = finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.interest_checkbox, "field 'mInterestCheckBox'");
      target.mInterestCheckBox = finder.castView(view, R.id.interest_checkbox, "field 'mInterestCheckBox'");
    view = finder.findRequiredView(source, R.id.interest_tv, "field 'mInterestTv'");
      target.mInterestTv = finder.castView(view, R.id.interest_tv, "field 'mInterestTv'");
  }

  @Override public void unbind(T target) {
      target.mItemLayout = null;
      target.mInterestCheckBox = null;
      target.mInterestTv = null;
  }
}
