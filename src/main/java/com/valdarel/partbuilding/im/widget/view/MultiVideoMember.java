/*
 * Plain holder for one multi-video participant: an account and a frame size, with a getter for the
 * account and setters for width and height.
 */
package com.valdarel.partbuilding.im.widget.view;

import com.yuntongxun.ecsdk.ECAccountInfo;

/**
 * 多人视频中的一个成员：账号和画面大小。
 */
public class MultiVideoMember {

    private ECAccountInfo member;
    private int width;
    private int height;

    public ECAccountInfo getMember() {
        return member;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
