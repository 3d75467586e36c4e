/*
 * Voice-call control panel, inflated from a layout whose child IDs it looks up once. setCallDirect
 * picks which buttons show for incoming, outgoing or active calls, re-enables all six and
 * refreshes the mute and speaker icons from VoIPCallHelper. Mute and speaker taps toggle
 * VoIPCallHelper directly. The other buttons reach the call screen only through the delegate, so
 * they do nothing until setOnCallControlDelegate is called.
 */
package com.valdarel.partbuilding.im.voip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.sdkcore.VoIPCallHelper;

/**
 * 语音通话界面的控制区：来电时为接听、拒接，呼出时为挂断，通话中为静音、免提、拨号盘和挂断。
 * 接听、拒接、挂断和拨号盘交给 OnCallControlDelegate；静音、免提由 VoIPCallHelper 切换。
 */
public class ECCallControlUILayout extends LinearLayout implements View.OnClickListener {

    /**
     * INCALL is a connected call, INCOMING shows answer and reject, and OUTGOING is a call being
     * placed.
     */
    public enum CallLayout {
        INCALL, INCOMING, OUTGOING
    }

    /**
     * Holds mute, speaker and dialpad, and is shown only in INCALL.
     */
    private final View mInCallLayout;
    private final TextView mMute;
    private final TextView mHandFree;
    private final TextView mDialpad;
    private final ImageButton mAccept;
    private final ImageButton mReject;
    private final ImageView mRelease;
    /**
     * May stay null; taps other than mute and speaker are then ignored.
     */
    private OnCallControlDelegate mDelegate;

    public ECCallControlUILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view, so the layout must contain every ID looked up below, or setting
        // the listeners fails.
        LayoutInflater.from(context).inflate(R.layout.valdarel_im_ec_call_control, this);
        mInCallLayout = findViewById(R.id.valdarel_im_call_incall_ll);
        mMute = (TextView) findViewById(R.id.valdarel_im_call_mute);
        mHandFree = (TextView) findViewById(R.id.valdarel_im_call_handfree);
        mDialpad = (TextView) findViewById(R.id.valdarel_im_call_dialpad);
        mAccept = (ImageButton) findViewById(R.id.valdarel_im_call_accept);
        mReject = (ImageButton) findViewById(R.id.valdarel_im_call_reject);
        mRelease = (ImageView) findViewById(R.id.valdarel_im_call_release);
        // One listener serves all six buttons; onClick tells them apart by reference.
        for (View v : new View[]{mMute, mHandFree, mDialpad, mAccept, mReject, mRelease}) {
            v.setOnClickListener(this);
        }
    }

    public void setControlEnable(boolean enable) {
        // Affects all six buttons regardless of visibility; setCallDirect turns them all back on.
        for (View v : new View[]{mMute, mHandFree, mDialpad, mAccept, mReject, mRelease}) {
            v.setEnabled(enable);
        }
    }

    public void setCallDirect(CallLayout callLayout) {
        // INCOMING shows accept and reject only. OUTGOING shows release only. INCALL shows the
        // in-call group plus release.
        mInCallLayout.setVisibility(callLayout == CallLayout.INCALL ? VISIBLE : GONE);
        mAccept.setVisibility(callLayout == CallLayout.INCOMING ? VISIBLE : GONE);
        mReject.setVisibility(callLayout == CallLayout.INCOMING ? VISIBLE : GONE);
        mRelease.setVisibility(callLayout == CallLayout.INCOMING ? GONE : VISIBLE);
        setControlEnable(true);
        // Re-reads the toggle state so the icons match the helper after a layout change.
        showSwitches();
    }

    public void setOnCallControlDelegate(OnCallControlDelegate delegate) {
        mDelegate = delegate;
    }

    private void showSwitches() {
        // The selected state mirrors VoIPCallHelper, and the top compound drawable is chosen from
        // it.
        mMute.setSelected(VoIPCallHelper.getMute());
        mMute.setCompoundDrawablesWithIntrinsicBounds(0, mMute.isSelected()
                ? R.drawable.valdarel_im_jingyin_high : R.drawable.valdarel_im_shipinliaotian_icon_jingyin_normal, 0, 0);
        mHandFree.setSelected(VoIPCallHelper.getHandFree());
        mHandFree.setCompoundDrawablesWithIntrinsicBounds(0, mHandFree.isSelected()
                ? R.drawable.valdarel_im_shipinliaotian_icon_mianti_high : R.drawable.valdarel_im_shipinliaotian_icon_mianti_normal, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == mMute) {
            VoIPCallHelper.setMute();
            // The icon is refreshed from the helper's resulting state rather than flipped locally.
            showSwitches();
        } else if (v == mHandFree) {
            VoIPCallHelper.setHandFree();
            showSwitches();
        } else if (mDelegate == null) {
            return;
        } else if (v == mDialpad) {
            mDelegate.setDialerpadUI();
        } else if (v == mAccept) {
            mDelegate.onViewAccept(this, mAccept);
        } else if (v == mReject) {
            mDelegate.onViewReject(this, mReject);
        } else if (v == mRelease) {
            mDelegate.onViewRelease(this, mRelease);
        }
    }

    /**
     * Accept, reject and release pass this panel and the tapped button to the implementer.
     */
    public interface OnCallControlDelegate {
        void onViewAccept(ECCallControlUILayout controlPanelView, ImageButton view);

        void onViewReject(ECCallControlUILayout controlPanelView, ImageButton view);

        void onViewRelease(ECCallControlUILayout controlPanelView, ImageView view);

        void setDialerpadUI();
    }
}
