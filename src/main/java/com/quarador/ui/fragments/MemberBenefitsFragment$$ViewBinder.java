/*
 * Looks up the benefits list as a required view in the given source and casts it into the
 * fragment's RecyclerView field. unbind sets that field back to null.
 */
package com.quarador.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quarador.R;

public class MemberBenefitsFragment$$ViewBinder<T extends MemberBenefitsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_benefits_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.member_benefits_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
