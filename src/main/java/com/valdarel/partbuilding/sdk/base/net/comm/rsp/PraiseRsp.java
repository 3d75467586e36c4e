/*
 * Holds the like and its feed position given to the constructor. No reply data is parsed, so the
 * handler updates the list from these values alone.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.rsp;

import com.valdarel.partbuilding.sdk.base.communication.bean.FavortItem;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 点赞的响应(1041)：带回本次的点赞及其动态的位置。
 */
public class PraiseRsp extends BaseResponseMsg {
	public FavortItem mFavortItem;
	public int mCirclePosition;

	public PraiseRsp(FavortItem favortItem, int circlePosition) {
		setMsgno(1041);
		mFavortItem = favortItem;
		mCirclePosition = circlePosition;
	}
}
