/*
 * Shows a four-image intro tutorial in a ViewPager with a circle indicator and leaves when the
 * close button is tapped. onCreate binds the views before building the adapter, indicator and
 * listeners, because those steps use the bound fields. The close handler records the app launch in
 * shared preferences. Then, based on the PREF_SHOW_PINCODE preference, it opens either
 * MainActivity or ZipCodeActivity, passing along any non-empty PINCODE extra. In both cases this
 * activity finishes.
 */
package com.quarador.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.ui.adapters.IntroViewPagerAdapter;
import com.quarador.utils.SharedPreferenceManager;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroViewPagerActivity extends BaseActivity {

    private Context mContext;
    private int[] viewPagerImageArray;
    private IntroViewPagerAdapter adapter;

    @Bind(R.id.btn_intro_close)
    Button introCloseBtn;
    @Bind(R.id.pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator mCircleIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        mContext = this;
        ButterKnife.bind(this);
        loadImageArray();
        setViewPagerAdapter();
        customizeCirclePageIndicator();
        clickListeners();
    }

    private void loadImageArray() {
        // The pages appear in this array's order and are handed unchanged to the adapter.
        viewPagerImageArray = new int[]{R.drawable.nalc_tutorial_1, R.drawable.nalc_tutorial_2, R.drawable.nalc_tutorial_3, R.drawable.nalc_tutorial_4 };
    }

    private void setViewPagerAdapter() {
        adapter = new IntroViewPagerAdapter(this, viewPagerImageArray);
        viewPager.setAdapter(adapter);
    }

    private void customizeCirclePageIndicator() {
        // setViewPager must come after the adapter is set. Page-change listening then goes through
        // the indicator, which is why onPageChangeListener registers on mCircleIndicator and not
        // on the pager.
        mCircleIndicator.setViewPager(viewPager);

        mCircleIndicator.setFillColor(ContextCompat.getColor(this, R.color.white));
        mCircleIndicator.setStrokeColor(ContextCompat.getColor(this, R.color.white));
        mCircleIndicator.setRadius(getResources().getInteger(R.integer.circle_page_indicator));
        // The radius comes from an integer resource, and the stroke width is 2 pixels.
        mCircleIndicator.setStrokeWidth(2);
    }

    private void clickListeners() {
        onPageChangeListener();
        introCloseButtonClickListener();
    }

    private void onPageChangeListener() {
        // All three callbacks are empty, so paging does nothing beyond the indicator's own redraw.
        mCircleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void introCloseButtonClickListener() {
        introCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SharedPreferenceManager.isAppLaunch(mContext)) {
                    // update the app launch status in SharedPreference
                    SharedPreferenceManager.setAppLaunchStatus(mContext, true);
                }
                // The value comes back as Object and is cast to Boolean below; a null value would
                // throw when unboxed.
                Object showPincodeStatus = SharedPreferenceManager.getPreferences("PREF_SHOW_PINCODE", Boolean.class, mContext, true);
                //check the pincode showing status
                if (!(Boolean) showPincodeStatus) {
                    skipMainPage();
                } else {
                    // A missing or empty PINCODE extra is passed on as null, so ZipCodeActivity
                    // gets either null or a non-empty string.
                    if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("PINCODE"))) {
                        startZipActivity(getIntent().getStringExtra("PINCODE"));
                    } else {
                        startZipActivity(null);
                    }
                }
            }
        });
    }

    private void startZipActivity(String pincode) {

        Intent intent = new Intent(IntroViewPagerActivity.this, ZipCodeActivity.class);
        // NEW_TASK with CLEAR_TOP removes any activities above an existing ZipCodeActivity in its
        // task. finish then removes this screen so back does not return to the tutorial.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PINCODE", pincode);
        startActivity(intent);
        finish();
    }

    /**
     * Opens MainActivity with the same flags as startZipActivity and ends this screen so back does
     * not return to the tutorial.
     */
    private void skipMainPage() {
        finish();
        Intent intent = new Intent(IntroViewPagerActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
