/*
 * Hosts VideoRecordFragment for one chat session, taking the session_id route parameter through
 * ARouter injection and handing it to the fragment.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.VideoRecordFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 录制小视频：路由参数 session_id(聊天对象，视频存在它的文件目录下)，内容为 VideoRecordFragment；
 * 录好发送时以 RecordMessageEvent 交给聊天界面。
 */
@Route(path = "/im/partbuilding/video/record")
public class VideoRecordActivity extends SupportActivity {

    /**
     * Null until the inject call in onCreate has run.
     */
    @Autowired(name = "session_id")
    String mSessionId;

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_videocall_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the fragment setup below, or setSessionId would receive null.
        ARouter.getInstance().inject(this);
        // On a restore the existing fragment is reused and setSessionId is not called again.
        if (findFragment(VideoRecordFragment.class) == null) {
            VideoRecordFragment fragment = VideoRecordFragment.newInstance();
            fragment.setSessionId(mSessionId);
            loadRootFragment(R.id.valdarel_im_videocall_container, fragment);
        }
    }
}
