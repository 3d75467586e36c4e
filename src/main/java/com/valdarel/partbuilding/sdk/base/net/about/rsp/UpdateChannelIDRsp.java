/*
 * Response type that only sets message number 1070; parsing is inherited.
 */
package com.valdarel.partbuilding.sdk.base.net.about.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 更新推送通道id的响应(1070)。
 */
public class UpdateChannelIDRsp extends BaseResponseMsg {

	public UpdateChannelIDRsp() {
		setMsgno(1070);
	}
}
