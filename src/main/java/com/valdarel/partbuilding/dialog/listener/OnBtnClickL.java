/*
 * A callback with no arguments, called when a dialog button is clicked.
 */
package com.valdarel.partbuilding.dialog.listener;

/**
 * 对话框按钮点击回调。
 */
public interface OnBtnClickL {
    void onBtnClick();
}
