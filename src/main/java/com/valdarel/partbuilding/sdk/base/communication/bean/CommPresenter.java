/*
 * Turns list actions into view calls. addFavort and addComment build a new item from GlobalSet's
 * current user and pass it to the view. Delete and show-input calls are forwarded unchanged. The
 * class holds no state besides the view and sends nothing to a server itself.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

import android.view.View;

import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.communication.view.ComunicationContract;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;

/**
 * 党建通讯的操作：以当前登录用户生成点赞、评论，交给页面(ComunicationContract.View)提交。
 */
public class CommPresenter {
    private ComunicationContract.View view;

    public CommPresenter(ComunicationContract.View view) {
        this.view = view;
    }

    public void deleteCircle(String circleId) {
        view.update2DeleteCircle(circleId);
    }

    public void addFavort(int circlePosition) {
        // GlobalSet.getUserInfo must return a user here; a null user makes the field reads throw.
        UserInfo me = GlobalSet.getUserInfo();
        FavortItem item = new FavortItem();
        item.mUserId = me.mUserId;
        item.mUserName = me.getResUserName();
        view.update2AddFavorite(circlePosition, item);
    }

    public void deleteFavort(int circlePosition, String favortId) {
        view.update2DeleteFavort(circlePosition, favortId);
    }

    public void addComment(String content, CommentConfig config) {
        UserInfo me = GlobalSet.getUserInfo();
        // Only author id, name and content are set, so the new comment has no id or parent yet.
        // From config, only circlePosition is used.
        CommentItem item = new CommentItem();
        item.mUserId = me.mUserId;
        item.mCommentAuthor = me.getResUserName();
        item.mCommentContent = content;
        view.update2AddComment(config.circlePosition, item);
    }

    public void deleteComment(int circlePosition, String commentId) {
        view.update2DeleteComment(circlePosition, commentId);
    }

    /**
     * 打开评论输入栏
     */
    public void showEditTextBody(CommentConfig config) {
        // Always passes VISIBLE; hiding the input is left to the view.
        view.updateEditTextBodyVisible(View.VISIBLE, config);
    }
}
