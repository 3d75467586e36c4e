/*
 * Holds the deleted feed item given to the constructor. Nothing is read from the reply, so the
 * handler works from this object alone.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.rsp;

import com.valdarel.partbuilding.sdk.base.communication.bean.SocialItem;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 删除动态的响应(1043)：带回删除的动态。
 */
public class DeleteRsp extends BaseResponseMsg {
	public SocialItem mSocialItem;

	public DeleteRsp(SocialItem socialItem) {
		setMsgno(1043);
		mSocialItem = socialItem;
	}
}
