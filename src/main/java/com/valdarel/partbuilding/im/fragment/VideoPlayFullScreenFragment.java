/*
 * Plays the video at the static videoPath full screen as soon as the view is created, pauses or
 * resumes on each tap, and stops playback when the view is torn down. videoPath must be set before
 * the view is created, because onCreateView reads it only once. The static fields are shared by
 * every instance.
 */
package com.valdarel.partbuilding.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;

/**
 * 小视频全屏播放(路由 /im/partbuilding/video/play 的页面)：打开即播放 videoPath(缩略图 thumbnailVideoPath 由录制处给出)，
 * 点画面暂停或继续，返回关闭。
 */
public class VideoPlayFullScreenFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * Static, so whatever value was set last is what the next created view plays.
     */
    public static String videoPath;
    public static String thumbnailVideoPath;

    private VideoView mVideoView;

    public static VideoPlayFullScreenFragment newInstance() {
        return new VideoPlayFullScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_im_video_play, container, false);
        findBaseView(view);
        initFragmentTitle();
        setTitleText(getString(R.string.valdarel_im_video_play_title));
        mVideoView = (VideoView) view.findViewById(R.id.valdarel_im_video_play_view);
        mVideoView.setOnClickListener(this);
        mVideoView.setVideoPath(videoPath);
        // Calling start() right after setVideoPath is allowed: VideoView begins playback once the
        // file is prepared.
        mVideoView.start();
        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap on a playing video pauses it, and a tap on a paused or finished video starts it
        // again.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player when the view goes away, so the video does not keep playing after
        // the page is closed.
        mVideoView.stopPlayback();
    }
}
