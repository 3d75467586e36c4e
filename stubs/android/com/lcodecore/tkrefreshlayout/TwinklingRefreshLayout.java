package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for TwinklingRefreshLayout (not served by any registry): a FrameLayout around the
 * content view (its first child from the layout). Pulling down while the content is at its top
 * (or startRefresh()) calls onRefresh and shows the header view until finishRefreshing(); pulling
 * up while the content is at its bottom calls onLoadMore until finishLoadmore(). Either can be
 * switched off with setEnableRefresh/setEnableLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View mContentView;
    private View mHeaderView;
    private RefreshListenerAdapter mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mOverScrollBottomShow = true;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private int mTouchSlop;
    private int mPullDistance;
    private float mDownY;
    private boolean mPulling = false;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = mTouchSlop * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderView.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.mEnableLoadmore = enableLoadmore;
    }

    /**
     * Only recorded: this stand-in draws no over-scroll effect.
     */
    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        this.mOverScrollBottomShow = overScrollBottomShow;
    }

    /**
     * Starts a refresh as if the user had pulled down; the listener is called on the next frame.
     */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                doRefresh();
            }
        });
    }

    /**
     * Only hides the header at once; the library animates the header back out of view.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        mLoadingMore = false;
    }

    private void doRefresh() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /**
     * No footer view is shown while loading more, unlike the library, which shows its bottom view
     * during load-more.
     */
    private void doLoadMore() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore(this);
        }
    }

    private boolean canPullDown(float dy) {
        return dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1);
    }

    private boolean canPullUp(float dy) {
        return -dy > mTouchSlop && mEnableLoadmore && !canContentScroll(1);
    }

    /**
     * A missing or hidden content view cannot scroll, so a pull is always possible then.
     */
    private boolean canContentScroll(int direction) {
        return mContentView != null && mContentView.getVisibility() == VISIBLE
                && mContentView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mRefreshing && !mLoadingMore && (canPullDown(dy) || canPullUp(dy))) {
                    mPulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mPulling && !mRefreshing && !mLoadingMore && (canPullDown(dy) || canPullUp(dy))) {
                    mPulling = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPulling) {
                    float distance = ev.getY() - mDownY;
                    if (distance > mPullDistance && mEnableRefresh) {
                        doRefresh();
                    } else if (-distance > mPullDistance && mEnableLoadmore) {
                        doLoadMore();
                    }
                }
                mPulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
