/*
 * Wraps one RegionInfo passed at construction; there is no setter, and getMessage returns that
 * same reference.
 */
package com.valdarel.partbuilding.sdk.base.event;

import com.valdarel.partbuilding.sdk.base.net.organiz.bean.RegionInfo;

/**
 * 区域搜索页中选中的区域。
 */
public class SearchRegionMessageEvent {
    private RegionInfo mMessage;

    public SearchRegionMessageEvent(RegionInfo message) {
        mMessage = message;
    }

    public RegionInfo getMessage() {
        return mMessage;
    }
}
