/*
 * Holds the reply to the banner-detail request and registers message number 1071 with setMsgno.
 * Only parseData(JSONObject) stores anything: fastjson maps the object's text onto a BannerInfo,
 * which getBanner returns. The array and string overloads ignore their input, so getBanner stays
 * null unless the object form was parsed.
 */
package com.valdarel.partbuilding.home.net;

import com.alibaba.fastjson.JSON;
import com.valdarel.partbuilding.home.bean.BannerInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBannerDetailRsp extends BaseResponseMsg {

    private BannerInfo mBanner;

    public GetBannerDetailRsp() {
        setMsgno(1071);
    }

    public BannerInfo getBanner() {
        return mBanner;
    }


    @Override
    public void init(String result) {
        super.init(result);


    }

    @Override
    public void parseData(JSONArray jsonObject) {

    }

    @Override
    public void parseData(JSONObject jsonObject) {
        mBanner = JSON.parseObject(jsonObject.toString(), BannerInfo.class);
    }

    @Override
    public void parseData(String dataString) {

    }
}
