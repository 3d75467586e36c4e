/*
 * Hosts VoIPCallFragment for a voice call. It reuses the video call layout and container. On first
 * creation it builds the fragment, gives it the launching Intent, and loads it as the root.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.VoIPCallFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 语音通话界面功能入口
 */
@Route(path = "/im/partbuilding/im/voipcall")
public class VoIPCallActivity extends SupportActivity {

    /**
     * Assigned only when onCreate builds the fragment. It is not refreshed when a restored
     * fragment is kept after recreation.
     */
    VoIPCallFragment mVoIPCallFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the video call layout, so the voice fragment is loaded into the same container
        // id.
        setContentView(R.layout.valdarel_im_videocall_layout);
        ARouter.getInstance().inject(this);

        // Prevents loading a second fragment over one restored after recreation.
        if (findFragment(VoIPCallFragment.class) == null) {
            mVoIPCallFragment = VoIPCallFragment.newInstance();
            mVoIPCallFragment.setIntent(getIntent());
            loadRootFragment(R.id.valdarel_im_videocall_container, mVoIPCallFragment);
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

}
