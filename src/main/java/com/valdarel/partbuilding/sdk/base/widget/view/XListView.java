/*
 * Turns a vertical swipe that ends at the top of the list into a refresh request, and one that
 * ends at the bottom into a load-more request. dispatchTouchEvent records where each gesture
 * starts and, on release, compares the distance travelled with a threshold derived from the touch
 * slop. startRefresh and startLoadMore then set a busy flag, show the header or footer progress
 * bar and call the listener. The busy flags block repeat requests until the caller reports
 * completion through onRefreshComplete or onLoadMoreComplete, which clear the flags and hide the
 * bars.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 可下拉刷新、上拉加载的ListView：在顶部下拉松手回调 onRefresh，在底部上拉松手回调 onLoadMore
 * (需 setPullLoadEnable(true))；刷新/加载时头部/底部显示进度条，onRefreshComplete/onLoadMoreComplete 结束。
 * hideHead() 后刷新时不显示头部进度条。
 */
public class XListView extends ListView {

    /**
     * 刷新/加载回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListViewListener;
    private ProgressBar mHeaderProgress;
    private ProgressBar mFooterProgress;
    private boolean mHeadHidden = false;
    private boolean mEnablePullLoad = false;
    /**
     * Set when a refresh starts and cleared only by onRefreshComplete; while it is set, further
     * pulls at the top do nothing.
     */
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    /**
     * Y of the last ACTION_DOWN in view coordinates, used on ACTION_UP to measure the pull.
     */
    private float mDownY;
    private int mPullDistance;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // A pull must travel more than four times the system touch slop; for example, a 16px slop
        // needs a swipe longer than 64px.
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        header.addView(mHeaderProgress);
        // The progress rows are real list rows: they count in getCount and item positions, which
        // isAtTop and isAtBottom rely on.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        footer.addView(mFooterProgress);
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.mListViewListener = listener;
    }

    /**
     * 是否可上拉加载
     */
    public void setPullLoadEnable(boolean enable) {
        this.mEnablePullLoad = enable;
    }

    /**
     * 隐藏头部(刷新时不再显示头部进度条)
     */
    public void hideHead() {
        mHeadHidden = true;
        mHeaderProgress.setVisibility(View.GONE);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(View.GONE);
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        mFooterProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A positive dy means the finger moved down, a pull at the top; a negative dy
                // means it moved up, a pull at the bottom.
                float dy = ev.getY() - mDownY;
                if (dy > mPullDistance && isAtTop()) {
                    startRefresh();
                } else if (-dy > mPullDistance && mEnablePullLoad && isAtBottom()) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        // The event always goes on to super, so normal scrolling and item clicks still happen.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // Position 0 is the header row. The list counts as at its top when that row is visible and
        // not scrolled above the top padding, or when no children are laid out yet.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // The footer is added in initView after all items, so this is true when the footer row is
        // on screen.
        return getLastVisiblePosition() == getCount() - 1;
    }

    private void startRefresh() {
        // Skipped while a refresh is still running or no listener is set. After hideHead the bar
        // stays hidden, but the flag and the callback still apply.
        if (!mRefreshing && mListViewListener != null) {
            mRefreshing = true;
            if (!mHeadHidden) {
                mHeaderProgress.setVisibility(View.VISIBLE);
            }
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Same guard as startRefresh, keyed on mLoading, which only onLoadMoreComplete clears.
        if (!mLoading && mListViewListener != null) {
            mLoading = true;
            mFooterProgress.setVisibility(View.VISIBLE);
            mListViewListener.onLoadMore();
        }
    }
}
