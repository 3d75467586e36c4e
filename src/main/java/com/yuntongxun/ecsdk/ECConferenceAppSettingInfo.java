/*
 * Serializable holder for an application's conference settings: app identifier, member limits,
 * media vendor code, a list of phone numbers and custom app data. The getters and setters pass
 * values straight through with no checks, so the member limits keep their -1 defaults until set.
 */
package com.yuntongxun.ecsdk;

import java.io.Serializable;
import java.util.List;

/**
 * 应用定制信息类.
 *
 */
public class ECConferenceAppSettingInfo implements Serializable {
    /**
     * 应用标识
     */
    private String appId;

    /**
     * 会议中允许的最少成员,默认为-1
     */
    private int minMember = -1;

    /**
     * Stored and returned as the same list reference the caller supplied, so later changes to that
     * list show up here and in any serialized copy made afterwards.
     */
    private List<String> telNums;

    /**
     * 会议中允许的最多成员,默认为-1
     */
    private int maxMember = -1;

    /**
     * 媒体厂商类型
     */
    private int mediaVendor;

    /*
     * 应用定制信息
     */
    private String appData;

    public String getAppData() {
        return appData;
    }

    public String getAppId() {
        return appId;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public int getMediaVendor() {
        return mediaVendor;
    }

    public int getMinMember() {
        return minMember;
    }

    public List<String> getTelNums() {
        return telNums;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public void setMediaVendor(int mediaVendor) {
        this.mediaVendor = mediaVendor;
    }

    public void setMinMember(int minMember) {
        this.minMember = minMember;
    }

    public void setTelNums(List<String> telNums) {
        this.telNums = telNums;
    }
}
