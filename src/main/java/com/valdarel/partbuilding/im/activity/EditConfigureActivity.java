/*
 * Hosts EditConfigureFragment for editing a group value. The title, current value and type are
 * written from intent extras straight into the fragment's fields before it is loaded.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.EditConfigureFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 修改群组名称或公告：路由参数 editconfigtitle(标题)、editconfiggroupname(当前值)、editconfigtype(类型)，
 * 内容为 EditConfigureFragment。
 */
@Route(path = "/im/partbuilding/contacts/mygroup/editconfig")
public class EditConfigureActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_group_container_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first creation only; a restored fragment is reused as it is and its fields are
        // not set again here.
        if (findFragment(EditConfigureFragment.class) == null) {
            EditConfigureFragment fragment = EditConfigureFragment.newInstance();
            fragment.title = getIntent().getStringExtra("editconfigtitle");
            fragment.defaultData = getIntent().getStringExtra("editconfiggroupname");
            // The type is read as a String extra, unlike CreatGroupActivity, which reads the same
            // key as an int; an int extra here gives null.
            fragment.type = getIntent().getStringExtra("editconfigtype");
            loadRootFragment(R.id.valdarel_im_group_container, fragment);
        }
    }
}
