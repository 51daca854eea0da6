/*
 * Shows a list of workplace resources, with a news card above it that presents the first item of
 * an RSS feed. When the view is created it reuses the resources list cached on MainActivity, or
 * fetches it over the network if the list is empty and the device is online. The network callback
 * caches the list on the activity and builds the list, then either loads the feed or reuses cached
 * feed items. onSuccess caches the feed on the activity and fills the card, and onFailure hides
 * the card. The fragment must be hosted by MainActivity, since it casts its activity to that type
 * throughout.
 */
package com.quarador.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.WorkplaceResourcesResponse;
import com.quarador.busEvents.BaseEvents;
import com.quarador.models.WorkplaceResourcesModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.WorkplaceResourcesAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.RetrofitHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WorkplaceResourcesFragment extends BaseFragment {

    /**
     * These fields are null until ButterKnife.bind runs in onViewCreated, so no method may touch
     * them before that.
     */
    @Bind(R.id.member_benefits_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.affair_item_text)
    TextView mMoreText;
    @Bind(R.id.mores_layout)
    LinearLayout mMoresLayout;
    @Bind(R.id.cell_title)
    TextView mTitle;
    @Bind(R.id.date_field)
    TextView mDateField;
    @Bind(R.id.cell_header_tv)
    TextView mHeaderText;
    @Bind(R.id.cell_text)
    TextView mCellText;
    @Bind(R.id.cell_image)
    ImageView mCellImage;
    @Bind(R.id.cell_logo)
    ImageView mLogo;
    @Bind(R.id.cell_header)
    RelativeLayout mHeader;
    @Bind(R.id.news_layout)
    LinearLayout mNewsLayout;


    private WorkplaceResourcesAdapter mAdapter;
    /**
     * mWorkplaceResources and mItems hold the lists that are also cached on MainActivity, which
     * lets the content be shown again without a new request.
     */
    private ArrayList<WorkplaceResourcesModel> mWorkplaceResources;
    private ArrayList<RssItem> mItems;

    public static WorkplaceResourcesFragment newInstance() {
        return new WorkplaceResourcesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_workplace_resources, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding has to come before every line below that uses the bound views, or those
        // lines would throw a NullPointerException.
        ButterKnife.bind(this, view);
        NalcEventBus.getInstance().post(new BaseEvents(6, 4));
        mMoreText.setText(getString(R.string.more_work_text));
        mWorkplaceResources = ((MainActivity) getActivity()).getWorkplaceResources();
        Typeface erasBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/erasBold.TTF");
        mTitle.setTypeface(erasBold);

        // If the cache is empty and the device is offline, only a warning dialog is shown and no
        // request is made, so the list stays empty.
        if (AppHelper.isListEmpty(mWorkplaceResources)) {
            if (Helper.isDeviceConnected(getActivity())) {
                getWorkplaceResources();
            } else {
                DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                        getString(R.string.no_internet_connection_text)).show();
            }
        } else {
            // On this cached path no network call is made and the feed is not loaded either;
            // setUpList fills the news card from the activity's cached feed or hides it.
            setUpList(mWorkplaceResources);
        }


    }

    private void setUpToolbarAndTab() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string.workplace_resources_text), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set here rather than in onViewCreated, so it is applied again each
        // time this fragment resumes.
        setUpToolbarAndTab();
    }

    @OnClick(R.id.mores_layout)
    public void onMoresClicked() {
        AppHelper.addFragment(getActivity(), MoresFragment.newInstance(MoresFragment.WORK_MORE), true, "MORE_FRAGMET");
    }

    private void getWorkplaceResources() {
        // The progress shown here is dismissed only when the feed loads or fails.
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface =
                RetrofitHelper.getService(getActivity(), ApiInterface.class);
        Call<WorkplaceResourcesResponse> call = apiInterface.getWorkplaceResources();
        call.enqueue(new Callback<WorkplaceResourcesResponse>() {
            @Override
            public void onResponse(Response<WorkplaceResourcesResponse> response, Retrofit retrofit) {
                // Nothing is shown once the user has left the screen.
                if (getActivity() == null)
                    return;
                // A missing body or an empty list leaves the list as it is; the feed is still
                // loaded, as on a failure.
                if (response != null && response.body() != null &&
                        !AppHelper.isListEmpty(response.body().getWorkplaceResources())) {
                    // If storing the list on the activity throws a NullPointerException, the trace
                    // is printed and the list is still shown on the next line.
                    try {
                        ((MainActivity) getActivity()).setWorkplaceResources(response.body().getWorkplaceResources());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    setUpList(response.body().getWorkplaceResources());
                }
                // By this point, if setUpList ran, mItems holds the activity's cached feed. Cached
                // items go through onSuccess so that the progress shown earlier is still
                // dismissed.
                if (AppHelper.isListEmpty(mItems)) {
                    loadFeeds("https://www.carriers.example/workplace-issues/rss");
                } else {
                    onSuccess(mItems);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed resources request still goes on to the feed, so the progress follows
                // the same route to dismissal as on a response.
                if (AppHelper.isListEmpty(mItems)) {
                    loadFeeds("https://www.carriers.example/workplace-issues/rss");
                } else {
                    onSuccess(mItems);
                }

            }
        });
    }

    /**
     * Each call builds a new adapter and overwrites mItems with the activity's cached feed. For
     * example, with three cached items the card shows item 0's date, title, text and image, and
     * with none the card is hidden.
     */
    private void setUpList(ArrayList<WorkplaceResourcesModel> workplaceResources) {
        mAdapter = new WorkplaceResourcesAdapter(workplaceResources, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItems = ((MainActivity) getActivity()).getmWorkRss();

        if (!AppHelper.isListEmpty(mItems)) {

            mNewsLayout.setVisibility(View.VISIBLE);
            mDateField.setText(mItems.get(0).getPubDate());
            mTitle.setText(mItems.get(0).getTitle());
            mTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSecondary));
            // TextView.setTextSize(float) treats the value as scaled pixels, so this is 20sp.
            mTitle.setTextSize(20);
            mNewsLayout.setOnClickListener(mNewsClickListener);
            // to remove html tags from description
            mCellText.setText(Jsoup.parse(mItems.get(0).getDescription()).text());
            // With no image URL the image view is left as it was, so an empty URL never reaches
            // Picasso.
            if (!TextUtils.isEmpty(mItems.get(0).getImageUrl())) {
                Picasso.with(getActivity())
                        .load(mItems.get(0).getImageUrl()).into(mCellImage);
            }
        }

        else
            mNewsLayout.setVisibility(View.GONE);
    }

    /**
     * Returns before dismissing the progress when the fragment is detached. An empty list leaves
     * the card and the cache unchanged. A non-empty list must be an ArrayList, because it is cast
     * to one.
     */
    @Override
    public void onSuccess(List<RssItem> items) {
        if (getActivity() == null)
            return;
        Helper.dismissProgress(mProgressDialog);
        if (!AppHelper.isListEmpty(items)) {
            mItems = (ArrayList<RssItem>) items;
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setmWorkRss(mItems);
            }
            mNewsLayout.setVisibility(View.VISIBLE);
            mDateField.setText(mItems.get(0).getPubDate());
            mTitle.setText(mItems.get(0).getTitle());
            mTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSecondary));
            mTitle.setTextSize(20);
            // to remove html tags from description
            mCellText.setText(Jsoup.parse(mItems.get(0).getDescription()).text());
            if (!TextUtils.isEmpty(mItems.get(0).getImageUrl())) {
                Picasso.with(getActivity())
                        .load(mItems.get(0).getImageUrl()).into(mCellImage);
            }
            // The card only becomes clickable once there is feed data to show.
            mNewsLayout.setOnClickListener(mNewsClickListener);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Hides the news card even if an earlier load had shown items in it.
        Helper.dismissProgress(mProgressDialog);
        mNewsLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the full news screen as an added fragment under the "NEWS_FRAGMENT" tag.
     */
    private View.OnClickListener mNewsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppHelper.addFragment(getActivity(), GovtRssFragment.newInstance(
                    false), true, "NEWS_FRAGMENT");
        }
    };
}
