/*
 * Shows a government affairs screen: a fixed menu list, a news card built from the first RSS item,
 * and the congress members for the saved zip code. Members load through a chain of asynchronous
 * callbacks. The zip code yields the state and its districts, then the state's senators are
 * fetched, then each district's house members, then each member's details one at a time. The steps
 * share mutable counters and lists, which getStateFromPinCode resets before every run. On success
 * the members are sorted, cached in MainActivity, and a preference flag is cleared so that onStart
 * does not reload them.
 */
package com.quarador.ui.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.quarador.api.response.LegislatorsListZipResponse;
import com.quarador.busEvents.BaseEvents;
import com.quarador.models.apiModels.CongressionalData;
import com.quarador.models.apiModels.CongressionalDistrictResponse;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.GovtAffairsRecyclerViewAdapter;
import com.quarador.ui.adapters.LegislatorRecyclerViewAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class GovernmentAffairsFragment extends BaseFragment {

    @Bind(R.id.govt_affairs_recycler_view)
    RecyclerView mAffairsRecyclerView;

    @Bind(R.id.legislators_list_recycler_view)
    RecyclerView mLegislatorsRecyclerView;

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

    @Bind(R.id.my_congressional_layout)
    RelativeLayout mCongressionalLayout;

    @Bind(R.id.news_layout)
    LinearLayout mNewsLayout;

    private GovtAffairsRecyclerViewAdapter mAdapter;
    private ArrayList<RssItem> mItems;
    private String[] mTitles;
    private ArrayList<CongressLegislatorsModel> mLegislators;
    /**
     * House members from the latest getSortedList call. They go to the picker dialog when there is
     * more than one and no stored choice matches.
     */
    private ArrayList<CongressLegislatorsModel> mHouseItems;
    private LegislatorRecyclerViewAdapter mLegislatorsListAdapter;
    /**
     * Read after sorting to choose between showing the list and asking for a house member.
     * getSortedList changes it only when house members exist.
     */
    private boolean isSingleHouse = true;

    /**
     * Holds the number of member detail urls still to fetch: senators plus house members found so
     * far. It counts down to zero during the detail fetches.
     */
    private int mRemainingMemberCount = 0;
    /**
     * Districts whose house lookup is still pending. It is set from the zip code response, each
     * house response lowers it, and the next district index is always this count - 1.
     */
    private int mDistrictCount = 0;
    /**
     * Urls are prepended, so the entry at size - 1 is the earliest added. The detail fetch order
     * depends on this.
     */
    private List<String> memberDetailUrls = new ArrayList<>();
    /**
     * District numbers from the zip code lookup, with the at-large key already replaced.
     */
    private List<String> mDistrictList = new ArrayList<>();

    public static GovernmentAffairsFragment newInstance() {
        return new GovernmentAffairsFragment();
    }

    /**
     * Registering here, paired with the unregister in onDetach, lets onEvent receive bus events
     * for as long as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NalcEventBus.getInstance().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_govt_affairs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setUpList, which writes to the bound views.
        ButterKnife.bind(this, view);
        NalcEventBus.getInstance().post(new BaseEvents(6, 3));
        setUpList();
    }

    @Override
    public void onStart() {
        super.onStart();
        setUpToolbarAndTab();
        // Reloads only while the flag is set. getDetailsOfLegislators clears it once the whole
        // chain succeeds, so later starts keep the list that setUpList read from MainActivity. A
        // fresh mLegislators is needed because the detail callbacks add into it.
        if ((Boolean) SharedPreferenceManager.getPreferences("PREF_LOAD_LEGISLATORS", Boolean.class, getActivity(), false)) {
            mLegislators = new ArrayList<>();
            if (mLegislatorsListAdapter != null)
                mLegislatorsListAdapter.clearAllRecords();
            getStateFromPinCode();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NalcEventBus.getInstance().unregister(this);
    }

    /**
     * Only type 7 is handled. A non-null payload is saved as the chosen house member id, which
     * getSortedList later matches, and is appended to mLegislators. The list is redrawn either
     * way, without touching the news card.
     */
    public void onEvent(BaseEvents events) {
        if (events.getmEventType() == 7) {
            if (events.getmObject() != null) {
                CongressLegislatorsModel selectedItem = (CongressLegislatorsModel) events.getmObject();
                SharedPreferenceManager.setPreferences("PREF_SELECTED_HOUSE_MEMBER_ID", selectedItem.getBioguide_id(), getActivity());
                mLegislators.add(selectedItem);
            }
            setLegislatorsList(mLegislators, false);
        }
    }

    @OnClick(R.id.my_congressional_layout)
    public void onMyCongressionalLayoutClicked() {
        AppHelper.addFragment(getActivity(), MyCongressionalDirectoryFragment.newInstance(true, null), true, "MY_CONGRESSIONAL_FRAGMENT");
    }

    /**
     * Returns early when detached. A non-empty list is stored and cached in MainActivity so
     * setUpList can reuse it, and only its first item fills the news card. An empty list leaves
     * the card as it was.
     */
    @Override
    public void onSuccess(final List<RssItem> items) {
        if (getActivity() == null)
            return;
        Helper.dismissProgress(mProgressDialog);

        if (!AppHelper.isListEmpty(items)) {
            mItems = (ArrayList) items;
            // A NullPointerException from this call is printed and ignored, so the card below is
            // still filled.
            try {
                ((MainActivity) getActivity()).setmGovtRssItems(mItems);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            mNewsLayout.setVisibility(View.VISIBLE);
            mDateField.setText(mItems.get(0).getPubDate());
            mTitle.setText(mItems.get(0).getTitle());
            mTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSecondary));
            mTitle.setTextSize(20.0f);
            // Jsoup parses the description as HTML and text() keeps only its visible text, so tags
            // do not show in the card.
            mCellText.setText(Jsoup.parse(mItems.get(0).getDescription()).text());
            // An image loads only for a non-empty url. Otherwise the image view keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(mItems.get(0).getImageUrl())) {
                Picasso.with(getActivity()).load(mItems.get(0).getImageUrl()).into(mCellImage);
            }
            mNewsLayout.setOnClickListener(mNewsClickListener);

        }
    }

    /**
     * A failed feed hides the whole news card instead of leaving stale or empty text.
     */
    @Override
    public void onFailure(String message) {
        Helper.dismissProgress(mProgressDialog);
        mNewsLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener mNewsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppHelper.addFragment(getActivity(), GovtRssFragment.newInstance(true), true, "NEWS_FRAGMENT");
        }
    };

    /**
     * Clears all chain state so a new run does not mix in districts, urls or counts from an
     * earlier one. Without a saved zip code nothing is requested and no progress is shown.
     */
    private void getStateFromPinCode() {
        mDistrictList = new ArrayList<>();
        mRemainingMemberCount = 0;
        mDistrictCount = 0;
        memberDetailUrls = new ArrayList<>();

        String pinCode = (String) SharedPreferenceManager.getPreferences("PREF_PINCODE", String.class, getActivity());
        if (!TextUtils.isEmpty(pinCode)) {
            getDistrictFromZipCode(pinCode);
        }
    }

    private void setUpToolbarAndTab() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string.govt_affairs_text), true);
    }

    /**
     * Caches the list in MainActivity, optionally refills the news card, and then replaces the
     * adapter with a new one on every call.
     */
    private void setLegislatorsList(ArrayList<CongressLegislatorsModel> items, boolean hasToSetIcons) {
        ((MainActivity) getActivity()).setLegislators(items);

        if (hasToSetIcons) {
            setItems();
        }

        mLegislatorsListAdapter = new LegislatorRecyclerViewAdapter(items, getActivity());
        mLegislatorsRecyclerView.setAdapter(mLegislatorsListAdapter);
        mLegislatorsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Cached news fills the card directly. With no cached items it shows progress and requests the
     * feed instead.
     */
    private void setItems() {
        if (!AppHelper.isListEmpty(mItems)) {
            mNewsLayout.setVisibility(View.VISIBLE);
            mDateField.setText(mItems.get(0).getPubDate());
            mTitle.setText(mItems.get(0).getTitle());

            // setItems is also reached from network callbacks, so the activity may be gone by the
            // time it runs.
            if (getActivity() != null)
                mTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSecondary));

            mTitle.setTextSize(20.0f);
            mNewsLayout.setOnClickListener(mNewsClickListener);
            mCellText.setText(Jsoup.parse(mItems.get(0).getDescription()).text());
            if (!TextUtils.isEmpty(mItems.get(0).getImageUrl())) {
                if (getActivity() != null)
                    Picasso.with(getActivity()).load(mItems.get(0).getImageUrl()).into(mCellImage);
            }
        } else {
            Helper.showProgress(mProgressDialog);
            loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
        }
    }

    /**
     * Shows the house members in a dialog so the user can pick one. It needs an attached activity.
     */
    public void onShowMultipleHouseDialog(final ArrayList<CongressLegislatorsModel> items) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        HouseDialogFragment.newInstance(items).show(fm, "HOUSE_MEMBER_DIALOG_FRAGMENT");
    }

    // Senators first; a house member is added only if there is exactly one or the previously selected one is found.
    private ArrayList<CongressLegislatorsModel> getSortedList(ArrayList<CongressLegislatorsModel> items) {
        ArrayList<CongressLegislatorsModel> senateList = new ArrayList<>();
        mHouseItems = new ArrayList<>();

        for (CongressLegislatorsModel item : items) {
            // Only the chamber of the first role decides. Any chamber other than senate counts as
            // house.
            if (item.getRoles().get(0).chamber.equalsIgnoreCase("senate")) {
                senateList.add(item);
            } else {
                mHouseItems.add(item);
            }
        }

        if (!AppHelper.isListEmpty(mHouseItems)) {
            if (mHouseItems.size() == 1) {
                isSingleHouse = true;
                senateList.addAll(mHouseItems);
            } else {
                isSingleHouse = false;
                // The stored id has its double quotes removed and is compared ignoring case.
                // Example: with two senators and three house members, where the id matches the
                // second, the result is [S1, S2, H2] with isSingleHouse true. With no match it is
                // [S1, S2] with isSingleHouse false.
                String selectedHouseBioguideId = ((String) SharedPreferenceManager.getPreferences("PREF_SELECTED_HOUSE_MEMBER_ID", getContext())).replace("\"", "");
                if (!TextUtils.isEmpty(selectedHouseBioguideId)) {
                    for (CongressLegislatorsModel congressLegislatorsModel : mHouseItems) {
                        if (congressLegislatorsModel.getBioguide_id().equalsIgnoreCase(selectedHouseBioguideId)) {
                            senateList.add(congressLegislatorsModel);
                            isSingleHouse = true;
                            // Stops at the first match, so only one house member is ever appended.
                            return senateList;
                        }
                    }
                }
            }
        }

        return senateList;
    }

    /**
     * Reads cached news and members from MainActivity, fills the menu list and sets the fonts. It
     * shows the members, along with the news card, only when cached members exist.
     */
    private void setUpList() {
        mItems = ((MainActivity) getActivity()).getmGovtRssItems();
        mLegislators = ((MainActivity) getActivity()).getLegislators();
        mTitles = getResources().getStringArray(R.array.govt_affairs_items);
        mAdapter = new GovtAffairsRecyclerViewAdapter(mTitles, getActivity());
        mAffairsRecyclerView.setAdapter(mAdapter);

        // The typeface is read from the assets each time the view is created.
        Typeface typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/erasBold.TTF");
        mHeaderText.setTypeface(typefaceFont);
        mTitle.setTypeface(typefaceFont);

        mAffairsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (!AppHelper.isListEmpty(mLegislators)) {
            setLegislatorsList(mLegislators, true);
        }
    }

    // Loads the senators of the state, then walks through the districts to collect house members.
    private void getLegislaturesList(final String state) {
        // When offline, or when a request fails or answers with an error, the lookup stops and only
        // the news card is filled, either from the cache or from the feed.
        if (Helper.isDeviceConnected(getContext())) {
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            // The senate url is built from the state abbreviation taken from the zip code
            // response.
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList("https://api.propublica.org/congress/v1/members/senate/" + state + "/current.json", getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (getActivity() == null)
                        return;
                    // A null response or body takes the else branch. There onFailure(null)
                    // resolves to this callback's own onFailure(Throwable), because Java uses the
                    // innermost class that declares the name, so the run falls back to the news
                    // card.
                    if (response != null && response.body() != null) {
                        // Each senator adds exactly one url, so the count equals
                        // memberDetailUrls.size() from here on.
                        mRemainingMemberCount = response.body().getResults().size();

                        boolean isDelegateDistrict = false;
                        // With no senators, the first house request uses the state alone, as the
                        // delegate path.
                        if (mRemainingMemberCount == 0)
                            isDelegateDistrict = true;

                        if (mRemainingMemberCount > 0) {
                            for (CongressLegislatorsModel result : response.body().getResults()) {
                                memberDetailUrls.add(0, result.getDetailApiUrl());
                            }
                        }

                        if (!AppHelper.isListEmpty(mDistrictList)) {
                            // Districts are walked from the last index down. With districts ["3",
                            // "5"] and a count of 2, the first house request uses index 1, that is
                            // "5".
                            getHouseMemberList(state, mDistrictCount - 1, isDelegateDistrict);
                        } else {
                            // Because the count equals the list size, index count - 1 is the last
                            // url, which is the first one to fetch.
                            if (!AppHelper.isListEmpty(memberDetailUrls))
                                getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                        }
                    } else
                        onFailure(null);
                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure the members lookup stops, and the run ends by filling the news
                    // card from the cache or by loading the feed.
                    if (AppHelper.isListEmpty(mItems))
                        loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
                    else {
                        Helper.dismissProgress(mProgressDialog);
                        setItems();
                    }
                }
            });
        } else {
            if (AppHelper.isListEmpty(mItems)) {
                Helper.showProgress(mProgressDialog);
                loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
            } else {
                Helper.dismissProgress(mProgressDialog);
                setItems();
            }
        }
    }

    /**
     * Requests one district's house members, then calls itself for the next lower index until
     * mDistrictCount reaches zero, and then starts the detail fetches.
     */
    private void getHouseMemberList(final String state, int districtIndex, final boolean isDelegateDistrict) {
        if (Helper.isDeviceConnected(getContext())) {
            // A delegate district path holds only the state; otherwise the path is state/district.
            // districtIndex must be a valid index into mDistrictList.
            String district = state;
            if (!isDelegateDistrict)
                district = state + "/" + mDistrictList.get(districtIndex);

            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList("https://api.propublica.org/congress/v1/members/house/" + district + "/current.json", getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (getActivity() == null)
                        return;
                    if (response != null && response.body() != null) {
                        // Both counters change only when a body arrives. Without a body, the
                        // lookup ends as on failure.
                        mDistrictCount--;
                        // Adding to the senator count keeps it equal to memberDetailUrls.size().
                        mRemainingMemberCount += response.body().getResults().size();

                        if (mRemainingMemberCount > 0) {
                            for (CongressLegislatorsModel result : response.body().getResults()) {
                                memberDetailUrls.add(0, result.getDetailApiUrl());
                            }
                        }

                        // Continuing the ["3", "5"] example: after "5" the count drops to 1 and
                        // index 0 ("3") is requested. After that response the count is 0 and the
                        // detail fetches begin.
                        if (mDistrictCount == 0) {
                            if (!AppHelper.isListEmpty(memberDetailUrls)) {
                                getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                            } else {
                                // With no senators and no house members there is nothing to fetch,
                                // so the chain ends here with a toast.
                                Helper.showToast(getContext(), getString(R.string.no_representatives_found));
                                Helper.dismissProgress(mProgressDialog);
                            }
                        } else {
                            // Every later district uses the state/district path.
                            getHouseMemberList(state, mDistrictCount - 1, false);
                        }
                    } else
                        onFailure(null);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (AppHelper.isListEmpty(mItems))
                        loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
                    else {
                        Helper.dismissProgress(mProgressDialog);
                        setItems();
                    }
                }
            });
        } else {
            if (AppHelper.isListEmpty(mItems)) {
                Helper.showProgress(mProgressDialog);
                loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
            } else {
                Helper.dismissProgress(mProgressDialog);
                setItems();
            }
        }
    }

    // Fetches member details one by one, counting down through the collected detail urls.
    private void getDetailsOfLegislators(String detailApi) {
        // Each response lowers mRemainingMemberCount, and the next url is at the new count - 1. With
        // [H, B, A] the order is A, B, H, so mLegislators keeps senators ahead of house members.
        if (Helper.isDeviceConnected(getContext())) {
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            // detailApi is a complete url, and it is sent as it stands with the API key.
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList(detailApi, getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (getActivity() == null)
                        return;
                    if (response != null && response.body() != null) {
                        mRemainingMemberCount--;
                        mLegislators.addAll(response.body().getResults());

                        // At zero all details have arrived. The flag is cleared so onStart will
                        // not reload, and the list is sorted.
                        if (mRemainingMemberCount == 0) {
                            SharedPreferenceManager.setPreferences("PREF_LOAD_LEGISLATORS", false, getActivity());
                            // The sorted list may leave out house members. In that case the dialog
                            // receives the full mHouseItems instead.
                            mLegislators = getSortedList(mLegislators);

                            if (!AppHelper.isListEmpty(mLegislators)) {
                                if (isSingleHouse) {
                                    setLegislatorsList(mLegislators, false);
                                } else {
                                    onShowMultipleHouseDialog(mHouseItems);
                                }
                            } else {
                                // With no members, removing the adapter leaves the list empty.
                                mLegislatorsRecyclerView.setAdapter(null);
                            }

                            // The news card is filled after the members, either from the cache or
                            // from a new feed request.
                            if (AppHelper.isListEmpty(mItems))
                                loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
                            else
                                setItems();

                            // On success, progress is dismissed only here at the end of the chain.
                            // The failure branches dismiss it themselves.
                            Helper.dismissProgress(mProgressDialog);
                        } else
                            getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                    } else
                        onFailure(null);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (AppHelper.isListEmpty(mItems))
                        loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
                    else {
                        Helper.dismissProgress(mProgressDialog);
                        setItems();
                    }
                }
            });
        } else {
            if (AppHelper.isListEmpty(mItems)) {
                Helper.showProgress(mProgressDialog);
                loadFeeds("https://www.union-portal.example/government-affairs/legislative-updates/rss");
            } else {
                Helper.dismissProgress(mProgressDialog);
                setItems();
            }
        }
    }

    /**
     * Shows progress and looks up the congressional districts for the zip code. The later steps of
     * the chain dismiss that progress.
     */
    private void getDistrictFromZipCode(String pinCode) {
        if (Helper.isDeviceConnected(getContext())) {
            Helper.showProgress(mProgressDialog);
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<CongressionalDistrictResponse> call = apiInterface.getCongressionalDistrict(pinCode);
            call.enqueue(new Callback<CongressionalDistrictResponse>() {
                @Override
                public void onResponse(Response<CongressionalDistrictResponse> response, Retrofit retrofit) {
                    if (getActivity() == null)
                        return;
                    if (response != null && response.body() != null) {

                        if (!AppHelper.isListEmpty(response.body().getData())) {
                            // Each data item adds one entry to mDistrictList, so this count
                            // matches its size. The state is taken from the first entry only.
                            mDistrictCount = response.body().getData().size();
                            CongressionalData congressionalData = response.body().getData().get(0);

                            for (CongressionalData data : response.body().getData()) {
                                // The at-large key is replaced by the string one before the number
                                // is used in a house url path.
                                if (data.getDistNumber().equalsIgnoreCase(getString(R.string.at_large_key))) {
                                    data.setDistNumber(getString(R.string.one));
                                }
                                mDistrictList.add(data.getDistNumber());
                            }

                            getLegislaturesList(congressionalData.getStateAbbr());
                        } else {
                            // With no districts, the member list stays cleared and a toast reports
                            // that the state could not be found.
                            mLegislators = new ArrayList<>();
                            if (mLegislatorsListAdapter != null)
                                mLegislatorsListAdapter.clearAllRecords();
                            Helper.dismissProgress(mProgressDialog);
                            Helper.showToast(getContext(), getString(R.string.unable_to_find_state));
                        }
                    } else {
                        mLegislators = new ArrayList<>();
                        if (mLegislatorsListAdapter != null)
                            mLegislatorsListAdapter.clearAllRecords();
                        Helper.dismissProgress(mProgressDialog);
                        Helper.showToast(getContext(), getString(R.string.unable_to_find_state));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed lookup only dismisses the progress. The member list stays as
                    // onStart cleared it.
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        } else {
            Helper.dismissProgress(mProgressDialog);
        }
    }
}
