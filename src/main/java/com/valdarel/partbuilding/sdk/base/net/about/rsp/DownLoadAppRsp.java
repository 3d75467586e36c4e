/*
 * Response type that only sets message number 1035 and inherits all parsing from BaseResponseMsg.
 */
package com.valdarel.partbuilding.sdk.base.net.about.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 下载App的响应(1035)，下载结果文件由 onSuccess(File) 给出。
 */
public class DownLoadAppRsp extends BaseResponseMsg {

	public DownLoadAppRsp() {
		setMsgno(1035);
	}
}
