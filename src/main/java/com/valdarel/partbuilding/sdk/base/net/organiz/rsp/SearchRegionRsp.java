/*
 * After the base parse, maps the reply array to RegionInfo objects with fastjson and exposes them
 * through getRegionInfoList.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.RegionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * description:搜索区域返回类
 */
public class SearchRegionRsp extends BaseResponseMsg {

    private List<RegionInfo> mRegionInfoList = null;

    public SearchRegionRsp() {
        setMsgno(1064);
    }

    public List<RegionInfo> getRegionInfoList() {
        return mRegionInfoList;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
        if (jsonObjectArr != null) {
            // Re-serializes the org.json array and parses it as ArrayList<RegionInfo>. The
            // TypeReference keeps the element type, so items are RegionInfo rather than generic
            // maps. A null array leaves the list null.
            mRegionInfoList = JSON.parseObject(jsonObjectArr.toString(), new TypeReference<ArrayList<RegionInfo>>(){});
        }
    }
}
