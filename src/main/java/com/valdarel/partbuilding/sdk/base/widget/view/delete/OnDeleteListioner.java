package com.valdarel.partbuilding.sdk.base.widget.view.delete;

/**
 * 列表项删除的回调。
 */
public interface OnDeleteListioner {
}
