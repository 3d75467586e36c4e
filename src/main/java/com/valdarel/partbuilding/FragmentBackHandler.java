package com.valdarel.partbuilding;

/**
 * 页面自己处理返回键：返回 true 表示已处理(如回到上一级)，宿主不再关闭页面。
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
