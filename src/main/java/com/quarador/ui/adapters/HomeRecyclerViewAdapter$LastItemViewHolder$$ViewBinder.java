/*
 * Binds the add-interest button of the home list's last row by resource id, casting it to the
 * field's type. Unbind clears the field so the holder no longer references it.
 */
package com.quarador.ui.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quarador.R;

public class HomeRecyclerViewAdapter$LastItemViewHolder$$ViewBinder<T extends HomeRecyclerViewAdapter.LastItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_interest_btn, "field 'mAddInterestButton'");
    target.mAddInterestButton = finder.castView(view, R.id.add_interest_btn, "field 'mAddInterestButton'");
  }

  @Override
  public void unbind(T target) {
    target.mAddInterestButton = null;
  }
}
