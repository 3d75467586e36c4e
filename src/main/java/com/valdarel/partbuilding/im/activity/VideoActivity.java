/*
 * Hosts VideoFragment for a video call. It hands the fragment the Intent that started the
 * activity. Any Intent delivered later to the same instance is forwarded to that fragment.
 */
package com.valdarel.partbuilding.im.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.VideoFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 视频通话界面
 */
@Route(path = "/im/partbuilding/im/videocall")
public class VideoActivity extends SupportActivity {

    /**
     * Set only when onCreate builds the fragment. After recreation it stays null until onNewIntent
     * looks the restored fragment up.
     */
    VideoFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valdarel_im_videocall_layout);
        ARouter.getInstance().inject(this);

        // Skipped when the fragment was restored after recreation, so only one VideoFragment is
        // ever loaded.
        if (findFragment(VideoFragment.class) == null) {
            videoFragment = VideoFragment.newInstance();
            // The fragment gets the launching Intent before it is loaded.
            videoFragment.setIntent(getIntent());
            loadRootFragment(R.id.valdarel_im_videocall_container, videoFragment);
        }

    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Android calls this when a new Intent is delivered to this existing instance. The call data
     * is passed on to the fragment, not handled here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // after recreation the fragment is restored, not created in onCreate
        if (videoFragment == null) {
            videoFragment = findFragment(VideoFragment.class);
        }
        // If no fragment can be found, the new Intent is dropped without effect.
        if (videoFragment != null) {
            videoFragment.onNewIntent(intent);
        }
    }
}
