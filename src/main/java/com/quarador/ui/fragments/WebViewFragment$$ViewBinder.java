/*
 * Connects the web fragment's fields to its web view, social bar and three icon layouts, and
 * routes taps on the icons to the fragment's click methods. bind finds each view by id, casts it
 * to the field's type and stores it on the target. For each of the three icons it attaches a
 * listener that calls the matching fragment method. unbind clears all five fields but leaves the
 * listeners on the views.
 */
package com.quarador.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarador.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    // The social bar is only looked up here. Whether it is shown is decided by the fragment when
    // its view is created.
    view = finder.findRequiredView(source, R.id.social_bar, "field 'mSocialBar'");
    target.mSocialBar = (FrameLayout) finder.castView(view, R.id.social_bar, "field 'mSocialBar'");
    // The error description names both the field and the click method, since this one id supplies
    // both.
    view = finder.findRequiredView(source, R.id.fb_icon, "field 'mFbLayout' and method 'onFbClicked'");
    target.mFbLayout = (RelativeLayout) finder.castView(view, R.id.fb_icon, "field 'mFbLayout'");
    // The debouncing listener drops rapid repeat taps, so one burst switches the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFbClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_icon, "field 'mTwitterLayout' and method 'onTwitterClicked'");
    target.mTwitterLayout = (RelativeLayout) finder.castView(view, R.id.twitter_icon, "field 'mTwitterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.insta_icon, "field 'mInstaLayout' and method 'onInstaClicked'");
    target.mInstaLayout = (RelativeLayout) finder.castView(view, R.id.insta_icon, "field 'mInstaLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInstaClicked();
      }
    });
  }

  /**
   * Clears the five fields; the icon listeners stay on the views and still point to the target.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mSocialBar = null;
    target.mFbLayout = null;
    target.mTwitterLayout = null;
    target.mInstaLayout = null;
  }
}
