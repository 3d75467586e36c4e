/*
 * Hosts GroupInfoFragment and hands it the group ID from the user_id extra, on first creation
 * only.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.GroupInfoFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 群组资料：路由参数 user_id(群组ID)，内容为 GroupInfoFragment。
 */
@Route(path = "/im/partbuilding/contacts/mygroup/info")
public class GroupInfoActivity extends SupportActivity {

    @Override
    public void initLayout() {
        // Uses the same container layout as the other group pages.
        setContentView(R.layout.valdarel_im_group_container_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment is kept, not built again.
        if (findFragment(GroupInfoFragment.class) == null) {
            GroupInfoFragment fragment = GroupInfoFragment.newInstance();
            // user_id carries a group ID here; a missing extra gives null.
            fragment.setGroupId(getIntent().getStringExtra("user_id"));
            loadRootFragment(R.id.valdarel_im_group_container, fragment);
        }
    }
}
