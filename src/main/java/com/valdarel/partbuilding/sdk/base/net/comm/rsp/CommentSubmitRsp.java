/*
 * Carries the submitted comment and its feed position back with the reply, so the caller can
 * update that same CommentItem in place.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.rsp;

import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.json.JSONObject;

/**
 * 提交评论的响应(1039)：带回提交的评论及其动态的位置，服务端返回的 COMMENT_ID 写入该评论。
 */
public class CommentSubmitRsp extends BaseResponseMsg {
	public CommentItem mAddItem;
	public int mCirclePosition;

	public CommentSubmitRsp(CommentItem addItem, int circlePosition) {
		setMsgno(1039);
		mAddItem = addItem;
		mCirclePosition = circlePosition;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		String commentId = JsonUtil.getString(jsonObject, "COMMENT_ID");
		// The comment's id is overwritten only when the reply holds a non-empty COMMENT_ID;
		// otherwise the earlier id stays.
		if (StringUtils.areNotEmpty(commentId)) {
			mAddItem.mCommentId = commentId;
		}
	}
}
