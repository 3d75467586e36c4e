/*
 * Base activity for screens made of SupportFragment pages. Root pages are added with their class
 * name as tag, which is exactly what findFragment looks up. Back presses pop the fragment back
 * stack and finish the activity only when that stack is empty.
 */
package com.valdarel.partbuilding.sdk.base.activity;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 承载页面(SupportFragment)的Activity：加载根页面、按类查找页面；返回键先弹出页面返回栈，栈空时结束。
 */
public class SupportActivity extends BaseActivity {

    /**
     * Empty here; subclasses such as TestTakingActivity override it to set their own layout.
     */
    @Override
    public void initLayout() {
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        // commitAllowingStateLoss lets the add run even after state was saved, at the cost that
        // the change can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        // Returns null when no fragment has that class-name tag.
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Called from onBackPressed; a subclass can call it directly to get the same pop-or-finish
     * behaviour.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
