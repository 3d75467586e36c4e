/*
 * Lays out the loading panel in code, with no XML: a centred vertical LinearLayout on a
 * GradientDrawable background holding a spinner and a label, sized from screen density.
 */
package com.valdarel.partbuilding.sdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;

/**
 * 加载框：半透明圆角底上一个转圈进度条和“加载中”文字，点击外部不关闭。
 */
public class CustomDialog extends Dialog {
    protected TextView mTextView;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding and corner radius are given in dp and converted to pixels; at density 2.0, 16 dp
        // becomes 32 px and the radius 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0xCC000000 is black with alpha 0xCC, about 80 percent opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setText(R.string.base_widgets_loading);
        mTextView.setPadding(0, padding / 2, 0, 0);
        layout.addView(mTextView);

        setContentView(layout);
        // A transparent window background leaves only the rounded panel visible instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
