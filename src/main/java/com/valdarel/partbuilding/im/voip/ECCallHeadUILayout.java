package com.valdarel.partbuilding.im.voip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通话界面的头部：对方名称和号码、通话状态文字。通话功能随"通话"一期加入，这里只有通话界面用到的成员，不拨打也不接听：文字显示在一个 TextView 中。
 */
public class ECCallHeadUILayout extends LinearLayout {

    private final TextView mText;
    private String mCallName;
    private String mCallNumber;
    private OnSendDTMFDelegate mDTMFDelegate;

    public ECCallHeadUILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        addView(mText);
    }

    public void setCalling(boolean calling) {
    }

    public void setCallTextMsg(int resId) {
        mText.setText(resId);
    }

    public void setCallTextMsg(String text) {
        mText.setText(text);
    }

    public void setCallName(String name) {
        mCallName = name;
    }

    public void setCallNumber(String number) {
        mCallNumber = number;
    }

    public void setSendDTMFDelegate(OnSendDTMFDelegate delegate) {
        mDTMFDelegate = delegate;
    }

    public void controllerDiaNumUI() {
    }

    public interface OnSendDTMFDelegate {
        void sendDTMF(char number);
    }
}
