/*
 * Runs the app's main shell: a toolbar, a slide-out drawer list and a tab bar with a home image
 * laid over the bar's centre. Before anything else, a tab selection or drawer item click pops the
 * fragment back stack down to the entry named HOME_FRAGMENT, and a tab then adds its own fragment
 * through AppHelper. Fragments change the toolbar through setToolbar, setWebToolbar and
 * setNonWebToolbar. Web icon taps and slider position updates travel as BaseEvents over
 * NalcEventBus, which the activity joins only between onResume and onPause.
 */
package com.quarador.ui.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quarador.NalcApplication;
import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.ui.adapters.SliderRecyclerViewAdapter;
import com.quarador.ui.fragments.GovernmentAffairsFragment;
import com.quarador.ui.fragments.MemberBenefitsFragment;
import com.quarador.ui.fragments.NewsFragment;
import com.quarador.ui.fragments.WorkplaceResourcesFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;

import net.yanzm.mth.MaterialTabHost;

public class BaseNavigationDrawerActivity extends BaseActivity implements MaterialTabHost.OnTabChangeListener, SliderRecyclerViewAdapter.OnSliderItemClickListener {

    private Tracker mTracker;

    @Bind(R.id.slider_recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    @Bind(R.id.tab_host)
    MaterialTabHost mTabHost;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.container_view)
    RelativeLayout mTabContainer;

    @Bind(R.id.outer_container)
    RelativeLayout mOuterContainer;

    /**
     * Boxed flag set to false by any tab selection, the home tab included. It becomes true again
     * after a back press that does more than close the drawer.
     */
    private Boolean isHomeActive = true;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.toolbar_right_icon)
    ImageView mToolbarToggleIcon;

    @Bind(R.id.toolbar_back_web)
    ImageView mToolbarWebBack;

    @Bind(R.id.toolbar_refresh_web)
    ImageView mToolbarWebReload;

    @Bind(R.id.toolbar_left_icon)
    ImageView mToolbarBackIcon;

    /**
     * Scratch copy of the AppHelper count, read again before each pop loop.
     */
    private int mFragmentCount;

    private String[] navTitles;
    private String[] mTabTitles;

    private SliderRecyclerViewAdapter mRecyclerViewAdapter;

    private Context mContext;

    /**
     * Screen width in pixels and the same width in dp. setUpTab fills both, and the layout
     * listener uses them to size the home image.
     */
    int mDeviceWidth = 0;
    int mDeviceWidthInDp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come after setContentView and before setUpSlider and setUpTab, because both
        // use the bound views. mTracker is set last, and onResume uses it later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setUpSlider();
        setUpTab();

        // Obtain the shared Tracker instance.
        NalcApplication application = (NalcApplication) getApplication();
        mTracker = application.getDefaultTracker();

    }

    @Override
    public void onTabSelected(int position) {
        isHomeActive = false;
        mFragmentCount = AppHelper.getBackFragmentCount(this);
        // popBackStack only queues a pop, so each entry read with getBackStackEntryAt keeps its
        // index during the loop. With entries HOME, NEWS, GOVT (count 3), i=2 and i=1 queue two
        // pops and i=0 stops at HOME. If no entry is named HOME_FRAGMENT, every entry is popped.
        if (mFragmentCount > 0) {
            // pop the back stack down to the home fragment
            for (int i = (mFragmentCount - 1); i >= 0; i--) {
                if ("HOME_FRAGMENT".equals(getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                    break;
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
        // The chosen tab's fragment goes on top of what the pops leave, with a tag for each tab.
        // Position 2 and any position not listed add nothing, so what remains is shown.
        switch (position) {
            case 0:
                // add news fragment
                AppHelper.addFragment(this, NewsFragment.newInstance(), true, "NEWS_FRAGMENT", R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
                break;

            case 1:
                // add govt affairs fragment
                AppHelper.addFragment(this, GovernmentAffairsFragment.newInstance(), true, "GOVT_FRAGMENT", R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
                break;

            case 2:
                // home tab adds no fragment
                break;

            case 3:
                // add workplace fragment
                AppHelper.addFragment(this, WorkplaceResourcesFragment.newInstance(), true, "WORK_FRAGMENT",
                        R.anim.fragment_slide_right_enter,
                        R.anim.fragment_slide_left_exit);
                break;

            case 4:
                // add member benefits fragment
                AppHelper.addFragment(this, MemberBenefitsFragment.newInstance(), true, "MEMBER_FRAGMENT",
                        R.anim.fragment_slide_right_enter,
                        R.anim.fragment_slide_left_exit);
                break;

        }
        // Moves the tab bar's highlight to the chosen position. Taps on the home image also arrive
        // here with position 2.
        mTabHost.onPageSelected(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onEvent runs only while the activity
        // is resumed. Each resume also sends one Google Analytics screen view named after the
        // app's package.
        NalcEventBus.getInstance().register(this);
        // Set the screen name.
        mTracker.setScreenName(getApplication().getPackageName());
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        NalcEventBus.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The drawer view is the RecyclerView itself. Back closes an open drawer first and only
        // leaves the current screen when the drawer is already closed.
        if (mDrawerLayout.isDrawerOpen(mRecyclerView)) {
            mDrawerLayout.closeDrawer(mRecyclerView);
        }else {
            isHomeActive = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(boolean isCloseDrawerOnly) {
        // The drawer always closes. When isCloseDrawerOnly is false, the back stack is popped down
        // to HOME_FRAGMENT as in onTabSelected, but no fragment is added and the tab highlight and
        // isHomeActive stay as they were.
        mDrawerLayout.closeDrawer(mRecyclerView);

        if (!isCloseDrawerOnly) {
            mFragmentCount = AppHelper.getBackFragmentCount(this);
            if (mFragmentCount > 0) {
                for (int i = (mFragmentCount - 1); i >= 0; i--) {
                    if ("HOME_FRAGMENT".equals(getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                        break;
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }

    }

    @OnClick(R.id.toolbar_right_icon)
    public void onToggleClick() {
        mDrawerLayout.openDrawer(mRecyclerView);
    }

    @OnClick(R.id.toolbar_left_icon)
    public void onBackClicked() {
        // The left toolbar icon goes through onBackPressed, so it closes an open drawer before
        // leaving the screen.
        onBackPressed();
    }

    @OnClick(R.id.toolbar_refresh_web)
    public void onWebRefreshButtonClick() {
        // This activity's own onEvent ignores codes 1 and 2, so only other bus subscribers act on
        // them.
        NalcEventBus.getInstance().post(new BaseEvents(1));
    }

    @OnClick(R.id.toolbar_back_web)
    public void onWebBackButtonClick() {
        NalcEventBus.getInstance().post(new BaseEvents(2));
    }

    /**
     * Only event type 6 is handled. Its payload must be an Integer, and it is passed to the
     * adapter's setPosition.
     */
    public void onEvent(BaseEvents events) {
        // slider item update
        if (events.getmEventType() == 6) {
            mRecyclerViewAdapter.setPosition((Integer)events.getmObject());
        }
    }

    /**
     * Changes only the title and the left icon's visibility. The web icons keep whatever
     * setWebToolbar or setNonWebToolbar last set.
     */
    public void setToolbar(String title, boolean shouldShowBack) {
        mToolbarTitle.setText(title);
        // show back button when requested
        if (shouldShowBack) {
            mToolbarBackIcon.setVisibility(View.VISIBLE);
        } else {
            mToolbarBackIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the title, shows the reload and web back icons, and shows the left icon with the
     * web_home image. If the bound views are null, the NullPointerException is printed instead of
     * thrown.
     */
    public void setWebToolbar() {
        try {
            mToolbarTitle.setVisibility(View.GONE);
            mToolbarWebReload.setVisibility(View.VISIBLE);
            mToolbarWebBack.setVisibility(View.VISIBLE);
            mToolbarBackIcon.setVisibility(View.VISIBLE);
            mToolbarBackIcon.setImageResource(R.drawable.web_home);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes setWebToolbar except for the left icon's visibility, which stays as it was until
     * setToolbar changes it.
     */
    public void setNonWebToolbar() {
        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarWebReload.setVisibility(View.GONE);
        mToolbarWebBack.setVisibility(View.GONE);
        mToolbarBackIcon.setImageResource(R.drawable.back_btn);
    }

    /**
     * Only moves the highlight to index 2. onTabSelected is not called, so the back stack and
     * isHomeActive are unchanged; setTabPosition behaves the same way.
     */
    public void resetTab() {
        mTabHost.onPageSelected(2);
    }

    public boolean getIsHomeActive() {
        return isHomeActive;
    }

    public void setTabPosition(int position) {
        mTabHost.onPageSelected(position);
    }

    public int getTabPosition() {
        return mTabHost.getCurrentTab();
    }

    private void setUpSlider() {
        navTitles = getResources().getStringArray(R.array.drawer_items);
        // The activity is passed in twice. As the OnSliderItemClickListener it receives drawer
        // item clicks in onItemClick.
        mRecyclerViewAdapter = new SliderRecyclerViewAdapter(navTitles, this, this);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Use a LinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    private void setUpTab() {
        // The dp value later chooses the home image size. For example, 1080 px at density 3 gives
        // 360 dp.
        mDeviceWidth = Helper.getDeviceWidth(this);
        mDeviceWidthInDp = (int) Helper.pxToDp(mDeviceWidth, this);

        mTabTitles = getResources().getStringArray(R.array.tab_items);
        mTabHost.setType(MaterialTabHost.Type.FullScreenWidth);

        // setListeners runs once, when i reaches the last title, just before that tab is added.
        // Its layout listener only fires on a later layout pass, after every tab has been added.
        for(int i = 0; i < mTabTitles.length; i++){
            if ( i == mTabTitles.length - 1) {
                setListeners();
            }
            mTabHost.addTab(mTabTitles[i]);
        }

        //Set tab position
        mTabHost.onPageSelected(-1);
        // setOnTabChangeListener is called only after this, so the startup selection of index 2
        // does not run onTabSelected and isHomeActive stays true.
        mTabHost.onPageSelected(2);

        mTabHost.setOnTabChangeListener(this);
    }

    @SuppressLint("NewApi")
    private void setListeners(){
        ViewTreeObserver vto = mTabHost.getViewTreeObserver();
        // If the observer is no longer alive, no listener is added and the home image is never
        // drawn.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    // Runs on the first layout pass, once the tab host has its height. The
                    // coloured square is a fifth of the screen wide and as tall as the tab host,
                    // centred at the bottom of mTabContainer; at 1080 px it is 216 px wide.
                    int height = mTabHost.getHeight();
                    RelativeLayout.LayoutParams backgroundLp = new RelativeLayout.LayoutParams((mDeviceWidth)/5, height);
                    backgroundLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    backgroundLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    ImageView primaryColorBackground = new ImageView(mContext);
                    primaryColorBackground.setLayoutParams(backgroundLp);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later it is raised 3 dp in Z, so it draws above siblings
                        // with lower elevation.
                        primaryColorBackground.setTranslationZ(Helper.dpToPx(mContext, 3));
                    }
                    primaryColorBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                    // Add the ImageView to your layout
                    mTabContainer.addView(primaryColorBackground);

                    RelativeLayout.LayoutParams lp;
                    // The home image is square: a fifth of the width under 400 dp and an eighth
                    // otherwise. For example, 1080 px at 360 dp gives 216 px, and 1600 px at 800
                    // dp gives 200 px.
                    if (mDeviceWidthInDp < 400) {
                        lp = new RelativeLayout.LayoutParams(mDeviceWidth/5, mDeviceWidth/5);
                    } else {
                        lp = new RelativeLayout.LayoutParams(mDeviceWidth/8, mDeviceWidth/8);
                    }
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    final ImageView tabImage = new ImageView(mContext);
                    tabImage.setLayoutParams(lp);

                    // Get a drawable
                    Drawable drawable = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The getDrawable overload that takes a theme exists only from Lollipop
                        // on, so older versions use the one without a theme.
                        drawable = getResources().getDrawable(R.drawable.home_icon  , getTheme());
                    } else {
                        drawable = getResources().getDrawable(R.drawable.home_icon);
                    }
                    if (drawable != null) {
                        tabImage.setImageDrawable(drawable);
                    }

                    // Select the home tab on click
                    tabImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This goes through onTabSelected, so it also pops down to
                            // HOME_FRAGMENT and sets isHomeActive to false.
                            onTabSelected(2);
                        }
                    });

                    // Add the ImageView to your layout
                    mOuterContainer.addView(tabImage);

                    // Removing the listener after its first run stops the two views from being
                    // added again on every later layout. The removal method was renamed in Jelly
                    // Bean, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mTabHost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mTabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

}
