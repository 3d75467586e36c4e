/*
 * Describes one image in the gallery as a message id plus a picture location, and implements
 * Parcelable so a list of them can be passed as an Intent extra. Both fields are written and read
 * in the same order, msgId then picurl, and the parcel format depends on that order.
 */
package com.valdarel.partbuilding.im.msg.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片浏览中的一张：所属消息和图片(本地路径或网址)。
 */
public class ViewImageInfo implements Parcelable {

    private final String msgId;
    private final String picurl;

    public ViewImageInfo(String msgId, String picurl) {
        this.msgId = msgId;
        this.picurl = picurl;
    }

    /**
     * Must read in the order writeToParcel writes; reading in a different order would swap the id
     * and the url.
     */
    protected ViewImageInfo(Parcel in) {
        msgId = in.readString();
        picurl = in.readString();
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPicurl() {
        return picurl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(picurl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    public static final Creator<ViewImageInfo> CREATOR = new Creator<ViewImageInfo>() {
        @Override
        public ViewImageInfo createFromParcel(Parcel in) {
            return new ViewImageInfo(in);
        }

        @Override
        public ViewImageInfo[] newArray(int size) {
            return new ViewImageInfo[size];
        }
    };
}
