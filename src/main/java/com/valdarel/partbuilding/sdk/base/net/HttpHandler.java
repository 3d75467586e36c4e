/*
 * Sends a BaseRequest through xUtils and routes every callback to a ResponseMsg, then hands the
 * finished response to an Android Handler. For string replies init runs before onSuccess, so the
 * subclass already sees the parsed code. onFinished marks the response done, calls its hook and
 * then delivers it. A token-expiry code diverts to the login screen instead of the Handler.
 */
package com.valdarel.partbuilding.sdk.base.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 请求网络的逻辑操作的事件 返回类型是一种正常的通知消息 
 * 
 *
 */
public class HttpHandler {
	private static HttpHandler mHttpHandlerInstance = null;

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static HttpHandler getInstance() {
		if (mHttpHandlerInstance == null) {
			mHttpHandlerInstance = new HttpHandler();
		}
		return mHttpHandlerInstance;
	}

	/**
	 * Returns the xUtils handle so the caller can cancel, or null when starting the request
	 * throws; in that case the response still reaches the handler with code "-1".
	 */
	public Callback.Cancelable sendMessage(final BaseRequest request,final ResponseMsg response,final Handler handler) {
		try {
			if(request.getMethod().equals(BaseRequestConstant.HttpRequestMethod.GET)){
				return x.http().get(request.getRequestParams(), new Callback.CommonCallback<String>() {
				   	@Override
					public void onSuccess(String result) {
				   		response.init(result);
				   		response.onSuccess(result);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						response.onError(ex, isOnCallback);
					}

					@Override
					public void onCancelled(CancelledException cex) {
						response.onCancelled(cex);
					}

					@Override
					public void onFinished() {
						response.setOnFinished(true);
						response.onFinished();
						sendMessage(response,handler);
					}
				});
			}else if(request.getMethod().equals(BaseRequestConstant.HttpRequestMethod.MULTPOST)){
				// MULTPOST and POST take identical paths here; any multipart handling depends on
				// what the request put into its RequestParams.
				return x.http().post(request.getRequestParams(), new Callback.CommonCallback<String>() {
				   	@Override
					public void onSuccess(String result) {
				   		response.init(result);
				   		response.onSuccess(result);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						response.onError(ex, isOnCallback);
					}

					@Override
					public void onCancelled(CancelledException cex) {
						response.onCancelled(cex);
					}

					@Override
					public void onFinished() {
						response.setOnFinished(true);
						response.onFinished();
						sendMessage(response,handler);
					}
				});
			}else if(request.getMethod().equals(BaseRequestConstant.HttpRequestMethod.POST)){
				return x.http().post(request.getRequestParams(), new Callback.CommonCallback<String>() {
				   	@Override
					public void onSuccess(String result) {
				   		response.init(result);
				   		response.onSuccess(result);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						response.onError(ex, isOnCallback);
					}

					@Override
					public void onCancelled(CancelledException cex) {
						response.onCancelled(cex);
					}

					@Override
					public void onFinished() {
						response.setOnFinished(true);
						response.onFinished();
						sendMessage(response,handler);
					}
				});
			}else if(request.getMethod().equals(BaseRequestConstant.HttpRequestMethod.DOWNLOAD)){
		        // Downloads are sent as POST with a progress callback; the response receives the
		        // File in onSuccess before init(File), the reverse of the string paths.
		        return x.http().post(request.getRequestParams(),new Callback.ProgressCallback<File>() {

		            @Override
		            public void onWaiting() {
		            	response.onWaiting();
		            }

		            @Override
		            public void onStarted() {
		            	response.onStarted();
		            }

		            @Override
		            public void onLoading(long total, long current, boolean isDownloading) {
		            	response.onLoading(total, current, isDownloading);
		            }

		            @Override
		            public void onSuccess(File result) {
		            	response.onSuccess(result);
		            	response.init(result);
					}

		            @Override
		            public void onError(Throwable ex, boolean isOnCallback) {
		                response.onError(ex, isOnCallback);
		            }

		            @Override
		            public void onCancelled(CancelledException cex) {
		            	response.onCancelled(cex);
		            }

		            @Override
		            public void onFinished() {
		            	response.setOnFinished(true);
		            	response.onFinished();
		                sendMessage(response,handler);
		            }
		        });
		    }
		} catch (Exception e) {
			Log.e(HttpHandler.this.getClass().getName(), "", e);
			response.setResultCode("-1");
			response.setResultMessage("请求异常!");
			sendMessage(response,handler);
		}
		return null;
	}
	
	/**
	 * Code "-2" opens the login screen from the current activity and shows the server message, or
	 * a fixed default when that is empty; the handler gets no message then. Otherwise Message.what
	 * is the response's msgno and obj is the response itself, and nothing is sent when handler is
	 * null.
	 */
	private void sendMessage(ResponseMsg response,Handler handler){
		if("-2".equals(response.getResultCode())){
			//Token失效,回到登录界面
			ActivityUtil.gotoLoginActivity(ActivityManager.getScreenManager().currentActivity());
			String resultMessage = response.getResultMessage();
			if(StringUtils.isEmpty(resultMessage)){
				resultMessage = "Token失效，请重新登录！";
			}
			Toast.makeText(ActivityManager.getScreenManager().currentActivity(), resultMessage, Toast.LENGTH_LONG).show();
		}else{
			Message msg = new Message();
			msg.what = response.getMsgno();
			msg.obj = response;
			if(handler !=null){
				handler.sendMessage(msg);
			}
		}
	}
}
