/*
 * Hosts MyGroupFragment for the module passed in the moduleinfo extra. It gives the fragment the
 * module, a number parsed from the module's type, and the module name as the title.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.MyGroupFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

/**
 * 我的群组 / 我的讨论组：模块的 type 为 1(群组)或 3(讨论组)，标题为模块名称，内容为 MyGroupFragment。
 */
@Route(path = "/im/partbuilding/contacts/mygroup")
public class MyGroupActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_group_container_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mModuleInfo is a field of the base activity; it is set on every create, even when the
        // fragment is restored.
        mModuleInfo = (ModuleInfo) getIntent().getSerializableExtra("moduleinfo");
        if (findFragment(MyGroupFragment.class) == null) {
            MyGroupFragment fragment = MyGroupFragment.newInstance();
            fragment.setModuleInfo(mModuleInfo);
            // The type must be a decimal integer string such as "1" or "3"; anything else throws
            // NumberFormatException.
            fragment.setType(Integer.parseInt(mModuleInfo.getType()));
            fragment.setTitle(mModuleInfo.getModuleName());
            loadRootFragment(R.id.valdarel_im_group_container, fragment);
        }
    }
}
