/*
 * Item decoration that reserves space after each child and paints a divider drawable into it:
 * below each row when the orientation is VERTICAL, and to the right of each item otherwise. The
 * drawable comes from the theme's listDivider unless replaced. With no drawable, no space is
 * reserved and nothing is drawn.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表分割线：VERTICAL(1) 在每行下方画分割线，HORIZONTAL(0) 在每列右侧画；
 * 默认用主题的 listDivider，可用 setDividerDrawable 换成自己的图。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Rect mBounds = new Rect();
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Any value other than VERTICAL is treated as horizontal by both getItemOffsets and
        // onDraw.
        mOrientation = orientation;
    }

    public void setDividerDrawable(Drawable drawable) {
        // Only stores the drawable; the list picks it up on its next layout and draw.
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // The offset equals the drawable's intrinsic height, e.g. a 2px divider adds 2px below
            // each row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // These bounds include decoration offsets and margins, so their far edge lies past the
            // divider space reserved in getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                // Adds translationY so dividers follow rows while they animate.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The divider spans the list width minus padding and fills the last
                // intrinsic-height pixels of the bounds, e.g. a bottom of 200 with a height of 2
                // draws from 198 to 200.
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
