/*
 * Inflates its avatar layout into itself and exposes the nickname text, avatar image and state
 * text as public fields for callers to fill; the one-argument constructor passes null attributes
 * to the two-argument one.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;

public class TelVideoAvatarView extends RelativeLayout {


    public TextView  mUserNick;

    public LDAvatarImageView mUserPhoto;
    
    public TextView mUserState;
    
    public TelVideoAvatarView(Context context) {
        this(context, null);
    }

    public TelVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ld_teleconf_video_avatar_view, this, true);
        mUserNick = (TextView) findViewById(R.id.user_nick);
        mUserPhoto = (LDAvatarImageView) findViewById(R.id.user_avatar);
        mUserState = (TextView) findViewById(R.id.user_state);
    }
}
