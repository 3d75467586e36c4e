/*
 * Holds one picked location; only name and address have getters, and the other fields are read
 * directly.
 */
package com.valdarel.partbuilding.sdk.base.bean.location;

/**
 * 定位(选点)结果：mType 为发起定位的用途，经纬度、地点名称和地址。
 */
public class LocationInfo {
    public int mType;
    public double mLat;
    public double mLng;
    public String mName;
    public String mAddress;

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }
}
