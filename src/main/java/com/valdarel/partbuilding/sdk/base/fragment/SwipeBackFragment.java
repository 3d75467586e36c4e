package com.valdarel.partbuilding.sdk.base.fragment;

/**
 * 可返回的页面(通话界面的基类)：与 SupportFragment 相同，不带侧滑手势。
 */
public class SwipeBackFragment extends SupportFragment {
}
