/*
 * Shows the sub-modules of the module passed in the intent as swipeable tabs, and gives the back
 * key to the visible tab page before closing. onCreate reads "moduleinfo" for the title and
 * "moduledatas" for the tab list, builds the pager over that list, then binds the tab strip to the
 * pager. onBackPressedSupport finds the visible page by its fragment tag and lets it consume the
 * key.
 */
package com.valdarel.partbuilding.party.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.FragmentBackHandler;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.news.adapter.NewsFragmentAdapter;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.widget.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 党务公开：模块的子模块(组织、公开、党员名录)各为一个标签页；返回键先交给当前页处理(如名录回到上一级)。
 */
@Route(path = "/partbuilding/activity/partyopenactivity")
public class PartyOpenActivity extends SupportActivity {

    private ViewPager mViewPager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_party_open);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mModuleInfo and mModuleInfoList are inherited from SupportActivity, not declared here.
        mModuleInfo = (ModuleInfo) getIntent().getSerializableExtra("moduleinfo");
        mModuleInfoList = (ArrayList<ModuleInfo>) getIntent().getSerializableExtra("moduledatas");
        // Without a "moduleinfo" extra the title stays at its default.
        if (mModuleInfo != null) {
            setTitle(mModuleInfo.getModuleName());
        }
        mViewPager = (ViewPager) findViewById(R.id.party_open_viewpager);
        mViewPager.setAdapter(new NewsFragmentAdapter(this, getSupportFragmentManager(), mModuleInfoList, null));
        ((SlidingTabLayout) findViewById(R.id.party_open_tab_layout)).setViewPager(mViewPager);
    }

    @Override
    public void onBackPressedSupport() {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". If the
        // adapter tags pages another way, the lookup gives null and the back key goes straight to
        // the activity.
        Fragment current = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.party_open_viewpager + ":" + mViewPager.getCurrentItem());
        // The key is consumed only when the page implements FragmentBackHandler and returns true,
        // as the member directory does while it is below its top level.
        if (current instanceof FragmentBackHandler && ((FragmentBackHandler) current).onBackPressed()) {
            return;
        }
        super.onBackPressedSupport();
    }
}
