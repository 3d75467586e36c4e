/*
 * Factory for two-button confirm dialogs. Every public overload ends in the private builder, which
 * sets the message and the OK and cancel buttons. It returns the dialog unshown, so callers must
 * call show.
 */
package com.valdarel.partbuilding.im.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valdarel.partbuilding.im.R;

/**
 * 确认对话框：提示文字，"确定"执行 positive，"取消"执行 negative(可为 null)后关闭。
 */
public class ECAlertDialog extends AlertDialog {

    protected ECAlertDialog(Context context) {
        super(context);
    }

    public static ECAlertDialog buildAlert(Context context, int messageId, DialogInterface.OnClickListener negative,
                                           DialogInterface.OnClickListener positive) {
        // Resolves the message resource and keeps both listeners.
        return buildAlert(context, context.getString(messageId), negative, positive);
    }

    public static ECAlertDialog buildAlert(Context context, String message, DialogInterface.OnClickListener positive) {
        // Passes null for negative; a button with a null listener still closes the dialog when
        // tapped.
        return buildAlert(context, message, null, positive);
    }

    private static ECAlertDialog buildAlert(Context context, String message, DialogInterface.OnClickListener negative,
                                            DialogInterface.OnClickListener positive) {
        ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.setMessage(message);
        // Both buttons are always added; only their listeners vary.
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.valdarel_im_dialog_ok_btn), positive);
        dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.valdarel_im_dialog_cancle_btn), negative);
        return dialog;
    }
}
