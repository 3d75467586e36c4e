package com.valdarel.partbuilding.sdk.base.fragment;

/**
 * 底部标签页的根页面
 */
public class BaseMainFragment extends SupportFragment {
}
