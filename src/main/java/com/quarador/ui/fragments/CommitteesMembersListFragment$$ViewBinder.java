/*
 * Binds the committee-members layout's name label and list view to the target fragment's fields by
 * id. Unbind nulls both fields.
 */
package com.quarador.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarador.R;

public class CommitteesMembersListFragment$$ViewBinder<T extends CommitteesMembersListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.committee_name, "field 'mCommitteNameTv'");
    target.mCommitteNameTv = finder.castView(view, R.id.committee_name, "field 'mCommitteNameTv'");
    view = finder.findRequiredView(source, R.id.legislature_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.legislature_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mCommitteNameTv = null;
    target.mRecyclerView = null;
  }
}
