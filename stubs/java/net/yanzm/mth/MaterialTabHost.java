/*
 * Stand-in for MaterialTabHost (net.yanzm:mth, not served by any registry): a horizontal row of
 * equal-width text tabs. The selected tab is drawn white on dark grey, the others grey on no
 * background. A tap marks the tab and calls the OnTabChangeListener.
 */
package net.yanzm.mth;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTabHost extends LinearLayout {

    /** The only layout of this stand-in: the tabs share the full width equally. */
    public enum Type {
        FullScreenWidth
    }

    public interface OnTabChangeListener {
        void onTabSelected(int position);
    }

    private int mCurrentTab = -1;
    private OnTabChangeListener mListener;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setType(Type type) {
    }

    public void addTab(CharSequence title) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPageSelected(position);
                if (mListener != null) {
                    mListener.onTabSelected(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        onPageSelected(mCurrentTab);
    }

    /** Marks the tab at position as selected; -1 (or any position without a tab) marks none. */
    public void onPageSelected(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.GRAY);
            tab.setBackgroundColor(i == position ? Color.DKGRAY : Color.TRANSPARENT);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }
}
