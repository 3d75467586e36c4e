/*
 * Hosts CreatMeetingRoomFragment and copies every intent extra into its arguments, so the fragment
 * reads the routed values itself.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.CreatMeetingRoomFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 创建会议室界面：模块 partbuilding_mine_me_creat_meeting_room 的路由，内容为 CreatMeetingRoomFragment，
 * 模块参数(moduleinfo，子数据为会议记录ID)原样交给它。
 */
@Route(path = "/im/partbuilding/mine/me/creat/meeting/room")
public class CreatMeetingRoomActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_creat_meeting_room_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a restore, when the fragment and its arguments already exist.
        if (findFragment(CreatMeetingRoomFragment.class) == null) {
            CreatMeetingRoomFragment fragment = CreatMeetingRoomFragment.newInstance();
            if (getIntent().getExtras() != null) {
                // putAll writes into the Bundle returned by getArguments, so newInstance must have
                // set arguments on the fragment.
                fragment.getArguments().putAll(getIntent().getExtras());
            }
            loadRootFragment(R.id.valdarel_im_creat_meeting_room_container, fragment);
        }
    }
}
