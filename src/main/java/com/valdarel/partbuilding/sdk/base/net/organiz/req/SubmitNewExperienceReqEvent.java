/*
 * Builds a meeting feedback submission as one JSON body and sends it to the submitFeedBack
 * endpoint. The constructor does all the encoding up front. It stamps FEEDBACK_TIME from the
 * current date, not the send time, and turns each upload into a FILE_NAME, FILE_URL and optional
 * FILE_TYPE entry. getRequestParams later only attaches that finished string as the body.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.UpLoadFileInfo;
import com.valdarel.partbuilding.sdk.base.utils.DateUtil;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SubmitNewExperienceReqEvent extends BaseRequest {
    public String url = "app/auth/meetingRecord/submitFeedBack";
    private String submitContent;

    public SubmitNewExperienceReqEvent(String title, String content,List<UpLoadFileInfo> attachmentList, String meetingId){
        super(196656);
        JSONObject jsonObj = JsonUtil.string2JsonObject("");
        JsonUtil.putString(jsonObj, "TITLE", title);
        JsonUtil.putString(jsonObj, "FEEDBACK_TIME", DateUtil.getDate(new Date()));
        JsonUtil.putString(jsonObj, "CONTENT", content);
        JsonUtil.putString(jsonObj, "MEETING_ID", meetingId);
        // ATTACHMENTS is left out entirely when the list is null or empty, rather than sent as an
        // empty array.
        if(attachmentList!=null && attachmentList.size()>0 ){
            JSONArray jsonArr = JsonUtil.string2JsonArray("");
            for(int i=0; i<attachmentList.size(); i++){
                UpLoadFileInfo info = attachmentList.get(i);
                JSONObject obj = JsonUtil.string2JsonObject("");
                JsonUtil.putString(obj, "FILE_NAME", info.mName);
                JsonUtil.putString(obj, "FILE_URL", info.mUploadPath);
                // FILE_TYPE is the text after the last dot, and is set only when a dot appears
                // after the first character: "minutes.final.pdf" gives "pdf", while ".hidden" gets
                // no FILE_TYPE.
                if(StringUtils.areNotEmpty(info.mName) && info.mName.indexOf(".")>0){
                    String type =info.mName.substring(info.mName.lastIndexOf(".")+1);
                    JsonUtil.putString(obj, "FILE_TYPE", type);
                }
                jsonArr.put(obj);
            }
            JsonUtil.putObject(jsonObj,"ATTACHMENTS", jsonArr);
        }
        submitContent = jsonObj.toString();
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.setBodyContent(submitContent);
        return mParams;

    }
}
