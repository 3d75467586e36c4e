package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for TwinklingRefreshLayout (not served by any registry): the refresh/load-more
 * listener; both callbacks do nothing unless overridden.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
