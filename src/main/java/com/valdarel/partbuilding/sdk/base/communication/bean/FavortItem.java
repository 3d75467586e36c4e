/*
 * One like, identified by its user because getId returns mUserId; CommPresenter.addFavort fills
 * both fields from the current user.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

/**
 * 动态的一个点赞，以点赞用户的id为标识。
 */
public class FavortItem {
    public String mUserId;
    public String mUserName;
    private User user;

    public String getId() {
        return mUserId;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
