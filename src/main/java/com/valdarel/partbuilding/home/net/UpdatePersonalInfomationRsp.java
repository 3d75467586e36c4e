/*
 * Response to the personal-information update. It registers message number 1058 with setMsgno and
 * stores nothing, because all three parseData overloads ignore their input and init only calls the
 * base version.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdatePersonalInfomationRsp extends BaseResponseMsg {


    public UpdatePersonalInfomationRsp() {
        setMsgno(1058);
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
