/*
 * FrameLayout for the multi-party video area; it adds only the XML constructor and a callback type
 * that reports the position of a tapped video.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 多人视频的画面区，点击某个画面时回调其位置。视频会议随"会议"一期加入，这里只有会议界面用到的成员。
 */
public class CCPMulitVideoUI02 extends FrameLayout {

    public CCPMulitVideoUI02(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnVideoUIItemClickListener {
        void onVideoUIItemClick(int position);
    }
}
