/*
 * One comment, whose getId returns mCommentId. CommPresenter.addComment leaves that id unset, so a
 * locally built comment reports a null id.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

/**
 * 动态的一条评论。
 */
public class CommentItem {
    public String mCommentId;
    public String mCommentAuthor;
    public String mCommentParent;
    public String mCommentContent;
    public String mUserId;
    private User user;

    public String getId() {
        return mCommentId;
    }

    public String getContent() {
        return mCommentContent;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
