/*
 * Feeds a ViewPager one ImageView per drawable id. Each page is created when the pager asks for it
 * and removed when it leaves the pager's kept range. The page count is the array length.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One tutorial page per drawable id, each a plain ImageView.
 */
public class IntroViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private int[] mDrawableIds;

    public IntroViewPagerAdapter(Context context, int[] drawableIds) {
        mContext = context;
        mDrawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return mDrawableIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches a view
        // to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(mDrawableIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
