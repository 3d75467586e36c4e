/*
 * The same page as GroupGagActivity, with isManager() returning true so that members are set as
 * managers instead of muted.
 */
package com.valdarel.partbuilding.im.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 设置管理员：路由参数同群内禁言，内容为 GroupMemberSetFragment(管理员)。
 */
@Route(path = "/im/partbuilding/contacts/mygroup/manager")
public class GroupManagerActivity extends GroupGagActivity {

    @Override
    protected boolean isManager() {
        return true;
    }
}
