/*
 * Immutable wrapper around one LocationInfo; no setter exists, so the value is fixed at
 * construction.
 */
package com.valdarel.partbuilding.sdk.base.event;

import com.valdarel.partbuilding.sdk.base.bean.location.LocationInfo;

/**
 * 定位结果事件，getMessage 为定位到(选中)的位置。
 */
public class LocationMessageEvent {
    private LocationInfo mMessage;

    public LocationMessageEvent(LocationInfo message) {
        mMessage = message;
    }

    public LocationInfo getMessage() {
        return mMessage;
    }
}
