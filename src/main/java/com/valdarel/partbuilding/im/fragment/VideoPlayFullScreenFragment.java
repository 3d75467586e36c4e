package com.valdarel.partbuilding.im.fragment;

import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;

/**
 * 小视频全屏播放(路由 /im/partbuilding/video/play)：要播放的视频由 videoPath 给出。
 * 播放界面随小视频功能加入。
 */
public class VideoPlayFullScreenFragment extends BaseBackFragment {

    public static String videoPath;
}
