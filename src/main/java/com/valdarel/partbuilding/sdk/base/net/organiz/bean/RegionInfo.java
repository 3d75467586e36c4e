/*
 * Region bean with snake_case fields and matching getters and setters. SearchRegionRsp fills a
 * list of these with fastjson, which binds through these accessors, so renaming one changes which
 * reply key fills it.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

/**
 * 区域：编号和名称(位置上报时上报的是区域的位置)。
 */
public class RegionInfo {
    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
