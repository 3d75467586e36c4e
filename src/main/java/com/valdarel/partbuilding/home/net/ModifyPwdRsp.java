/*
 * Response to the password change; it registers message number 1056 with setMsgno and keeps no
 * data. All three parseData overloads ignore their input, so only what the base init reads from
 * the reply is available.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyPwdRsp extends BaseResponseMsg {


    public ModifyPwdRsp() {
        setMsgno(1056);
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
