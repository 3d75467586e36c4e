/*
 * Response to the site upload. It registers message number 1065 with setMsgno and keeps no fields,
 * since init defers to the base class and all three parseData overloads do nothing.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadSiteRsp extends BaseResponseMsg {



    public UploadSiteRsp() {
        setMsgno(1065);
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

    }


    @Override
    public void parseData(String dataString) {

    }
}
