/*
 * Carries one sent letter as four strings. Parcelable lets it travel inside an Intent to the
 * detail screen. fastjson fills instances through the setters when GetMailHistoryRsp parses the
 * history.
 */
package com.valdarel.partbuilding.letter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一封已发出的信：标题、内容、是否匿名("1"/"0")和发出时间。
 */
public class LetterHistoryInfo implements Parcelable {

    private String MAIL_TITLE;
    private String MAIL_CONTENT;
    private String MAIL_ANON;
    private String POST_TIME;

    public LetterHistoryInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: title, content, anonymous
     * flag, time. A change in either order would put values in the wrong fields.
     */
    protected LetterHistoryInfo(Parcel in) {
        MAIL_TITLE = in.readString();
        MAIL_CONTENT = in.readString();
        MAIL_ANON = in.readString();
        POST_TIME = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild letters, one at a time or as arrays, from a Parcel.
     */
    public static final Creator<LetterHistoryInfo> CREATOR = new Creator<LetterHistoryInfo>() {
        @Override
        public LetterHistoryInfo createFromParcel(Parcel in) {
            return new LetterHistoryInfo(in);
        }

        @Override
        public LetterHistoryInfo[] newArray(int size) {
            return new LetterHistoryInfo[size];
        }
    };

    public String getMAIL_TITLE() {
        return MAIL_TITLE;
    }

    public void setMAIL_TITLE(String MAIL_TITLE) {
        this.MAIL_TITLE = MAIL_TITLE;
    }

    public String getMAIL_CONTENT() {
        return MAIL_CONTENT;
    }

    public void setMAIL_CONTENT(String MAIL_CONTENT) {
        this.MAIL_CONTENT = MAIL_CONTENT;
    }

    public String getMAIL_ANON() {
        return MAIL_ANON;
    }

    public void setMAIL_ANON(String MAIL_ANON) {
        this.MAIL_ANON = MAIL_ANON;
    }

    public String getPOST_TIME() {
        return POST_TIME;
    }

    public void setPOST_TIME(String POST_TIME) {
        this.POST_TIME = POST_TIME;
    }

    /**
     * Returns 0 because the letter holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads; the flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MAIL_TITLE);
        dest.writeString(MAIL_CONTENT);
        dest.writeString(MAIL_ANON);
        dest.writeString(POST_TIME);
    }
}
