/*
 * Declares the calls a communication screen must handle. CommPresenter calls only the delete, add
 * and updateEditTextBodyVisible methods. showLoading, hideLoading, showError and update2loadData
 * are not called from it.
 */
package com.valdarel.partbuilding.sdk.base.communication.view;

import com.valdarel.partbuilding.sdk.base.communication.bean.CommentConfig;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.FavortItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.SocialItem;

import java.util.List;

/**
 * 党建通讯页面与 CommPresenter 的约定：列表中的操作经 CommPresenter 回调到页面的 update2* 方法。
 */
public interface ComunicationContract {

    interface View {
        void showLoading(String msg);

        void hideLoading();

        void showError(String errorMsg);

        void update2DeleteCircle(String circleId);

        /**
         * addItem already carries the current user's id and name when it comes from CommPresenter.
         */
        void update2AddFavorite(int circlePosition, FavortItem addItem);

        void update2DeleteFavort(int circlePosition, String favortId);

        void update2AddComment(int circlePosition, CommentItem addItem);

        void update2DeleteComment(int circlePosition, String commentId);

        /**
         * visibility takes View constants; CommPresenter only passes VISIBLE, together with the
         * config of the comment being written.
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void update2loadData(int loadType, List<SocialItem> datas);
    }
}
