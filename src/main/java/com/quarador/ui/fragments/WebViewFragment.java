/*
 * Shows a URL in a WebView, with an optional bar of three social icons that switch between fixed
 * pages. The URL and the bar flag come from the arguments. onViewCreated sets up the web view and
 * loads the URL, but a URL ending in "pdf" pops this fragment and opens PdfFragment instead. While
 * attached, the fragment is registered on NalcEventBus: event type 1 reloads the page and type 2
 * goes back. It also posts an event each time the social selection changes. Each load shows a
 * progress dialog, which WebClient hides when the page finishes.
 */
package com.quarador.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;

public class WebViewFragment extends BaseFragment {

    private static final String ARGS_URL = "ARGS_URL";
    private static final String ARGS_SHOW_BAR = "ARGS_SHOW_BAR";

    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.social_bar)
    FrameLayout mSocialBar;
    @Bind(R.id.fb_icon)
    RelativeLayout mFbLayout;
    @Bind(R.id.twitter_icon)
    RelativeLayout mTwitterLayout;
    @Bind(R.id.insta_icon)
    RelativeLayout mInstaLayout;

    private String mUrl;
    /**
     * Stays false when the one-argument newInstance is used, because getBoolean returns false for
     * a missing key.
     */
    private boolean isShowBar = false;
    private boolean isPageStarted = false;
    private boolean isPdf = false;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static WebViewFragment newInstance(String url, boolean isShowBar) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_URL, url);
        args.putBoolean(ARGS_SHOW_BAR, isShowBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregister in onDetach, so onEvent only receives posts
        // while the fragment is attached.
        NalcEventBus.getInstance().register(this);
        // Switches the host MainActivity to its web toolbar for as long as this fragment is
        // attached.
        if(getActivity() != null){
            ((MainActivity)getActivity()).setWebToolbar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps link navigation inside this web view and hides the progress dialog when a page
     * finishes.
     */
    public class WebClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // links ending in "pdf" are opened in the PDF viewer instead
            if(url.substring(url.length()-3).equalsIgnoreCase("pdf")){
                // Pops this fragment before pushing PdfFragment, so the PDF takes its place. The
                // suffix check ignores case, so a link ending in ".PDF" also matches.
                getActivity().getSupportFragmentManager().popBackStack();
                AppHelper.addFragment(getActivity(), PdfFragment.newInstance(url), true, "PDF_FRAGMENT");
                return true;
            }
            // Loaded here, so the web view is told not to load it again.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            // Each page that finishes loading, whether from loadUrl, reload or a followed link,
            // hides the dialog that was shown for it.
            Helper.dismissProgress(mProgressDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        getArgs();
        // The length check leaves room for the three-character suffix test. "a.pdf" gives "pdf". A
        // null URL, an empty one or one of at most three characters loads nothing.
        if(!TextUtils.isEmpty(mUrl) && mUrl.length() > 3){
            // a PDF url replaces this fragment with the PDF viewer
            if(mUrl.substring(mUrl.length()-3).equalsIgnoreCase("pdf")){
                getActivity().getSupportFragmentManager().popBackStack();
                AppHelper.addFragment(getActivity(), PdfFragment.newInstance(mUrl), true, "PDF_FRAGMENT");
            }else {
                // The bar appears only when it was asked for, and the icon that matches the
                // starting URL is highlighted.
                if(isShowBar) {
                    mSocialBar.setVisibility(View.VISIBLE);
                    setSocialBarSelection(mUrl);
                }
                // The settings are applied before the first load so that it uses them. Wide
                // viewport with overview mode fits the page to the screen width, and zoom works by
                // pinch with no buttons on screen.
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setAllowFileAccess(true);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setDisplayZoomControls(false);
                // The client is attached before loading, so links on the first page already go
                // through WebClient.
                mWebView.setWebViewClient(new WebClient());
                Helper.showProgress(mProgressDialog);
                mWebView.loadUrl(mUrl);
            }
        }

    }

    @Override
    public void onDetach() {
        // Puts back the normal toolbar and unregisters, so bus events stop reaching the fragment
        // after it detaches.
        super.onDetach();
        ((MainActivity)getActivity()).setNonWebToolbar();
        NalcEventBus.getInstance().unregister(this);
    }

    @OnClick(R.id.fb_icon)
    public void onFbClicked(){
        // Tapping the page that is already shown does nothing. Otherwise the fragment stores,
        // highlights and loads the fixed page, and the two handlers below do the same for their
        // pages.
        if(!mUrl.equals("https://www.facebook.com/example.page")){
            mUrl = "https://www.facebook.com/example.page";
            setSocialBarSelection(mUrl);
            Helper.showProgress(mProgressDialog);
            mWebView.loadUrl(mUrl);
        }
    }

    @OnClick(R.id.twitter_icon)
    public void onTwitterClicked(){
        if(!mUrl.equals("https://twitter.com/ExampleAccount?ref_src=twsrc%5Egoogle%7Ctwcamp%5Eserp%7Ctwgr%5Eauthor")){
            mUrl = "https://twitter.com/ExampleAccount?ref_src=twsrc%5Egoogle%7Ctwcamp%5Eserp%7Ctwgr%5Eauthor";
            setSocialBarSelection(mUrl);
            Helper.showProgress(mProgressDialog);
            mWebView.loadUrl(mUrl);
        }
    }

    @OnClick(R.id.insta_icon)
    public void onInstaClicked(){
        if(!mUrl.equals("https://www.instagram.com/exampleaccount/")){
            mUrl = "https://www.instagram.com/exampleaccount/";
            setSocialBarSelection(mUrl);
            Helper.showProgress(mProgressDialog);
            mWebView.loadUrl(mUrl);
        }
    }

    public void onEvent(BaseEvents events){
        // Type 1 reloads with the progress dialog. Type 2 steps back in the web view's history and
        // clears isPdf. Other types are ignored.
        if(events.getmEventType() == 1){
            Helper.showProgress(mProgressDialog);
            mWebView.reload();
        }else if(events.getmEventType() == 2){
            mWebView.goBack();
            isPdf = false;
        }
    }

    private void getArgs() {
        // Null when no URL was passed; onViewCreated then loads nothing.
        mUrl = getArguments().getString(ARGS_URL, null);
        isShowBar = getArguments().getBoolean(ARGS_SHOW_BAR);
    }

    private void setSocialBarSelection(String url){
        // Exactly one icon gets the tranparent background and the other two get dark grey. Each
        // branch posts BaseEvents(6, n) with a different second value: 9, 10 or 12. A URL that
        // matches none of the three leaves the colors unchanged and posts nothing.
        if(url.equals("https://www.facebook.com/example.page")){
            mFbLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent));
            mTwitterLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent_dark_grey));
            mInstaLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent_dark_grey));
            NalcEventBus.getInstance().post(new BaseEvents(6, 9));
        }else if(url.equals("https://twitter.com/ExampleAccount?ref_src=twsrc%5Egoogle%7Ctwcamp%5Eserp%7Ctwgr%5Eauthor")){
            mFbLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent_dark_grey));
            mTwitterLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent));
            mInstaLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent_dark_grey));
            NalcEventBus.getInstance().post(new BaseEvents(6, 10));
        }else if(url.equals("https://www.instagram.com/exampleaccount/")){
            mFbLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent_dark_grey));
            mTwitterLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent_dark_grey));
            mInstaLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tranparent));
            NalcEventBus.getInstance().post(new BaseEvents(6, 12));
        }
    }
}
