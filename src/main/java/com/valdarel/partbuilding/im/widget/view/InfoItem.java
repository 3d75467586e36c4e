/*
 * Horizontal row built in code, with a title on the left and content on the right, both plain text
 * views filled through the setters.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 资料行：左边标题，右边内容。
 */
public class InfoItem extends LinearLayout {

    private final TextView mLeftTitle;
    private final TextView mRightContent;

    public InfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftTitle = new TextView(context);
        mRightContent = new TextView(context);
        mRightContent.setGravity(Gravity.END);
        // The title takes only its own width.
        addView(mLeftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the content all remaining space, and END gravity pushes
        // its text to the right edge.
        addView(mRightContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLeftTitle(int resId) {
        mLeftTitle.setText(resId);
    }

    public void setLeftTitle(String title) {
        mLeftTitle.setText(title);
    }

    public void setRightContent(String content) {
        mRightContent.setText(content);
    }

    public String getRightContent() {
        // Returns the text last shown, or an empty string if nothing was set.
        return mRightContent.getText().toString();
    }
}
