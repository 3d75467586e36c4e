/*
 * Hosts GroupMemberSetFragment for one group, passing the group ID, the title and the result of
 * isManager(). Here isManager() returns false, and GroupManagerActivity overrides it to run the
 * same page in manager mode.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.GroupMemberSetFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 群内禁言：路由参数 user_id(群组ID)、editconfigtitle(标题)，内容为 GroupMemberSetFragment(禁言)。
 */
@Route(path = "/im/partbuilding/contacts/mygroup/gag")
public class GroupGagActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_group_container_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on a restore, so the restored fragment keeps the mode it was first given.
        if (findFragment(GroupMemberSetFragment.class) == null) {
            GroupMemberSetFragment fragment = new GroupMemberSetFragment();
            // isManager is called during onCreate, so a subclass's override is already in effect.
            fragment.setGroup(getIntent().getStringExtra("user_id"), getIntent().getStringExtra("editconfigtitle"), isManager());
            loadRootFragment(R.id.valdarel_im_group_container, fragment);
        }
    }

    /**
     * 是否设置管理员(否则为禁言)
     */
    protected boolean isManager() {
        return false;
    }
}
