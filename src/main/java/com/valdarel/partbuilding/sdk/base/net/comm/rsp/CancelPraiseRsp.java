/*
 * Sets message number 1040 and stores the praise item and its list position at construction, so
 * the response handler can read them from the public fields.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.rsp;

import com.valdarel.partbuilding.sdk.base.communication.bean.FavortItem;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 取消点赞的响应(1040)：带回取消的点赞及其动态的位置。
 */
public class CancelPraiseRsp extends BaseResponseMsg {
	public FavortItem mFavortItem;
	public int mCirclePosition;

	public CancelPraiseRsp(FavortItem favortItem, int circlePosition) {
		setMsgno(1040);
		mFavortItem = favortItem;
		mCirclePosition = circlePosition;
	}
}
