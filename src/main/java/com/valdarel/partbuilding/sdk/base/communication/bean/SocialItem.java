/*
 * One feed post with its comments, likes and photos. The three lists start empty rather than null.
 * getComments and getFavorters return the live lists, so adding to them changes the post in place.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.ImageAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态：发布人、内容、评论、点赞和图片。
 */
public class SocialItem {
    public String mSocialId;
    public String mUserId;
    public String mUserName;
    public String mHeaderPic;
    public String mContent;
    public String mLocation;
    public String mPostTime;
    /**
     * Public and mutable, and can be handed straight to CommentListView.setDatas to show this
     * post's comments.
     */
    public List<CommentItem> comments = new ArrayList<CommentItem>();
    public List<FavortItem> favorters = new ArrayList<FavortItem>();
    public List<ImageAttr> photos = new ArrayList<ImageAttr>();
    private User user;

    public String getId() {
        return mSocialId;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
