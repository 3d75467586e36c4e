/*
 * Adds navigation and visibility hooks on top of BaseFragment. Tab roots are added together with
 * loadMultipleRootFragment and switched with showHideFragment in the child manager, while start
 * pushes a page into this page's own container in the parent manager. Each added fragment is
 * tagged with its class name, which findChildFragment searches by. onLazyInitView runs once, when
 * the page is first not hidden, and onSupportInvisible runs on hide, or on pause while shown.
 */
package com.valdarel.partbuilding.sdk.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valdarel.partbuilding.sdk.base.config.AppConfig;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.util.ArrayList;

/**
 * 页面导航基类：在容器中加载根页面和多个标签页、显示/隐藏、按类查找子页面，
 * start() 在当前页面之上打开新页面（进入返回栈，返回时弹出）。
 * 路由传入的 "moduleinfo"/"moduledatas" 参数在 onCreate 中读入 mModuleInfo/mModuleInfoList。
 */
public class SupportFragment extends BaseFragment {

    /**
     * Set in onAttach and null before it; the cast throws ClassCastException if the host is not a
     * FragmentActivity.
     */
    public FragmentActivity _mActivity;
    /**
     * Kept per instance, so onLazyInitView fires once even if the page is hidden and shown many
     * times.
     */
    private boolean mLazyInitDone = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (FragmentActivity) activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both keys are optional, and an absent key leaves the inherited field unchanged; the list
        // cast is unchecked, so a wrong element type fails only where elements are read.
        if (args != null && args.containsKey(AppConfig.KeyBundle.PARTBUILDING_MODULE_INFO)) {
            mModuleInfo = (ModuleInfo) args.getSerializable(AppConfig.KeyBundle.PARTBUILDING_MODULE_INFO);
        }
        if (args != null && args.containsKey(AppConfig.KeyBundle.PARTBUILDING_MODULE_DATASINFO)) {
            mModuleInfoList = (ArrayList<ModuleInfo>) args.getSerializable(AppConfig.KeyBundle.PARTBUILDING_MODULE_DATASINFO);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages added hidden, such as non-selected tab roots, skip this and initialise on their
        // first onHiddenChanged(false).
        if (!isHidden()) {
            lazyInit(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onSupportInvisible();
        } else {
            lazyInit(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden pages already reported onSupportInvisible when they were hidden, so the isHidden
        // check avoids a second report.
        if (!isHidden()) {
            onSupportInvisible();
        }
    }

    /**
     * Only the first caller's savedInstanceState reaches onLazyInitView; the onHiddenChanged path
     * passes null.
     */
    private void lazyInit(Bundle savedInstanceState) {
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(savedInstanceState);
        }
    }

    /**
     * 第一次对用户可见时调用一次
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 页面被隐藏或离开前台时调用
     */
    public void onSupportInvisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * 在容器中加载多个根页面，只显示 showPosition 处的一个
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Example: three fragments with showPosition 1 are all added, and indices 0 and 2 are
        // hidden; a showPosition outside the array hides every one.
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // Returns null if no fragment with that class-name tag is in the child manager; with two
        // of the same class, only one of them is returned.
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * 在本页面所在的容器中打开新页面，容器中显示着的页面隐藏；返回键弹出新页面
     */
    public void start(SupportFragment toFragment) {
        // Uses the parent manager and this page's container id, so the new page stacks over this
        // one; each visible fragment in that container is hidden in the same transaction, and
        // popping the back stack entry reverses both the add and the hides.
        FragmentTransaction ft = getFragmentManager().beginTransaction()
                .add(getId(), toFragment, toFragment.getClass().getName());
        for (Fragment shown : getFragmentManager().getFragments()) {
            if (shown.getId() == getId() && !shown.isHidden()) {
                ft.hide(shown);
            }
        }
        ft.addToBackStack(toFragment.getClass().getName()).commitAllowingStateLoss();
    }

    protected void hideSoftInput() {
        View view = getView();
        if (view != null && _mActivity != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
