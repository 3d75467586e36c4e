/*
 * Shows a determinate download progress dialog built in code, reachable from outside only through
 * Builder because the constructor is private. Callers push progress through setProgress and hear
 * about the user's choice through one OnRequestCancelListener, which is read when each event
 * fires, so it may be set before or after show. A tap on the cancel text reports onCancelBack and
 * then dismisses, and the dismissal reports onDismissBack, so a cancel yields both callbacks in
 * that order.
 */
package com.valdarel.partbuilding.sdk.base.dialog.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.listener.OnRequestCancelListener;

/**
 * 下载进度框：标题、横向进度条和百分比、取消按钮。
 * 取消按钮回调 onCancelBack 后关闭；关闭时回调 onDismissBack。只能通过取消按钮关闭。
 */
public class DownLoadingDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mPercentText;
    private OnRequestCancelListener mOnRequestCancelListener;

    private DownLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleText = new TextView(context);
        titleText.setText(R.string.base_widgets_download_title);
        titleText.setTextSize(16);
        layout.addView(titleText);

        // The horizontal style gives a determinate bar; with max 100, a progress of 45 fills 45
        // percent of it.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding;
        layout.addView(mProgressBar, barParams);

        mPercentText = new TextView(context);
        mPercentText.setGravity(Gravity.END);
        layout.addView(mPercentText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancelText = new TextView(context);
        cancelText.setText(R.string.base_widgets_download_cancel);
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.gravity = Gravity.END;
        cancelParams.topMargin = padding / 2;
        layout.addView(cancelText, cancelParams);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRequestCancelListener != null) {
                    mOnRequestCancelListener.onCancelBack();
                }
                dismiss();
            }
        });

        setContentView(layout);
        // Back key and outside touches cannot dismiss; the dialog closes through the cancel text
        // or a direct dismiss call.
        setCancelable(false);
        // Runs after mPercentText exists, so the label shows the zero percent text before the
        // first update.
        setProgress(0);
        // A Dialog holds a single dismiss listener; calling setOnDismissListener again replaces
        // this one and onDismissBack stops firing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnRequestCancelListener != null) {
                    mOnRequestCancelListener.onDismissBack();
                }
            }
        });
    }

    /**
     * 设置进度(0-100)
     */
    public void setProgress(int progress) {
        // Drives the bar and formats the same value into the label through the
        // base_widgets_download_percent resource.
        mProgressBar.setProgress(progress);
        mPercentText.setText(getContext().getString(R.string.base_widgets_download_percent, progress));
    }

    public void setOnRequestCancelListener(OnRequestCancelListener listener) {
        this.mOnRequestCancelListener = listener;
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Each build call returns a new dialog with no listener and zero progress.
         */
        public DownLoadingDialog build() {
            return new DownLoadingDialog(mContext);
        }
    }
}
