/*
 * Reuses FragmentModuleHost for the tab content and only adds a right-hand title button labelled
 * with the test_list string. Tapping that button navigates by ARouter to the test list route, with
 * _mActivity as the context.
 */
package com.valdarel.partbuilding.school.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.fragment.FragmentModuleHost;
import com.valdarel.partbuilding.sdk.base.config.AppConfig;

/**
 * 党校标签：显示课程列表(第一个子模块)，标题栏右侧“考试”打开考试列表。
 */
@Route(path = "/partbuilding/fragment/schoolfragment")
public class FragmentSchool extends FragmentModuleHost {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the host's own setup is done before the right title
        // is changed.
        showRightTxt(getString(R.string.test_list));
        shopMineRighttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(AppConfig.RouterPath.PARTBUILDING_TEST_LIST).navigation(_mActivity);
            }
        });
    }
}
