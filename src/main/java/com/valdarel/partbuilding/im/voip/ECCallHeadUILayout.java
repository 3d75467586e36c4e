/*
 * Header of the voice-call screen. It shows the name, number and status text the caller sets, runs
 * a chronometer while connected, and builds a twelve-key dialpad at construction. Each key tap is
 * echoed into a text line and forwarded to the DTMF delegate. controllerDiaNumUI shows or hides
 * the pad and that line together.
 */
package com.valdarel.partbuilding.im.voip;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.sdkcore.VoiceMeetingService;

/**
 * 语音通话界面的头部：对方名称和号码、通话状态文字，接通后的通话时长，以及拨号盘(按键发出按键音，
 * 交给 OnSendDTMFDelegate)。
 */
public class ECCallHeadUILayout extends LinearLayout {

    /**
     * Key order of the grid, with one view per character.
     */
    private static final String KEYS = "123456789*0#";

    private final TextView mCallName;
    private final TextView mCallNumber;
    private final TextView mCallMsg;
    private final Chronometer mCallTime;
    private final TextView mDtmfText;
    private final GridLayout mDialpad;
    private OnSendDTMFDelegate mDTMFDelegate;

    public ECCallHeadUILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.valdarel_im_ec_call_head, this);
        mCallName = (TextView) findViewById(R.id.valdarel_im_call_name);
        mCallNumber = (TextView) findViewById(R.id.valdarel_im_call_number);
        mCallMsg = (TextView) findViewById(R.id.valdarel_im_call_msg);
        mCallTime = (Chronometer) findViewById(R.id.valdarel_im_call_time);
        mDtmfText = (TextView) findViewById(R.id.valdarel_im_call_dtmf);
        mDialpad = (GridLayout) findViewById(R.id.valdarel_im_call_keys);
        for (int i = 0; i < KEYS.length(); i++) {
            // Copied into a final local so each listener keeps its own key.
            final char key = KEYS.charAt(i);
            // Inflated with attachToRoot false, so addView below attaches it with the grid's
            // layout parameters.
            TextView keyView = (TextView) LayoutInflater.from(context).inflate(R.layout.valdarel_im_ec_call_key, mDialpad, false);
            keyView.setText(String.valueOf(key));
            keyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The digit is shown even when no delegate is set; only the sending is
                    // skipped.
                    mDtmfText.append(String.valueOf(key));
                    if (mDTMFDelegate != null) {
                        mDTMFDelegate.sendDTMF(key);
                    }
                }
            });
            mDialpad.addView(keyView);
        }
    }

    /**
     * 通话中时显示接通后的时长，否则停止计时
     */
    public void setCalling(boolean calling) {
        if (calling) {
            mCallMsg.setText(R.string.valdarel_im_ec_voip_calling);
            // The base is moved back by the duration already recorded, read as milliseconds, so a
            // value of 30000 makes the clock start at 00:30 instead of 00:00.
            mCallTime.setBase(SystemClock.elapsedRealtime() - VoiceMeetingService.getDuration());
            mCallTime.setVisibility(VISIBLE);
            mCallTime.start();
        } else {
            // Stopping leaves the base as it is; the next setCalling(true) resets it.
            mCallTime.stop();
            mCallTime.setVisibility(GONE);
        }
    }

    public void setCallTextMsg(int resId) {
        mCallMsg.setText(resId);
    }

    public void setCallTextMsg(String text) {
        mCallMsg.setText(text);
    }

    public void setCallName(String name) {
        mCallName.setText(name);
    }

    public void setCallNumber(String number) {
        mCallNumber.setText(number);
    }

    public void setSendDTMFDelegate(OnSendDTMFDelegate delegate) {
        mDTMFDelegate = delegate;
    }

    /**
     * 显示或收起拨号盘
     */
    public void controllerDiaNumUI() {
        // The pad's own visibility decides the toggle: any state other than VISIBLE, including
        // INVISIBLE, turns it visible, and the DTMF line follows the pad.
        int visibility = mDialpad.getVisibility() == VISIBLE ? GONE : VISIBLE;
        mDialpad.setVisibility(visibility);
        mDtmfText.setVisibility(visibility);
    }

    public interface OnSendDTMFDelegate {
        void sendDTMF(char number);
    }
}
