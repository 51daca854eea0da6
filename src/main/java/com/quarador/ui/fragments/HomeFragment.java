/*
 * Shows a home feed that merges RSS, Facebook and Twitter items in one list, with an optional
 * breaking news banner above it. On first display the data loads as a chain: the RSS callbacks
 * start the Facebook request, whose callbacks start the Twitter request, whose callbacks either
 * fetch breaking news or go straight to setList when banner items are already held. Every link
 * moves on even after a failure, so setList runs at the end with whatever lists were filled. The
 * three feed lists are copied to MainActivity, and all four lists are saved in the instance state
 * so a recreated view can skip the network.
 */
package com.quarador.ui.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crazyhitty.chdev.ks.rssmanager.OnRssLoadListener;
import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.BreakingNewsResponse;
import com.quarador.api.response.FacebookNalcResponse;
import com.quarador.api.response.TwitterNalcResponse;
import com.quarador.busEvents.BaseEvents;
import com.quarador.models.BreakingNewsModel;
import com.quarador.models.fbModels.FbData;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.HomeRecyclerViewAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.RetrofitHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeFragment extends BaseFragment implements OnRssLoadListener {

    /**
     * Used both to format the current UTC time and to parse it back in StringDateToDate; the two
     * uses must share this pattern or the parse fails.
     */
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Bundle keys for the four lists written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String ARGS_RSS = "ARGS_RSS";
    private static final String ARGS_FB = "ARGS_FB";
    private static final String ARGS_TWITTER = "ARGS_TWITTER";
    private static final String ARGS_BREAKING_NEWS = "ARGS_BREAKING_NEWS";
    private Context mContext;
    private List<RssItem> mRssItems;
    private List<FbData> mFbItems;
    private List<TwitterNalcResponse> mTwitterItems;
    private List<BreakingNewsModel> mBreakingNewsItems;
    private HomeRecyclerViewAdapter mAdapter;
    @Bind(R.id.home_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.cell_header_tv)
    TextView mBreakingNewsHeader;
    @Bind(R.id.cell_tv)
    TextView mBreakingNewsText;
    @Bind(R.id.breaking_news_layout)
    RelativeLayout mBreakingNewsLayout;
    @Bind(R.id.home_header_layout)
    LinearLayout mHomeHeaderLayout;
    /**
     * Read from MainActivity on every view creation; when true the activity's tab is reset.
     */
    private Boolean isActiveTab = true;
    private int mBreakingNewsHeight = 0;

    @SuppressWarnings("unused")
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The fragment must sit in a MainActivity; this cast fails for any other host.
        isActiveTab = ((MainActivity) getActivity()).getIsHomeActive();
        // After recreation the four lists come back from the bundle; on first creation they stay
        // null.
        if (savedInstanceState != null) {
            mRssItems = savedInstanceState.getParcelableArrayList(ARGS_RSS);
            mFbItems = savedInstanceState.getParcelableArrayList(ARGS_FB);
            mTwitterItems = savedInstanceState.getParcelableArrayList(ARGS_TWITTER);
            mBreakingNewsItems = savedInstanceState.getParcelableArrayList(ARGS_BREAKING_NEWS);
        }
        // Only the RSS and Facebook lists decide whether to reload; with both present, the Twitter
        // and breaking news lists are shown as restored, even if empty.
        if (AppHelper.isListEmpty(mRssItems) || AppHelper.isListEmpty(mFbItems)) {
            if (Helper.isDeviceConnected(getActivity())) {
                Helper.showProgress(mProgressDialog);
                // The RSS result is picked up by onSuccess or onFailure below, which continue the
                // chain while the progress dialog stays up.
                loadFeeds("https://www.union.example/rss");
            } else {
                DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text), getString(R.string.no_internet_connection_text)).show();
            }
        } else {
            setList();
        }
        if (getActivity() != null)
            ((MainActivity) getActivity()).setToolbar(getString(R.string.home_text), false);
        NalcEventBus.getInstance().post(new BaseEvents(6, 1));
        // Clearing the flag does not carry over, since the next onViewCreated reads it again from
        // the activity.
        if (isActiveTab) {
            ((MainActivity) getActivity()).resetTab();
            isActiveTab = false;
        }
    }

    /**
     * Stores the RSS items, gives MainActivity a copy, then moves on to Facebook; the catch covers
     * a detached fragment or a null list so the chain still continues.
     */
    @Override
    public void onSuccess(List<RssItem> rssItems) {
        mRssItems = rssItems;
        try {
            ((MainActivity) getActivity()).setRssItems(new ArrayList<>(mRssItems));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        getNalcFbData();
    }

    @Override
    public void onFailure(String message) {
        getNalcFbData();
    }

    /**
     * Each list is cast to ArrayList for the bundle; a null list is stored as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(ARGS_FB, (ArrayList) mFbItems);
        outState.putParcelableArrayList(ARGS_RSS, (ArrayList) mRssItems);
        outState.putParcelableArrayList(ARGS_TWITTER, (ArrayList) mTwitterItems);
        outState.putParcelableArrayList(ARGS_BREAKING_NEWS, (ArrayList) mBreakingNewsItems);
    }

    /**
     * Opens the first breaking news item's link in a web view; does nothing when there are no
     * items or the first has no link.
     */
    @OnClick(R.id.breaking_news_layout)
    public void onBreakingNewsClicked() {
        if (!AppHelper.isListEmpty(mBreakingNewsItems) && !TextUtils.isEmpty(mBreakingNewsItems.get(0).getLink()))
            AppHelper.addFragment(getActivity(), WebViewFragment.newInstance(mBreakingNewsItems.get(0).getLink()), true, "BREAKING_NEWS_FRAGMENT");
    }

    /**
     * Slides a web view with the site's results page over the current screen, using the downward
     * enter and exit animations.
     */
    @OnClick(R.id.input_search)
    public void onSearchClicked() {
        AppHelper.addAboveFragment(getActivity(), WebViewFragment.newInstance("https://www.union.example/results"), true, "SEARCH_FRAGMENT", R.anim.anime_down_enter, R.anim.anime_down_exit);
    }


    /**
     * Third step of the chain. Both callbacks build the list at once when breaking news items are
     * already held and otherwise fetch them first; a null response or body keeps the earlier
     * Twitter items.
     */
    private void getNalcTwitterData() {
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(),
                ApiInterface.class);

        Call<ArrayList<TwitterNalcResponse>> call = apiInterface.getTwitterData();

        call.enqueue(new Callback<ArrayList<TwitterNalcResponse>>() {
            @Override
            public void onResponse(Response<ArrayList<TwitterNalcResponse>> response, Retrofit retrofit) {
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {
                    Log.v("xxxx", response.body().toString());
                    mTwitterItems = response.body();
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).setTwitterItems(new ArrayList<>(mTwitterItems));
                }
                if (!AppHelper.isListEmpty(mBreakingNewsItems)) {
                    Helper.dismissProgress(mProgressDialog);
                    setList();
                } else
                    getBreakingNews();
            }

            @Override
            public void onFailure(Throwable t) {
                if (!AppHelper.isListEmpty(mBreakingNewsItems)) {
                    Helper.dismissProgress(mProgressDialog);
                    setList();
                } else
                    getBreakingNews();
            }
        });
    }

    /**
     * Second step of the chain. A body with no data becomes an empty list rather than null; a null
     * body or a failure keeps the old value and still moves on to Twitter.
     */
    private void getNalcFbData() {
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(),
                ApiInterface.class);

        Call<FacebookNalcResponse> call = apiInterface.getNalcFbData();

        call.enqueue(new Callback<FacebookNalcResponse>() {
            @Override
            public void onResponse(Response<FacebookNalcResponse> response, Retrofit retrofit) {
                if (response != null && response.body() != null) {
                    if (!AppHelper.isListEmpty(response.body().getData()))
                        mFbItems = response.body().getData();
                    else
                        mFbItems = new ArrayList<>();
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).setFbItems(new ArrayList<>(mFbItems));
                }
                getNalcTwitterData();
            }

            @Override
            public void onFailure(Throwable t) {
                getNalcTwitterData();
            }
        });
    }

    /**
     * Last step of the chain: keeps the breaking news list only when the current time lies inside
     * the first item's window, then builds the list on success and failure alike.
     */
    private void getBreakingNews() {
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(),
                ApiInterface.class);

        Call<BreakingNewsResponse> call = apiInterface.getBreakingNews();

        call.enqueue(new Callback<BreakingNewsResponse>() {
            @Override
            public void onResponse(Response<BreakingNewsResponse> response, Retrofit retrofit) {
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {
                    if (!AppHelper.isListEmpty(response.body().getBreakingNews())) {
                        // No zone is set here, so start and end are read in the device zone
                        // despite the literal Z; the current time is UTC text reparsed in the
                        // device zone too, so both sides compare as UTC wall-clock values. Example
                        // at UTC+2, 14:00 local: the UTC text reads 12:00, and start 11:00Z and
                        // end 13:00Z parse as 11:00 and 13:00, so 12:00 falls between them.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        Date startDate = new Date();
                        Date endDate = new Date();
                        try {
                            // Breaking news is shown only while the current UTC time is between its start and end
                            startDate = dateFormat.parse(response.body().getBreakingNews().get(0).getStart());
                            endDate = dateFormat.parse(response.body().getBreakingNews().get(0).getEnd());
                            Date dateObject = StringDateToDate(GetUTCdatetimeAsString());
                            // Both bounds are exclusive, so a time equal to start or end hides the
                            // banner; only the first item's window is checked, yet the whole list
                            // is kept.
                            if (dateObject.after(startDate) && dateObject.before(endDate))
                                mBreakingNewsItems = response.body().getBreakingNews();
                            else
                                mBreakingNewsItems = null;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            mBreakingNewsItems = null;
                        }
                    }
                }
                // The list is built for every response. A null body or a body with no items leaves
                // mBreakingNewsItems as it was.
                setList();
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
                setList();
            }
        });
    }

    /**
     * Rebuilds the adapter on each call from the current RSS, Facebook and Twitter lists, then
     * fills the banner from the first breaking news item. The banner layout is made visible only
     * when that item has content; without content just its text view is hidden, and with no items
     * the banner views are left untouched.
     */
    private void setList() {
        mAdapter = new HomeRecyclerViewAdapter(mRssItems, mFbItems, mTwitterItems, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!AppHelper.isListEmpty(mBreakingNewsItems)) {
            mBreakingNewsHeader.setText(mBreakingNewsItems.get(0).getTitle());
            if (!TextUtils.isEmpty(mBreakingNewsItems.get(0).getContent())) {
                mBreakingNewsLayout.setVisibility(View.VISIBLE);
                mBreakingNewsText.setText(mBreakingNewsItems.get(0).getContent());
            } else {
                mBreakingNewsText.setVisibility(View.GONE);
            }
        }
        // Registered on each call so the top offset is recomputed for the new adapter after the
        // next layout pass.
        setListeners();
    }

    private void setListeners() {
        ViewTreeObserver viewTreeObserver = mHomeHeaderLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The header height is only known after layout, which is why it is read here.
                    // Example: a 200-pixel header with dpToPx returning 16 for 8 gives an offset
                    // of 216.
                    mBreakingNewsHeight = mHomeHeaderLayout.getHeight();
                    if (mAdapter != null)
                        mAdapter.setTopOffset(mBreakingNewsHeight + Helper.dpToPx(getActivity(), 8));
                    // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions offer
                    // only removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mBreakingNewsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mBreakingNewsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Formats the current time in UTC; for example 09:30 on a device at UTC+2 yields 07:30.
     */
    public static String GetUTCdatetimeAsString() {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Parses in the device default zone, and returns null when dateString does not match DATEFORMAT.
     */
    public static Date StringDateToDate(String dateString) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);

        try {
            dateToReturn = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }

}
