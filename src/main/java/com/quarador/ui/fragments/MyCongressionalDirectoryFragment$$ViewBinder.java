/*
 * Looks up the five views the directory fragment needs: two recycler views, two layouts and the
 * state name text. Each is required, so a missing id stops binding with an error naming the field,
 * and each is cast to its field's type. unbind clears all five fields.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class MyCongressionalDirectoryFragment$$ViewBinder<T extends MyCongressionalDirectoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string given with each id names the target field in the error raised when
    // that view is absent.
    view = finder.findRequiredView(source, R.id.legislature_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.legislature_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.state_list, "field 'mStateRecyclerView'");
    target.mStateRecyclerView = finder.castView(view, R.id.state_list, "field 'mStateRecyclerView'");
    view = finder.findRequiredView(source, R.id.state_name_layout, "field 'mStateNameLayout'");
    target.mStateNameLayout = finder.castView(view, R.id.state_name_layout, "field 'mStateNameLayout'");
    view = finder.findRequiredView(source, R.id.representatives_layout, "field 'mRepresentativesLayout'");
    target.mRepresentativesLayout = finder.castView(view, R.id.representatives_layout, "field 'mRepresentativesLayout'");
    view = finder.findRequiredView(source, R.id.state_name, "field 'mStateNameTv'");
    target.mStateNameTv = finder.castView(view, R.id.state_name, "field 'mStateNameTv'");
  }

  /**
   * Clearing the fields stops the fragment from holding views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mStateRecyclerView = null;
    target.mStateNameLayout = null;
    target.mRepresentativesLayout = null;
    target.mStateNameTv = null;
  }
}
