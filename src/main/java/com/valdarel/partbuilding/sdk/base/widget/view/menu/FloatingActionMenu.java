/*
 * Shows or hides every child except the last one, which acts as the menu toggle. onFinishInflate
 * picks the toggle and hides the other children, so the menu starts closed. open, close and toggle
 * all go through showItems, which sets mOpened and the items' visibility together, so the two
 * always agree.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 悬浮菜单：布局中的最后一个子控件是菜单按钮，点击它展开/收起其余子控件(菜单项)；
 * 开始时收起。setClosedOnTouchOutside(true) 时点在菜单项以外的地方也会收起。
 */
public class FloatingActionMenu extends LinearLayout {
    private View mMenuButton;
    private boolean mOpened = false;
    private boolean mClosedOnTouchOutside = false;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must declare at least one child; the last one becomes the toggle.
        mMenuButton = getChildAt(getChildCount() - 1);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
        showItems(false);
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void toggle(boolean animate) {
        if (mOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void open(boolean animate) {
        showItems(true);
    }

    public void close(boolean animate) {
        showItems(false);
    }

    private void showItems(boolean show) {
        mOpened = show;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                // GONE rather than INVISIBLE, so hidden items take no space and the vertical
                // layout shrinks to the toggle.
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no child handled reach here. A down on an open menu closes it and consumes
        // the event.
        if (mClosedOnTouchOutside && mOpened && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
