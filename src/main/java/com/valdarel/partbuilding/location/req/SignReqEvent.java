/*
 * Builds the sign-in request for a meeting record. It sends the sign id and, when a location is
 * given, its coordinates and address text as a JSON body. Each value is added only when it passes
 * its own check.
 */
package com.valdarel.partbuilding.location.req;

import com.baidu.location.BDLocation;
import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SignReqEvent extends BaseRequest {

  // 签到
  public String url = "app/auth/meetingRecord/attend";
  private String mSignId;
  private BDLocation mLocation;

  public SignReqEvent(String signId,BDLocation location) {
    // Request code 12311 is passed to BaseRequest.
    super(12311);
    mSignId = signId;
    mLocation = location;
  }

  @Override
  public RequestParams getRequestParams() {
    super.getRequestParams();
    mParams.setUri(getBaseUrl() + url);
    JSONObject jsonObject = JsonUtil.string2JsonObject("");
    if (StringUtils.areNotEmpty(mSignId)) JsonUtil.putString(jsonObject, "SIGN_ID", mSignId);
    if (mLocation != null) {
      // Only positive coordinates are sent: a latitude of 39.9 becomes "39.9", while 0 or a
      // negative value leaves the key out.
      if (mLocation.getLatitude() > 0) JsonUtil.putString(jsonObject, "LAT", String.valueOf(mLocation.getLatitude()));
      if (mLocation.getLongitude() > 0) JsonUtil.putString(jsonObject, "LNG", String.valueOf(mLocation.getLongitude()));
      StringBuffer buffer = new StringBuffer();
      if (StringUtils.areNotEmpty(mLocation.getAddrStr())) buffer.append(mLocation.getAddrStr());
      // Address "A" and description "B" give "A,B". With only a description, the text starts with
      // the comma.
      if (StringUtils.areNotEmpty(mLocation.getLocationDescribe()))buffer.append("," + mLocation.getLocationDescribe());
      // SITE is omitted when neither part had text.
      if (StringUtils.areNotEmpty(buffer.toString()))JsonUtil.putString(jsonObject, "SITE", buffer.toString());
    }

    mParams.setBodyContent(jsonObject.toString());
    return mParams;
  }
}
