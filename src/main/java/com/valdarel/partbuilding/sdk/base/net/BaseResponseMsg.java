/*
 * Parses the server's JSON reply into the fields ResponseMsg declares and leaves all HTTP
 * callbacks empty for subclasses. init(String) reads the status code and message, sorts the data
 * field by its type, then calls the matching parseData hook. Subclasses override those hooks to
 * read their own payload.
 */
package com.valdarel.partbuilding.sdk.base.net;

import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 返回请求的结果数据
 * 
 *
 */
public class BaseResponseMsg extends ResponseMsg {
	
	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}


	@Override
	public void onWaiting() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}

	@Override
	public void onSuccess(File result) {
	}

	@Override
	public void init(File result) {
		
	}
	
	@Override
	public void init(String result) {
		if(StringUtils.areNotEmpty(result)){
			JSONObject json = null;
			try {
				json = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(json != null){
				try {
					resultcode = json.getString("ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
                // Read after ret, so when both keys exist result wins; when result is missing, the
                // caught exception leaves the ret value in place.
                try {
                    resultcode = json.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
				
				try {
					Object object = json.get("data");
					if(object != null){
						if(object instanceof JSONObject){
							mDataJson = (JSONObject)object;
						}else if(object instanceof JSONArray){
							mDataArrayJson = (JSONArray)object;
						}else if(object instanceof String){
							mDataString = (String)object;
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(mDataArrayJson != null){
					parseData(mDataArrayJson);
				}
				if(mDataJson != null){
					parseData(mDataJson);
				}
				if(mDataString != null){
					parseData(mDataString);
				}
				// Runs when data is a string, JSON null or missing, so a subclass may get both
				// parseData(String) and parseData(JSONObject) with the whole reply.
				if(mDataArrayJson == null && mDataJson == null){
					parseData(json);
				}
				
				try {
					this.setResultMessage(json.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		
		
	}
	
	public void parseData(JSONObject jsonObject){
		
	};
	public void parseData(JSONArray jsonObjectArr){
		
	};
	public void parseData(String dataString){
		
	};

	/**
	 * Success means the code is exactly "1"; the "-1" and "-2" codes set elsewhere fail this
	 * check.
	 */
	public boolean isOK() {
		return StringUtils.isNotEmpty(resultcode) && "1".equals(resultcode);
	}

	public String getResultMessage() {
		return resultmessage;
	}
	

}
