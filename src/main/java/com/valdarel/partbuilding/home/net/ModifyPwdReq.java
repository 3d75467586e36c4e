/*
 * Builds the password-change request for app/auth/memberInfo/updatePassword. Unlike the
 * parameter-based requests, it sends the new password inside a JSON body, not as a form parameter.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 修改密码请求
 */
public class ModifyPwdReq extends BaseRequest {

    private String password;

    public ModifyPwdReq(String password) {
        super(196693);
        this.password = password;
    }

    public String url = "app/auth/memberInfo/updatePassword";
    @Override
    public RequestParams getRequestParams()
    {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        // The new password is put under key PASSWORD through JsonUtil, and the object's text is
        // then set as the whole request body.
        JSONObject jsonObject = JsonUtil.string2JsonObject("");
        JsonUtil.putString(jsonObject,"PASSWORD", password);
        mParams.setBodyContent(jsonObject.toString());
        return mParams;
    }
}
