/*
 * Builds the request that submits a mail with a title, content and an anonymity flag. The setters
 * store the values, and getRequestParams reads them when it builds the JSON body, so they must be
 * set before that call.
 */
package com.valdarel.partbuilding.letter.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SaveMailReqEvent extends BaseRequest {

  // 信箱
  public String url = "app/auth/party/saveMail";

  // 提交的标题
  private String title;
  // 提交的内容
  private String content;
  // 是否匿名
  private String anon;


  public SaveMailReqEvent() {
    // Request code 12290 is passed to BaseRequest.
    super(12290);
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setAnon(String anon) {
    this.anon = anon;
  }

  @Override
  public RequestParams getRequestParams() {
    // The parent call runs first so mParams is prepared before its URI and body are set here.
    super.getRequestParams();
    // The full address is the base URL followed by the relative path in url.
    mParams.setUri(getBaseUrl() + url);
    JSONObject jsonObject = JsonUtil.string2JsonObject("");
    JsonUtil.putString(jsonObject, "MAIL_TITLE", title);
    JsonUtil.putString(jsonObject, "MAIL_CONTENT", content);
    JsonUtil.putString(jsonObject, "MAIL_ANON", anon);
    mParams.setBodyContent(jsonObject.toString());

    return mParams;
  }
}
