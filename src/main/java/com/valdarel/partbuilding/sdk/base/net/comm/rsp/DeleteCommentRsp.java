/*
 * Pairs the deleted comment with its feed position so the handler knows which item to remove.
 * Nothing is parsed from the reply, so both values come from the constructor.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.rsp;

import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 删除评论的响应(1042)：带回删除的评论及其动态的位置。
 */
public class DeleteCommentRsp extends BaseResponseMsg {
	public CommentItem mCommentItem;
	public int mCirclePosition;

	public DeleteCommentRsp(CommentItem commentItem, int circlePosition) {
		setMsgno(1042);
		mCommentItem = commentItem;
		mCirclePosition = circlePosition;
	}
}
