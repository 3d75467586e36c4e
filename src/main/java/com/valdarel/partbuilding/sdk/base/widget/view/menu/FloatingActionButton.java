/*
 * A TextView with centred text that is clickable from the start, so it takes click listeners and
 * pressed states as a menu button.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.menu;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 悬浮菜单(FloatingActionMenu)中的按钮：带文字的圆形按钮，可点击。
 */
public class FloatingActionButton extends AppCompatTextView {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
