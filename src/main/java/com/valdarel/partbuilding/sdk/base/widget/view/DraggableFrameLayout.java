/*
 * Frame layout that can be dragged by touch. onInterceptTouchEvent records the down point and
 * starting translation, then takes over the gesture once movement passes the system touch slop.
 * From then on, onTouchEvent moves the layout by changing its translation. Shorter movements leave
 * the events with the children.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的FrameLayout：手指按住移动超过触摸阈值时整个布局跟随移动，否则触摸交给子控件(如悬浮菜单)。
 */
public class DraggableFrameLayout extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private float mStartTranslationX, mStartTranslationY;
    private boolean mDragging;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // any coordinates measured relative to it.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mStartTranslationX = getTranslationX();
                mStartTranslationY = getTranslationY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis crossing the slop starts a drag; e.g. with a slop of 8, moving 9px
                // right counts even with no vertical motion.
                if (Math.abs(ev.getRawX() - mDownX) > mTouchSlop || Math.abs(ev.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The new position is the start translation plus the total finger offset since down,
            // so the layout stays under the finger without summing deltas.
            setTranslationX(mStartTranslationX + ev.getRawX() - mDownX);
            setTranslationY(mStartTranslationY + ev.getRawY() - mDownY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Resets so the next gesture starts undragged.
            mDragging = false;
        }
        return mDragging || super.onTouchEvent(ev);
    }
}
