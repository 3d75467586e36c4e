/*
 * Hosts VideoPlayFullScreenFragment in the video call container layout and passes it no arguments
 * here.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.VideoPlayFullScreenFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 小视频全屏播放(路由 /im/partbuilding/video/play)：内容为 VideoPlayFullScreenFragment，播放它的 videoPath。
 */
@Route(path = "/im/partbuilding/video/play")
public class VideoPlayActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_videocall_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment on first creation only; on a restore the existing one is kept, so the
        // container never holds a second copy.
        if (findFragment(VideoPlayFullScreenFragment.class) == null) {
            loadRootFragment(R.id.valdarel_im_videocall_container, VideoPlayFullScreenFragment.newInstance());
        }
    }
}
