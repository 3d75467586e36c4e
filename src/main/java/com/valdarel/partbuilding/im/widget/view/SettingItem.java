/*
 * Settings row built in code from XML attributes: android:text becomes the left title, and
 * android:checkable decides whether the switch on the right is shown. The switch is a
 * CheckedTextView that uses the switch drawable as its check mark, and the other methods read or
 * change its checked state.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;

/**
 * 设置行：标题(android:text)，android:checkable 时右边有开关(CheckedTextView)。
 */
public class SettingItem extends LinearLayout {

    private final CheckedTextView mCheckedTextView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Indexes 0 and 1 below follow the order of this array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        mCheckedTextView = new CheckedTextView(context);
        mCheckedTextView.setCheckMarkDrawable(R.drawable.valdarel_im_setting_switch);
        // Without the attribute, the switch is gone.
        mCheckedTextView.setVisibility(a.getBoolean(1, false) ? View.VISIBLE : View.GONE);
        // Released right after the last read; the array must not be used afterwards.
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mCheckedTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CheckedTextView getCheckedTextView() {
        return mCheckedTextView;
    }

    public void toggle() {
        // Works even when the switch is hidden; the checked state still changes.
        mCheckedTextView.toggle();
    }

    public boolean isChecked() {
        return mCheckedTextView.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckedTextView.setChecked(checked);
    }
}
