/*
 * Builds a bottom tab bar and one fragment per sub-module from the "moduledatas" extra. The
 * fragments are stacked in one container and only the selected one is visible. Each fragment is
 * tagged with its module code, so after recreation the existing instance is reused instead of a
 * second one being added. showTab hides every fragment except the chosen one in a single
 * transaction, and selectTab colours the matching label. mFragments and mTabs share their indices
 * with mModuleInfoList.
 */
package com.valdarel.partbuilding.points.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.util.ArrayList;

/**
 * 我的积分：每个子模块(明细、排行)一个标签页，点底部标签切换。
 */
@Route(path = "/partbuilding/activity/PointsActivity")
public class PointsActivity extends SupportActivity {

    /**
     * Index i holds module i's fragment, at the same index as its label in mTabs.
     */
    private ArrayList<SupportFragment> mFragments = new ArrayList<>();
    private ArrayList<TextView> mTabs = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.points_activity_layout);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModuleInfoList = (ArrayList<ModuleInfo>) getIntent().getSerializableExtra("moduledatas");
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.points_tab_layout);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A missing list gives no tabs, and selectTab(0) then colours nothing.
        for (int i = 0; mModuleInfoList != null && i < mModuleInfoList.size(); i++) {
            ModuleInfo info = mModuleInfoList.get(i);
            // After recreation the fragment manager already holds the tagged fragment, so the
            // lookup finds it.
            SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentByTag(info.getCode());
            if (fragment == null) {
                // Only newly created fragments are added. Reused ones are already in the
                // container.
                fragment = GlobalSet.startRouterFragmentByRouterPath(this, GlobalSet.getRouterPathByCode(info.getCode()), info, 0, null);
                ft.add(R.id.points_container, fragment, info.getCode());
            }
            mFragments.add(fragment);
            // The first module is shown and every other one hidden, matching the selectTab(0)
            // below.
            if (i > 0) {
                ft.hide(fragment);
            } else {
                ft.show(fragment);
            }
            // The listener needs a final copy of the loop index.
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(info.getModuleName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
            // Width 0 with weight 1 gives every label an equal share of the bar.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        ft.commitAllowingStateLoss();
        selectTab(0);
    }

    private void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: with three tabs, tapping the second shows index 1 and hides 0 and 2 in one
        // commit.
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == position) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.main_color : R.color.main_hint_color));
        }
    }
}
