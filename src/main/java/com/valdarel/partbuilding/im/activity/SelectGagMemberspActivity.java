/*
 * Hosts SelectMembersFragment for choosing group members to mute. On creation it pulls its routing
 * extras into fields through ARouter injection. Only if no fragment of that type exists yet does
 * it build one, hand it the group id, title, type and optional member list, and load it as the
 * root fragment.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.SelectMembersFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 选择群组禁言成员
 *
 */
@Route(path ="/im/partbuilding/contacts/mygroup/gag/selectmember")
public class SelectGagMemberspActivity extends SupportActivity {

    @Autowired(name = "user_id")
    public String groupId;
    @Autowired(name = "editconfigtitle")
    public String title;
    @Autowired(name = "editconfigtype")
    public int mType;
    @Autowired(name = "ecgroupmember")
    public Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valdarel_im_gag_selectmember_layout);
        // Injection must run before the fields are read below. Without it, groupId, title and
        // bundle stay null and mType stays 0.
        ARouter.getInstance().inject(this);
        // After recreation the framework restores the existing fragment, so this guard keeps a
        // second copy from being loaded on top of it.
        if (findFragment(SelectMembersFragment.class) == null) {
            final SelectMembersFragment mFragment = SelectMembersFragment.newInstance();
            mFragment.setGroupId(groupId);
            mFragment.setTitle(title);
            mFragment.setType(mType);
            // The member list is optional. With no bundle the fragment is simply never given one.
            if(bundle != null){
                // The list sits inside the bundle under the same key as the bundle itself. The
                // unchecked cast assumes the stored value is an ArrayList of ECGroupMember.
                ArrayList<ECGroupMember> arrayList = (ArrayList<ECGroupMember>) bundle
                        .get("ecgroupmember");
                mFragment.setGroupMember(arrayList);
            }
            loadRootFragment(R.id.valdarel_im_gag_selectmember_container, mFragment);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Fragments in this activity switch with a horizontal slide animation.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
