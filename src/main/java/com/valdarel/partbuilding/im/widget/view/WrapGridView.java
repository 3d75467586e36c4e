/*
 * Lets a grid sit inside a scrolling page at the full height of its rows instead of scrolling by
 * itself.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的网格(放在滚动页面中)。
 */
public class WrapGridView extends GridView {

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is AT_MOST with the largest size a MeasureSpec can hold, so GridView
        // measures every row and takes their total height as its own.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
