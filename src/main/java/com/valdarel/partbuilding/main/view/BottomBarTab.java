/*
 * Builds a tab as a centered column with an icon over a title. Selecting the tab tints both in
 * main_color, and they are tinted in the normal tab color otherwise.
 */
package com.valdarel.partbuilding.main.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.R;

/**
 * 底部标签：上图标下文字，选中时图标和文字着主题色。
 */
public class BottomBarTab extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private int mSelectedColor;
    private int mNormalColor;

    public BottomBarTab(Context context, int iconRes, CharSequence title) {
        super(context);
        mSelectedColor = ContextCompat.getColor(context, R.color.main_color);
        mNormalColor = ContextCompat.getColor(context, R.color.base_widgets_tab_normal);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Turns 24 dp into pixels; at density 2.0 the icon is 48 px square.
        int iconSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        // A resource id of 0 leaves the icon empty, and its space is still kept.
        if (iconRes != 0) {
            mIcon.setImageResource(iconRes);
        }
        addView(mIcon, new LayoutParams(iconSize, iconSize));

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(12);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Called after both child views exist, so the first tint is applied to them.
        setSelected(false);
    }

    /**
     * Overriding setSelected keeps the tint in step with every change, including BottomBar's
     * calls.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? mSelectedColor : mNormalColor;
        // The color filter tints the whole icon a single color.
        mIcon.setColorFilter(color);
        mTitle.setTextColor(color);
    }
}
