/*
 * Holds the views shared by every chat-row layout, plus the row's type. Whoever inflates the row
 * fills in the public view fields, and initBaseHolder stores the row's root view for getBaseView.
 */
package com.valdarel.partbuilding.im.msg.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天列表一行的视图：时间、发送人、多选框、遮罩、发送状态和进度；type 为行的种类。
 */
public class BaseHolder {

    public int type;
    public TextView chattingTime;
    public TextView chattingUser;
    public CheckBox checkBox;
    public View chattingMaskView;
    public ImageView uploadState;
    public ProgressBar progressBar;
    private View baseView;

    public BaseHolder(int type) {
        this.type = type;
    }

    public void initBaseHolder(View baseView) {
        this.baseView = baseView;
    }

    public View getBaseView() {
        return baseView;
    }

    /**
     * 已读未读/点击重发的文字，没有时为 null
     */
    public TextView getReadTv() {
        // Always returns null here, so callers must handle a missing read-state view.
        return null;
    }

    /**
     * Returns the same bar as the public progressBar field, which stays null until it is assigned.
     */
    public ProgressBar getUploadProgressBar() {
        return progressBar;
    }
}
