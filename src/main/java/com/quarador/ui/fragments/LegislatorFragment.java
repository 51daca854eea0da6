/*
 * Shows one legislator passed in as a parcelable: a photo loaded with Picasso, a name line with
 * party, state and house district, phone, office, and links. The links dial, open the website in a
 * browser, or open Facebook, Twitter or YouTube in a WebViewFragment. On view creation it reads
 * arguments, sets the toolbar and header, then either reuses lists already held by this instance
 * or loads them. The load is either committees alone, or bills first with committees requested
 * from the bills callback. The legislator, both lists and the bills flag are written to saved
 * state and read back in onViewCreated.
 */
package com.quarador.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.request.LegislatorBillsRequest;
import com.quarador.api.response.BillsResponse;
import com.quarador.api.response.LocalCommitteesResponse;
import com.quarador.models.BillsModel;
import com.quarador.models.LocalCommitteesModel;
import com.quarador.models.apiModels.Role;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.GovtAffairsRecyclerViewAdapter;
import com.quarador.ui.adapters.WorkplaceResourcesAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LegislatorFragment extends BaseFragment {

    /**
     * These keys are shared by the arguments bundle and the saved-state bundle, so a restored
     * value lands in the same field as the argument it replaces.
     */
    private static final String ARGS_LEGISLATOR = "ARGS_LEGISLATOR";
    private static final String ARGS_IS_SHOW_BILLS = "ARGS_IS_SHOW_BILLS";
    private static final String ARGS_COMMITTEES = "ARGS_COMMITTEES";
    private static final String ARGS_BILLS = "ARGS_BILLS";
    @Bind(R.id.legislator_photo)
    ImageView mLegislatorPhoto;
    @Bind(R.id.legislator_name)
    TextView mLegislatorName;
    @Bind(R.id.phone_number_text)
    TextView mPhoneText;
    @Bind(R.id.website_text)
    TextView mWebsiteText;
    @Bind(R.id.address_text)
    TextView mAddressText;
    @Bind(R.id.facebook_link)
    ImageView mFaceBookLink;
    @Bind(R.id.twitter_link)
    ImageView mTwitterLink;
    @Bind(R.id.youtube_link)
    ImageView mYoutubeLInk;
    @Bind(R.id.committees_recycler_view)
    RecyclerView mCommitteesRecyclerView;
    @Bind(R.id.committees_layout)
    RelativeLayout mCommitteeLayout;
    @Bind(R.id.committees_text)
    TextView mCommitteesText;
    @Bind(R.id.bills_recycler_view)
    RecyclerView mBillsRecyclerView;
    @Bind(R.id.bills_layout)
    RelativeLayout mBillsLayout;
    @Bind(R.id.bills_text)
    TextView mBillsText;
    /**
     * Dereferenced by setUI and by every link handler except the phone one, so it must be set
     * before those run.
     */
    private CongressLegislatorsModel mLegislator;
    /**
     * When true, the first load fetches bills and then committees; when false it fetches
     * committees only.
     */
    private boolean isShowBills = false;
    private WorkplaceResourcesAdapter mAdapter;
    private ArrayList<LocalCommitteesModel> mCommittees;
    private GovtAffairsRecyclerViewAdapter mBillsAdapter;
    private ArrayList<BillsModel> mBills;
    /**
     * Turns false only after a non-empty committees response. A view recreated on the same
     * instance then shows the cached lists instead of calling the server again.
     */
    private boolean isLoadFirst = true;

    public LegislatorFragment() {
    }

    /**
     * ARGS_IS_SHOW_BILLS is not stored here, so getArgs reads false and only committees are
     * loaded.
     */
    public static LegislatorFragment newInstance(CongressLegislatorsModel legislatorsModel) {
        LegislatorFragment legislatorFragment = new LegislatorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_LEGISLATOR, legislatorsModel);
        legislatorFragment.setArguments(bundle);
        return legislatorFragment;
    }

    public static LegislatorFragment newInstance(CongressLegislatorsModel legislatorsModel,
                                                 boolean showBills) {
        LegislatorFragment legislatorFragment = new LegislatorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_LEGISLATOR, legislatorsModel);
        bundle.putBoolean(ARGS_IS_SHOW_BILLS, showBills);
        legislatorFragment.setArguments(bundle);
        return legislatorFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_legislator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setUI writes into the bound views.
        ButterKnife.bind(this, view);

        getArgs();
        setUpToolbar();
        setUI();
        // Saved values overwrite what getArgs just read. A restored isShowBills also decides which
        // request the load branch below makes.
        if (savedInstanceState != null) {
            mLegislator = savedInstanceState.getParcelable(ARGS_LEGISLATOR);
            mCommittees = savedInstanceState.getParcelableArrayList(ARGS_COMMITTEES);
            mBills = savedInstanceState.getParcelableArrayList(ARGS_BILLS);
            isShowBills = savedInstanceState.getBoolean(ARGS_IS_SHOW_BILLS);
        }
        // Example: the committees call already succeeded on this instance, so its view is rebuilt
        // from mCommittees and mBills without any request. A list that is null or empty leaves its
        // section as the layout defines it.
        if (!isLoadFirst) {
            if (mLegislator != null) {
                setUI();
            }
            if (!AppHelper.isListEmpty(mCommittees))
                setCommitteesRecyclerView(mCommittees);
            if (!AppHelper.isListEmpty(mBills))
                setBillsRecyclerView(mBills);
        } else {
            // With isShowBills true, getLegisLatorBills runs and its callback starts
            // getCommittees, so both sections can fill from one call here.
            if (!isShowBills)
                getCommittees();
            else
                getLegisLatorBills();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(ARGS_LEGISLATOR, mLegislator);
        outState.putParcelableArrayList(ARGS_COMMITTEES, mCommittees);
        outState.putParcelableArrayList(ARGS_BILLS, mBills);
        outState.putBoolean(ARGS_IS_SHOW_BILLS, isShowBills);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.website_text)
    public void onWebsiteClicked() {
        if (!TextUtils.isEmpty(mLegislator.getWebsite())) {
            String url = mLegislator.getWebsite();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.phone_number_text)
    public void onPhoneClicked() {
        // Dials the number shown on screen, which setUI copied from the first role. ACTION_DIAL
        // only opens the dialer prefilled and places no call.
        if (!TextUtils.isEmpty(mPhoneText.getText())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mPhoneText.getText().toString()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.facebook_link)
    public void onFbClicked() {
        // The Facebook id is appended to the site's base address and opened in a WebViewFragment.
        // An empty or null id shows a toast instead.
        if (!TextUtils.isEmpty(mLegislator.getFacebook_id())) {
            AppHelper.addFragment(getActivity(), WebViewFragment.newInstance("https://www" +
                    ".facebook.com/" + mLegislator.getFacebook_id()), true);
        } else {
            Helper.showToast(getActivity(), "Facebook page not available");
        }

    }

    @OnClick(R.id.twitter_link)
    public void onTwitterClicked() {
        // Same pattern as Facebook: the Twitter id is appended to the base address, and a toast is
        // shown when it is empty.
        if (!TextUtils.isEmpty(mLegislator.getTwitter_id())) {
            AppHelper.addFragment(getActivity(), WebViewFragment.newInstance("https://twitter" +
                    ".com/" + mLegislator.getTwitter_id()), true);
        } else {
            Helper.showToast(getActivity(), "Twitter profile not available");
        }
    }

    @OnClick(R.id.youtube_link)
    public void onYoutubeClicked() {
        // Same pattern again for the YouTube id.
        if (!TextUtils.isEmpty(mLegislator.getYoutube_id())) {
            AppHelper.addFragment(getActivity(), WebViewFragment.newInstance("https://www" +
                    ".youtube.com/" + mLegislator.getYoutube_id()), true);
        } else {
            Helper.showToast(getActivity(), "Youtube channel not available");
        }
    }

    private void getArgs() {
        mLegislator = getArguments().getParcelable(ARGS_LEGISLATOR);
        // Bundle.getBoolean returns false when the key is absent, which is the case for the
        // one-argument newInstance.
        isShowBills = getArguments().getBoolean(ARGS_IS_SHOW_BILLS);

    }

    private void setUpToolbar() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string
                .my_congressional_directory_text), true);
    }

    /**
     * Every field shown comes from the first role, so getRoles must hold at least one entry.
     * Example: chamber "senate", party D, state NY gives "First Last(D-NY)". Chamber "House" with
     * district 12 gives "First Last(D-NY-12)". An empty state gives "First Last(D)" in either
     * chamber, with no district.
     */
    private void setUI() {
        Picasso.with(getActivity()).load("https://theunitedstates.io/images" +
                "/congress/225x275/" + mLegislator.getBioguide_id() + ".jpg").into(mLegislatorPhoto);
        // equalsIgnoreCase matches "House" as well as "house". Any other chamber value takes the
        // branch without a district.
        if (!mLegislator.getRoles().get(0).getChamber().equalsIgnoreCase("house")) {
            mLegislatorName.setText(
                    !TextUtils.isEmpty(mLegislator.getRoles().get(0).getState()) ?
                            mLegislator.getFirst_name() + " " + mLegislator.getLast_name() + "(" +
                                    mLegislator.getRoles().get(0).getParty() + "-" + mLegislator
                                    .getRoles().get(0).getState() + ")" :
                            mLegislator.getFirst_name() + " " + mLegislator.getLast_name() + "(" +
                                    mLegislator.getRoles().get(0).getParty() + ")");
        } else {
            mLegislatorName.setText(
                    !TextUtils.isEmpty(mLegislator.getRoles().get(0).getState()) ?
                            mLegislator.getFirst_name() + " " + mLegislator.getLast_name() + "(" +
                                    mLegislator.getRoles().get(0).getParty() + "-" + mLegislator
                                    .getRoles().get(0).getState() + getDistrict(mLegislator) + ")" :
                            mLegislator.getFirst_name() + " " + mLegislator.getLast_name() + "(" +
                                    mLegislator.getRoles().get(0).getParty() + ")");
        }
        mPhoneText.setText(mLegislator.getRoles().get(0).getPhone());
        mAddressText.setText(mLegislator.getRoles().get(0).getOffice());
    }

    private void getCommittees() {
        // The progress may still be showing from getLegisLatorBills. This call shows it again and
        // dismisses it in its own callbacks.
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService
                (getActivity(), ApiInterface.class);
        Call<LocalCommitteesResponse> call = apiInterface.getCommities(mLegislator.getBioguide_id());
        call.enqueue(new Callback<LocalCommitteesResponse>() {
            @Override
            public void onResponse(Response<LocalCommitteesResponse> response,
                                   Retrofit retrofitClient) {
                Helper.dismissProgress(mProgressDialog);
                // A null body or an empty list leaves mCommittees, isLoadFirst and the committees
                // section unchanged.
                if (response != null && response.body() != null) {
                    if (!AppHelper.isListEmpty(response.body().getCommittees())) {
                        isLoadFirst = false;
                        mCommittees = response.body().getCommittees();
                        setCommitteesRecyclerView(mCommittees);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
            }
        });

    }

    /**
     * Sends the bioguide id in a request body. Committees are requested afterwards, whatever the
     * outcome of this call, unless the screen was left before the answer.
     */
    private void getLegisLatorBills() {
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService
                (getActivity(), ApiInterface.class);
        Call<BillsResponse> call = apiInterface.getLegislatorBills(new LegislatorBillsRequest
                (mLegislator.getBioguide_id()));
        call.enqueue(new Callback<BillsResponse>() {
            @Override
            public void onResponse(Response<BillsResponse> response,
                                   Retrofit retrofitClient) {
                if (getActivity() == null)
                    return;
                if (response != null && response.body() != null) {
                    // Progress is dismissed here only when a body arrived. Either way,
                    // getCommittees below shows it again and dismisses it in its own callback.
                    Helper.dismissProgress(mProgressDialog);
                    if (!AppHelper.isListEmpty(response.body().getBills())) {
                        mBills = response.body().getBills();
                        setBillsRecyclerView(mBills);
                    }
                }
                // Runs after both successful and empty bill responses, so the two requests are
                // sequential and share mProgressDialog.
                getCommittees();
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
                getCommittees();
            }
        });

    }

    /**
     * A new adapter and vertical layout manager are created on every call, so calling again with a
     * new list simply replaces the old one.
     */
    private void setCommitteesRecyclerView(ArrayList<LocalCommitteesModel> committeesModels) {
        mCommitteeLayout.setVisibility(View.VISIBLE);
        mAdapter = new WorkplaceResourcesAdapter(getActivity(), committeesModels);
        mCommitteesRecyclerView.setAdapter(mAdapter);
        mCommitteesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void setBillsRecyclerView(ArrayList<BillsModel> bills) {
        mBillsLayout.setVisibility(View.VISIBLE);
        // The heading is set in code when the section is shown. The committees heading is not
        // changed here.
        mBillsText.setText(getString(R.string.legislation_sponsorship_text));
        mBillsAdapter = new GovtAffairsRecyclerViewAdapter(getActivity(), bills);
        mBillsRecyclerView.setAdapter(mBillsAdapter);
        mBillsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Example: district "12" returns "-12", which setUI appends after the state. A null or empty
     * district returns "" so no stray dash appears.
     */
    private String getDistrict(CongressLegislatorsModel legislatorsModel) {
        String district = "";
        if (!TextUtils.isEmpty(legislatorsModel.getDistrict())) {
            district = "-" + legislatorsModel.getDistrict();
        }
        return district;
    }
}
