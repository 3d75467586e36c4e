/*
 * Lays out tabs as equal-width cells and tracks which one is selected. Each tab's click handler
 * calls selectTab with the index it had when added. selectTab moves the selected state and tells
 * the listener. Tabs are never removed, so those indexes stay valid.
 */
package com.valdarel.partbuilding.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：标签等宽横排，第一个加入的标签初始为选中。点击其它标签时切换选中并回调
 * onTabSelected(新位置, 原位置) 和 onTabUnselected(原位置)，点击当前标签回调 onTabReselected。
 */
public class BottomBar extends LinearLayout {
    /**
     * Tabs in the order they were added; a tab's index is its position.
     */
    private List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Starts at 0, so the first added tab begins selected.
     */
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // Captured at add time; the click handler always reports this index.
        final int position = mTabs.size();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        // Zero width with weight 1 splits the bar's width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        // Only the tab at mCurrentPosition starts selected; every other added tab is drawn
        // unselected.
        tab.setSelected(position == mCurrentPosition);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * Tapping the current tab only reports a reselect and changes nothing.
     */
    private void selectTab(int position) {
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        // Example: with tab 0 current and tab 2 tapped, tab 0 is unselected, tab 2 is selected,
        // then onTabSelected(2, 0) and onTabUnselected(0) are called.
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
        if (mListener != null) {
            // onTabSelected runs before onTabUnselected, and both run after the state has changed.
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
