package com.valdarel.partbuilding.im.voip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 通话界面的控制区(接听、拒接、挂断)，按呼入/呼出/通话中显示。通话功能随"通话"一期加入，这里只有通话界面用到的成员，不拨打也不接听：只记下状态和回调。
 */
public class ECCallControlUILayout extends LinearLayout {

    public enum CallLayout {
        INCALL, INCOMING, OUTGOING
    }

    private CallLayout mCallLayout;
    private OnCallControlDelegate mDelegate;

    public ECCallControlUILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControlEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setCallDirect(CallLayout callLayout) {
        mCallLayout = callLayout;
    }

    public void setOnCallControlDelegate(OnCallControlDelegate delegate) {
        mDelegate = delegate;
    }

    public interface OnCallControlDelegate {
        void onViewAccept(ECCallControlUILayout controlPanelView, ImageButton view);

        void onViewReject(ECCallControlUILayout controlPanelView, ImageButton view);

        void onViewRelease(ECCallControlUILayout controlPanelView, ImageView view);

        void setDialerpadUI();
    }
}
