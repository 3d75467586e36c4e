/*
 * Hosts SelectContactsFragment in a container layout and hands it the optional ecgroupmemberbundle
 * extra, which carries the existing group members.
 */
package com.valdarel.partbuilding.contacts.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.contacts.R;
import com.valdarel.partbuilding.contacts.fragment.SelectContactsFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 选择人员：路由参数 ecgroupmemberbundle(可无：群组的原有成员)，内容为 SelectContactsFragment。
 */
@Route(path = "/contacts/partbuilding/select/contacts")
public class SelectContactsActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_group_container_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment is found again, so a second one is not
        // stacked on top.
        if (findFragment(SelectContactsFragment.class) == null) {
            SelectContactsFragment fragment = new SelectContactsFragment();
            fragment.setGroupMemberBundle(getIntent().getBundleExtra("ecgroupmemberbundle"));
            loadRootFragment(R.id.valdarel_im_group_container, fragment);
        }
    }
}
