/*
 * Puts the toolbar, drawer, slider list and tab views of BaseNavigationDrawerActivity's inflated
 * layout into its fields, and sends taps on four toolbar icons to its handler methods. Every
 * lookup is required, so bind must run after the layout is set. unbind clears the same eleven
 * fields so the activity no longer holds the views.
 */
package com.quarador.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

import net.yanzm.mth.MaterialTabHost;

public class BaseNavigationDrawerActivity$$ViewBinder<T extends BaseNavigationDrawerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is not found in source.
    // castView then converts the view to the field's declared type, so a view of the wrong class
    // also fails here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_right_icon, "field 'mToolbarToggleIcon' and method 'onToggleClick'");
    target.mToolbarToggleIcon = finder.castView(view, R.id.toolbar_right_icon, "field 'mToolbarToggleIcon'");
    // The listener is set on the view just found. Butter Knife's DebouncingOnClickListener drops a
    // second tap that arrives before the first is handled, so one double tap does not run
    // onToggleClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onToggleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_back_web, "field 'mToolbarWebBack' and method 'onWebBackButtonClick'");
    target.mToolbarWebBack = finder.castView(view, R.id.toolbar_back_web, "field 'mToolbarWebBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onWebBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_refresh_web, "field 'mToolbarWebReload' and method 'onWebRefreshButtonClick'");
    target.mToolbarWebReload = finder.castView(view, R.id.toolbar_refresh_web, "field 'mToolbarWebReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onWebRefreshButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'mToolbarBackIcon' and method 'onBackClicked'");
    target.mToolbarBackIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'mToolbarBackIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.slider_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.slider_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tab_host, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, R.id.tab_host, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.container_view, "field 'mTabContainer'");
    target.mTabContainer = finder.castView(view, R.id.container_view, "field 'mTabContainer'");
    view = finder.findRequiredView(source, R.id.outer_container, "field 'mOuterContainer'");
    target.mOuterContainer = finder.castView(view, R.id.outer_container, "field 'mOuterContainer'");
  }

  /**
   * Only the activity's references are cleared and the click listeners stay on the views. After
   * this, calls through these fields throw NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarToggleIcon = null;
    target.mToolbarWebBack = null;
    target.mToolbarWebReload = null;
    target.mToolbarBackIcon = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.mTabHost = null;
    target.mTabContainer = null;
    target.mOuterContainer = null;
  }
}
