/*
 * Builds the request for the mailbox's writing notice; it has no query parameters.
 */
package com.valdarel.partbuilding.letter.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取书记信箱的写信须知，无参数。
 */
public class GetMailPromptReq extends BaseRequest {

  public String url = "app/auth/party/getMailPrompt";

  public GetMailPromptReq() {
    // Passes the request code 12295 to BaseRequest.
    super(12295);
  }

  @Override
  public RequestParams getRequestParams() {
    // Calls the base method first, then sets the full URI on the inherited mParams.
    super.getRequestParams();
    mParams.setUri(getBaseUrl() + url);
    return mParams;
  }
}
