/*
 * Shows one bill passed in as a parcelable argument: its id and title, its stance texts rendered
 * from HTML with in-app links, and a clickable row per sponsor and co-sponsor. The bill is read in
 * onCreate and the views are filled in onViewCreated after binding, so newInstance is the required
 * entry point. Clicking a sponsor row fetches that legislator from a web API and, on a non-empty
 * result, opens a LegislatorFragment. Clicking a stance link opens a WebViewFragment through the
 * static mContext, which onViewCreated sets to the current activity. The two stance views toggle
 * between a preview and the full text.
 */
package com.quarador.ui.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.LegislatorsListZipResponse;
import com.quarador.models.BillsModel;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BillsDetailFragment extends BaseFragment{
    private static final String ARGS_BILL = "ARGS_BILL";
    @Bind(R.id.bill_title)
    protected TextView mBillTitle;
    @Bind(R.id.bill_description)
    protected TextView mBillDesc;
    @Bind(R.id.sponsorship_text)
    protected TextView mSponsorshipText;
    @Bind(R.id.preview_stance)
    protected TextView mPreviewStance;
    @Bind(R.id.full_stance)
    protected TextView mFullStance;
    @Bind(R.id.read_more_text)
    protected TextView mReadMoreText;
    @Bind(R.id.sponsors_layout)
    LinearLayout mSponsorsLayout;
    @Bind(R.id.stance_layout)
    LinearLayout mStanceLayout;
    private BillsModel mBill;
    private int mIconSize;
    private int mPadding;
    /**
     * Static so that the static LinkSpan class can reach it. It holds the activity of whichever
     * instance most recently ran onViewCreated.
     */
    private static Context mContext;

    /**
     * The bill travels in the argument bundle so it survives fragment re-creation. getArgs reads
     * it back under the same key.
     */
    public static BillsDetailFragment newInstance(BillsModel billsModel) {
        BillsDetailFragment billsDetailFragment = new BillsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_BILL, billsModel);
        billsDetailFragment.setArguments(args);
        return billsDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Set before setViews, because the link spans built there use it when they are clicked.
        mContext = getActivity();
        setViews();
    }

    @OnClick(R.id.read_more_text)
    public void onReadMoreClicked() {
        // Shows the full text and hides the read-more link. onFullStanceClicked reverses this, so
        // after either click one of the two is visible and the other is gone.
        mFullStance.setVisibility(View.VISIBLE);
        mReadMoreText.setVisibility(View.GONE);
    }

    @OnClick(R.id.full_stance)
    public void onFullStanceClicked() {
        mFullStance.setVisibility(View.GONE);
        mReadMoreText.setVisibility(View.VISIBLE);
    }

    private void getArgs() {
        mBill = getArguments().getParcelable(ARGS_BILL);
    }

    private void setViews() {
        // mBill must be non-null here, which holds only when the fragment was made through
        // newInstance. The title view shows the bill id and the description view shows the bill
        // title.
        mBillTitle.setText(mBill.getBillId());
        mBillDesc.setText(mBill.getTitle());
        mIconSize = Helper.dpToPx(getActivity(), 16);
        // Padding is computed before any sponsor row is added, since addSponsorRow reads mPadding.
        mPadding = Helper.dpToPx(getActivity(), 12);
        // Without LinkMovementMethod these TextViews would not pass taps to the clickable spans
        // set below.
        mPreviewStance.setMovementMethod(LinkMovementMethod.getInstance());
        mFullStance.setMovementMethod(LinkMovementMethod.getInstance());
        // The section is hidden only when both texts are empty. If only one is empty, it is set
        // as empty text.
        if (TextUtils.isEmpty(mBill.getPreviewStance()) && TextUtils.isEmpty(mBill.getFillStance())) {
            mStanceLayout.setVisibility(View.GONE);
        } else {
            // A null stance becomes an empty string before parsing. For input such as <a
            // href="u">here</a>, fromHtml yields the text "here" with one URLSpan over it, which
            // setSpannableListeners then swaps for a LinkSpan.
            Spannable span = new SpannableString(Html.fromHtml(mBill.getPreviewStance() == null ? "" : mBill.getPreviewStance()));
            setSpannableListeners(span);
            mPreviewStance.setText(span);
            span = new SpannableString(Html.fromHtml(mBill.getFillStance() == null ? "" : mBill.getFillStance()));
            setSpannableListeners(span);
            mFullStance.setText(span);
        }

        if (AppHelper.isListEmpty(mBill.getSponsors()) && AppHelper.isListEmpty(mBill.getCoSponsors())) {
            // Only the header text is hidden; mSponsorsLayout simply gets no rows.
            mSponsorshipText.setVisibility(View.GONE);
        } else {
            if (!AppHelper.isListEmpty(mBill.getSponsors())) {
                // Sponsors are added before co-sponsors, each in list order. A legislator present
                // in both lists gets two rows.
                for (CongressLegislatorsModel sponsor : mBill.getSponsors()) {
                    addSponsorRow(sponsor);
                }
            }

            if (!AppHelper.isListEmpty(mBill.getCoSponsors())) {
                for (CongressLegislatorsModel sponsor : mBill.getCoSponsors()) {
                    addSponsorRow(sponsor);
                }
            }
        }
    }

    /**
     * Builds one text row with its label and click handler, and appends it to mSponsorsLayout in
     * call order.
     */
    private void addSponsorRow(final CongressLegislatorsModel sponsor) {
        TextView member = new TextView(getActivity());
        TableRow.LayoutParams trl = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 3.0f);
        trl.gravity = Gravity.CENTER_VERTICAL;
        member.setLayoutParams(trl);
        if (TextUtils.isEmpty(sponsor.getParty())) {
            member.setText(sponsor.getName());
        } else {
            // The party is appended in parentheses with no space, so a name with party D is shown
            // as the name followed directly by (D).
            member.setText(sponsor.getName() + "(" + sponsor.getParty() + ")");
        }

        member.setTextSize(16);
        member.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // The font asset is loaded again for each row added.
        Typeface typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/erasBold.TTF");
        member.setTypeface(typefaceFont);
        member.setPadding(mPadding, mPadding, mPadding, mPadding);
        mSponsorsLayout.addView(member);

        member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is built at click time from the sponsor's bioguide id followed by the
                // R.string.json suffix.
                String url = "https://api.propublica.org/congress/v1/members/" + sponsor.getBioguide_id() + getString(R.string.json);
                getDetailsOfLegislators(url);
            }
        });
    }

    /**
     * Copies each URLSpan's URL and range onto a new LinkSpan and removes the original. Link taps
     * then go to LinkSpan.onClick instead of URLSpan's default handling.
     */
    private void setSpannableListeners(Spannable spannable) {
        int length = spannable.length();
        URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);
        for(URLSpan urlSpan : spans) {
            LinkSpan linkSpan = new LinkSpan(urlSpan.getURL());
            int spanStart = spannable.getSpanStart(urlSpan);
            int spanEnd = spannable.getSpanEnd(urlSpan);
            spannable.setSpan(linkSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.removeSpan(urlSpan);
        }
    }

    /**
     * Static, so it keeps no reference to a fragment instance and reads the shared static mContext
     * when tapped.
     */
    private static class LinkSpan extends URLSpan {
        private String mUrl;
        public LinkSpan(String url) {
            super(url);
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            AppHelper.addFragment(mContext, WebViewFragment.newInstance(mUrl), true, "BILL_FRAGMENT");
        }
    }

    /**
     * With no connection, no request is made and only the progress dialog is dismissed.
     */
    private void getDetailsOfLegislators(String detailApiUrl) {
        if (Helper.isDeviceConnected(getContext())) {
            Helper.showProgress(mProgressDialog);
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList(detailApiUrl, getString(R.string.congress_api_key));

            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    // Returns early once the fragment is no longer attached, before any getString
                    // or getContext call that needs an activity.
                    if (getActivity() == null) return;
                    Helper.dismissProgress(mProgressDialog);
                    if (response == null || response.body() == null) {
                        Helper.showToast(getContext(), getString(R.string.something_went_wron));
                        return;
                    }

                    // Only the first result is used. An empty list leaves the user on this screen
                    // with the dialog already dismissed.
                    if (!AppHelper.isListEmpty(response.body().getResults())) {
                        AppHelper.addFragment(getActivity(), LegislatorFragment.newInstance(response.body().getResults().get(0), true), true, "LEGISLATOR_FRAGMENT");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failure only dismisses the dialog; no message is shown.
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        } else {
            Helper.dismissProgress(mProgressDialog);
        }
    }
}
