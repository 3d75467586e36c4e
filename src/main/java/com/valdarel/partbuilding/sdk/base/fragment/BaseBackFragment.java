/*
 * Wires back navigation for pages with a title bar; the title view and both back controls are
 * optional, and each is checked for null before use.
 */
package com.valdarel.partbuilding.sdk.base.fragment;

import android.view.View;

/**
 * 可返回的页面：标题栏显示模块标题，返回按钮关闭本页面。
 */
public class BaseBackFragment extends SupportFragment {

    protected void initFragmentTitle() {
        if (shopMineTopbarCentertitle != null) {
            setTitleText(mModuleInfo);
        }
        setBackListener();
    }

    @Override
    protected void initButtonCallBack() {
        setBackListener();
    }

    /**
     * One listener serves both the back icon and its surrounding layout, so tapping either one
     * closes the page.
     */
    private void setBackListener() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        };
        if (shopMineImgBackmenu != null) {
            shopMineImgBackmenu.setOnClickListener(backListener);
        }
        if (shopMineImgBackmenuLayout != null) {
            shopMineImgBackmenuLayout.setOnClickListener(backListener);
        }
    }

    /**
     * 关闭本页面：弹出返回栈，作为根页面时结束所在的Activity
     */
    protected void closeFragment() {
        // Hides the keyboard before going back so it does not stay open over the previous page.
        hideSoftInput();
        _mActivity.onBackPressed();
    }
}
