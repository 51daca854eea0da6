/*
 * Hosts the home screen in a navigation drawer and holds feed data that other screens store on it
 * and read back. The first creation calls FileUtil.deleteCache, adds a HomeFragment, and then
 * passes the launch intent through onNewIntent, so a "url" extra on the launch intent opens a
 * WebViewFragment just as it does for a later intent. Most lists live only in fields and stay null
 * until their setter runs. Legislators are instead read from and written to shared preferences
 * under a key that SplashActivity and ZipCodeActivity reset to an empty list.
 */
package com.quarador.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.google.gson.reflect.TypeToken;
import com.quarador.R;
import com.quarador.api.response.TwitterNalcResponse;
import com.quarador.models.MemberBenefitsModel;
import com.quarador.models.WorkplaceResourcesModel;
import com.quarador.models.apiModels.CalendarModel;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.models.fbModels.FbData;
import com.quarador.ui.fragments.HomeFragment;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.FileUtil;
import com.quarador.utils.SharedPreferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainActivity extends BaseNavigationDrawerActivity {

    private CountDownTimer mTimer;
    private ArrayList<WorkplaceResourcesModel> mWorkplaceResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarTitle.setText(R.string.home_text);
        FileUtil.deleteCache(this);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            AppHelper.addFragment(this, HomeFragment.newInstance(), false, "HOME_FRAGMENT");
            // Without this call a url carried by the launch intent would be ignored, because
            // Android only calls onNewIntent for intents that arrive after creation.
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both checks are needed: an intent with no extras is skipped, and a missing or empty
        // "url" also fails, because getStringExtra returns null and TextUtils.isEmpty treats null
        // as empty.
        if(intent.getExtras()!= null && !TextUtils.isEmpty(intent.getStringExtra("url"))){
           // The WebViewFragment is added with the same tag as the home fragment, so a lookup by
           // that tag may match either one.
           AppHelper.addFragment(this, WebViewFragment.newInstance(intent.getStringExtra("url")), true, "HOME_FRAGMENT");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This getter and the others below return the stored list reference itself, so a caller that
     * edits the list changes what every other reader sees.
     */
    public ArrayList<RssItem> getmGovtRssItems() {
        return mGovtRssItems;
    }

    public void setmGovtRssItems(ArrayList<RssItem> mGovtRssItems) {
        this.mGovtRssItems = mGovtRssItems;
    }

    private ArrayList<RssItem> mGovtRssItems;

    public ArrayList<RssItem> getmWorkRss() {
        return mWorkRss;
    }

    public void setmWorkRss(ArrayList<RssItem> mWorkRss) {
        this.mWorkRss = mWorkRss;
    }

    private ArrayList<RssItem> mWorkRss;

    public ArrayList<RssItem> getRssItems() {
        return mRssItems;
    }

    public void setRssItems(ArrayList<RssItem> mRssItems) {
        this.mRssItems = mRssItems;
    }

    private ArrayList<RssItem> mRssItems;

    public ArrayList<CongressLegislatorsModel> getLegislators() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can rebuild
        // CongressLegislatorsModel objects; passing ArrayList.class alone would lose that type.
        Type listType = new TypeToken<ArrayList<CongressLegislatorsModel>>() {
        }.getType();
        return (ArrayList<CongressLegislatorsModel>) SharedPreferenceManager.getPreferences("PREF_LOCAL_LEGISLATORS", listType, this);
    }

    /**
     * The list is persisted, so it outlives this activity. It stays until SplashActivity or a
     * successful zip update replaces it with an empty list.
     */
    public void setLegislators(ArrayList<CongressLegislatorsModel> legislators) {
        SharedPreferenceManager.setPreferences("PREF_LOCAL_LEGISLATORS", legislators, this);
    }

    private ArrayList<CalendarModel> mCalendarItems;

    public ArrayList<CalendarModel> getmCalendarItems() {
        return mCalendarItems;
    }

    public void setmCalendarItems(ArrayList<CalendarModel> mCalendarItems) {
        this.mCalendarItems = mCalendarItems;
    }

    private ArrayList<FbData> mFbItems;

    public ArrayList<FbData> getFbItems() {
        return mFbItems;
    }

    public void setFbItems(ArrayList<FbData> mFbItems) {
        this.mFbItems = mFbItems;
    }

    private ArrayList<TwitterNalcResponse> mTwitterItems;

    public ArrayList<TwitterNalcResponse> getTwitterItems() {
        return mTwitterItems;
    }

    public void setTwitterItems(ArrayList<TwitterNalcResponse> mTwitterItems) {
        this.mTwitterItems = mTwitterItems;
    }

    public ArrayList<MemberBenefitsModel> getMemberBenefits() {
        return mMemberBenefits;
    }

    public void setMemberBenefits(ArrayList<MemberBenefitsModel> mMemberBenefits) {
        this.mMemberBenefits = mMemberBenefits;
    }

    private ArrayList<MemberBenefitsModel> mMemberBenefits;

    public ArrayList<WorkplaceResourcesModel> getWorkplaceResources() {
        return mWorkplaceResources;
    }

    public void setWorkplaceResources(ArrayList<WorkplaceResourcesModel> mWorkplaceResources) {
        this.mWorkplaceResources = mWorkplaceResources;
    }
}
