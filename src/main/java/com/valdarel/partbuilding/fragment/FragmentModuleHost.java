/*
 * Root page of a bottom tab: it hides the back button and, on first creation only, loads the page
 * of the first entry in mModuleInfoList into module_host_container.
 */
package com.valdarel.partbuilding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

/**
 * 底部标签的根页面：标题栏显示模块标题，下方显示模块的第一个子模块的页面。
 */
public class FragmentModuleHost extends SupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLeftBtnLayout();
        // On a restore the fragment manager brings back the child page, so loading it again would
        // stack a duplicate; with no child modules the container stays empty.
        if (savedInstanceState == null && mModuleInfoList.size() > 0) {
            ModuleInfo child = mModuleInfoList.get(0);
            // The router path is looked up from the child's code, and the child module is passed
            // along with it.
            loadMultipleRootFragment(R.id.module_host_container, 0, GlobalSet.startRouterFragmentByRouterPath(_mActivity,
                    GlobalSet.getRouterPathByCode(child.getCode()), child, 0, null));
        }
    }
}
