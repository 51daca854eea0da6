/*
 * Puts IntroViewPagerActivity's close button, pager and circle indicator into its fields, each
 * through a required lookup cast to the field's type. unbind clears all three references.
 */
package com.quarador.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quarador.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroViewPagerActivity$$ViewBinder<T extends IntroViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_intro_close, "field 'introCloseBtn'");
    target.introCloseBtn = finder.castView(view, R.id.btn_intro_close, "field 'introCloseBtn'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mCircleIndicator'");
    target.mCircleIndicator = finder.castView(view, R.id.indicator, "field 'mCircleIndicator'");
  }

  /**
   * Only the activity's fields become null; the views themselves stay in the layout.
   */
  @Override public void unbind(T target) {
    target.introCloseBtn = null;
    target.viewPager = null;
    target.mCircleIndicator = null;
  }
}
