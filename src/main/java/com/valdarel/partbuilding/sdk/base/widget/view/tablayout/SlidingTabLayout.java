/*
 * Builds one text tab per page of a ViewPager and keeps the highlighted tab in step with the
 * pager. setViewPager registers a page-change listener, rebuilds the tabs from the adapter's
 * titles and marks the current page. Each later page selection, whether from a swipe or a tab
 * click, runs updateTabSelection, which recolours the tabs and scrolls the chosen one toward the
 * centre.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;

/**
 * 可横向滑动的标签栏：setViewPager 后按适配器的 getPageTitle 生成标签，
 * 当前页的标签着主题色并滚动到可见处，点击标签切换到对应页。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mSelectedColor;
    private int mNormalColor;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mSelectedColor = ContextCompat.getColor(context, R.color.main_color);
        mNormalColor = ContextCompat.getColor(context, R.color.base_widgets_tab_normal);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first, so only the current pager drives the selection.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        mTabsContainer.removeAllViews();
        // The pager must already have an adapter when this is called.
        PagerAdapter adapter = viewPager.getAdapter();
        // 12dp of horizontal padding in pixels, for example 24px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only changes the pager's page; the tab colours follow through
                    // onPageSelected.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Weight 1, together with fillViewport, lets a few tabs share the full width, while
            // many tabs keep their own widths and the bar scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection(viewPager.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedColor : mNormalColor);
        }
        // getChildAt returns null for a position outside the tabs, for example with an empty
        // adapter, and the scroll is then skipped.
        final View selected = mTabsContainer.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll runs after layout, once the tab's left edge and width are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with a 400px bar, a 100px tab at left 500 scrolls to 500 -
                    // (400 - 100) / 2 = 350. HorizontalScrollView clamps targets that fall outside
                    // its range.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
