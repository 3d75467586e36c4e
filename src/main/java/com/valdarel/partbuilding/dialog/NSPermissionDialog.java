/*
 * Builds an AlertDialog from values gathered by its Builder, where zero resource ids and the
 * visibility flags decide what is added. create adds the title, app icon, content view and buttons
 * only when they were provided, and makes the dialog non-cancelable. Button colors are applied in
 * an OnShowListener, because AlertDialog has no buttons to return until it is shown.
 */
package com.valdarel.partbuilding.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

/**
 * 权限说明对话框：标题、(可选)应用图标、自定义内容View和两个可设文字颜色的按钮，由 Builder 创建。
 * 只能通过按钮关闭。
 */
public class NSPermissionDialog extends AlertDialog {

    protected NSPermissionDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private boolean mTitleVisible = true;
        /**
         * 0 means no title. create then skips setTitle even when mTitleVisible is true.
         */
        private int mTitleId;
        private boolean mIconVisible = true;
        private View mContentView;
        /**
         * 0 means the button is not added. The listener may be null, and an AlertDialog button
         * still dismisses on click.
         */
        private int mNegativeTextId;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * 0 keeps the theme's default text color.
         */
        private int mNegativeColorId;
        private int mPositiveTextId;
        private DialogInterface.OnClickListener mPositiveListener;
        private int mPositiveColorId;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitleVisible(boolean visible) {
            this.mTitleVisible = visible;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.mTitleId = titleId;
            return this;
        }

        public Builder setIconVisible(boolean visible) {
            this.mIconVisible = visible;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.mContentView = contentView;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.mNegativeTextId = textId;
            this.mNegativeListener = listener;
            return this;
        }

        /**
         * @param colorId 颜色资源id
         */
        public Builder setNegativeButtonTextColor(int colorId) {
            this.mNegativeColorId = colorId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.mPositiveTextId = textId;
            this.mPositiveListener = listener;
            return this;
        }

        /**
         * @param colorId 颜色资源id
         */
        public Builder setPositiveButtonTextColor(int colorId) {
            this.mPositiveColorId = colorId;
            return this;
        }

        public NSPermissionDialog create() {
            final NSPermissionDialog dialog = new NSPermissionDialog(mContext);
            if (mTitleVisible && mTitleId != 0) {
                dialog.setTitle(mTitleId);
            }
            if (mIconVisible) {
                // Uses the application's icon resource id from ApplicationInfo.
                dialog.setIcon(mContext.getApplicationInfo().icon);
            }
            if (mContentView != null) {
                dialog.setView(mContentView);
            }
            if (mNegativeTextId != 0) {
                dialog.setButton(BUTTON_NEGATIVE, mContext.getString(mNegativeTextId), mNegativeListener);
            }
            if (mPositiveTextId != 0) {
                dialog.setButton(BUTTON_POSITIVE, mContext.getString(mPositiveTextId), mPositiveListener);
            }
            // Back press and touches outside do not close it, so with no buttons the user cannot
            // close it.
            dialog.setCancelable(false);
            // This replaces any show listener set earlier on the dialog.
            dialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    setButtonTextColor(dialog.getButton(BUTTON_NEGATIVE), mNegativeColorId);
                    setButtonTextColor(dialog.getButton(BUTTON_POSITIVE), mPositiveColorId);
                }
            });
            return dialog;
        }

        private void setButtonTextColor(Button button, int colorId) {
            // The null check covers a button that was not added.
            if (button != null && colorId != 0) {
                button.setTextColor(ContextCompat.getColor(mContext, colorId));
            }
        }
    }
}
