/*
 * Inflates the status layout into itself and keeps the mute and network icons in public fields, so
 * callers set their images directly; the one-argument constructor passes null attributes.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdarel.partbuilding.im.R;

/**
 * 视频流状态信息
 */
public class TelVideoStatusView extends RelativeLayout{
    
    /** 禁声状态 */
    public ImageView mMuteIcon;
    
    /** 网络状态 */
    public ImageView mNetIcon;

    public TelVideoStatusView(Context context) {
        this(context, null);
    }

    public TelVideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ld_teleconf_video_status_view, this, true);
        mMuteIcon = (ImageView) findViewById(R.id.status_mute_icon);
        mNetIcon = (ImageView) findViewById(R.id.status_net_icon);
    }

}
