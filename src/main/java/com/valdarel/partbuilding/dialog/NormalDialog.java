/*
 * Builds a dialog with a title, content and two buttons in code. It sits in a rounded white layout
 * on a transparent window at 85% of the screen width. A button click looks up the callback at the
 * same index in the array from setOnBtnClickL; a button without one calls dismiss. show and
 * dismiss play the optional BaseAnimatorSet animations on the layout. With a dismiss animation,
 * the real dismiss waits for the animation to end, and mDismissing drops repeated calls in the
 * meantime.
 */
package com.valdarel.partbuilding.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.dialog.listener.OnBtnClickL;

/**
 * 普通提示对话框：标题、内容和“取消”“确定”两个按钮，可设置出现/消失动画。
 * setOnBtnClickL 按顺序给按钮设置回调，没有回调的按钮点击后关闭对话框。
 */
public class NormalDialog extends Dialog {
    private LinearLayout mLayout;
    private TextView mTitleView;
    private TextView mContentView;
    /**
     * Empty by default, so the bounds check in the click handler makes both buttons dismiss.
     */
    private OnBtnClickL[] mOnBtnClickLs = new OnBtnClickL[0];
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    /**
     * True while the dismiss animation runs. It is reset only in onAnimationEnd.
     */
    private boolean mDismissing = false;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, for example 32 at density 2.0. Buttons use three quarters of it (24) as
        // top and bottom padding.
        int padding = (int) (16 * density);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        mLayout.setBackground(background);

        mTitleView = new TextView(context);
        mTitleView.setText(R.string.base_widgets_dialog_title);
        mTitleView.setTextSize(18);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setPadding(padding, padding, padding, 0);
        mLayout.addView(mTitleView);

        mContentView = new TextView(context);
        mContentView.setTextSize(15);
        mContentView.setPadding(padding, padding, padding, padding);
        mLayout.addView(mContentView);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        // The height of 1 is a raw pixel, not dp, so the divider is one pixel thick on every
        // screen.
        mLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        int[] buttonTexts = {R.string.base_widgets_dialog_cancel, R.string.base_widgets_dialog_ok};
        for (int i = 0; i < buttonTexts.length; i++) {
            // Copied into a final local so the listener sees its own index. 0 is cancel and 1 is
            // ok, matching buttonTexts.
            final int index = i;
            TextView button = new TextView(context);
            button.setText(buttonTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            button.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            button.setPadding(0, padding * 3 / 4, 0, padding * 3 / 4);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set callback replaces the dismiss, so it must close the dialog itself if
                    // needed. For example, setOnBtnClickL(onCancel) with one item leaves the ok
                    // button dismissing by default.
                    if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) {
                        mOnBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly between the two buttons.
            buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mLayout.addView(buttonLayout);

        setContentView(mLayout);
        // A transparent window background lets the layout's rounded corners show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after setContentView. For example, a 1080-pixel-wide screen gives a 918-pixel
        // dialog.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 是否显示标题
     */
    public NormalDialog isTitleShow(boolean isTitleShow) {
        mTitleView.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalDialog content(String content) {
        mContentView.setText(content);
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return this;
    }

    /**
     * 按顺序设置“取消”“确定”按钮的回调
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Index 0 is cancel and 1 is ok. Passing fewer leaves the remaining buttons dismissing,
        // and extra items are never used.
        mOnBtnClickLs = onBtnClickLs;
    }

    @Override
    public void show() {
        super.show();
        if (mShowAnim != null) {
            // Started after super.show, so the layout is already in the shown window.
            mShowAnim.playOn(mLayout, null);
        }
    }

    /**
     * 有消失动画时动画结束后才关闭
     */
    @Override
    public void dismiss() {
        if (mDismissAnim == null) {
            super.dismiss();
            return;
        }
        // Repeated calls during the animation return here, so super.dismiss runs only once at the
        // end.
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mLayout, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDismissing = false;
                // Calls Dialog's dismiss directly, since calling dismiss() here would start the
                // animation again.
                NormalDialog.super.dismiss();
            }
        });
    }
}
