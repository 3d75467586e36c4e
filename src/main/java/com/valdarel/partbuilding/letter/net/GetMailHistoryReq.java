/*
 * Builds the request for the user's letter history; it has no query parameters.
 */
package com.valdarel.partbuilding.letter.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取本人写过的信件，无参数。
 */
public class GetMailHistoryReq extends BaseRequest {

  public String url = "app/auth/party/getMailHistory";

  public GetMailHistoryReq() {
    // Passes the request code 12296 to BaseRequest.
    super(12296);
  }

  @Override
  public RequestParams getRequestParams() {
    // Calls the base method first, then sets the full URI on the inherited mParams.
    super.getRequestParams();
    mParams.setUri(getBaseUrl() + url);
    return mParams;
  }
}
