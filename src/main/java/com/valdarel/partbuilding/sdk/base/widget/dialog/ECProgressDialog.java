/*
 * Progress dialog that adds two ways to set the message on the mTextView inherited from
 * CustomDialog: by string resource id or by plain text.
 */
package com.valdarel.partbuilding.sdk.base.widget.dialog;

import android.content.Context;

import com.valdarel.partbuilding.sdk.base.dialog.CustomDialog;

/**
 * 带提示文字的进度框(提交中等)，文字由 setPressText 设置，点击外部不关闭。
 */
public class ECProgressDialog extends CustomDialog {

    public ECProgressDialog(Context context) {
        super(context);
    }

    public void setPressText(int resId) {
        mTextView.setText(resId);
    }

    public void setPressText(String text) {
        mTextView.setText(text);
    }
}
