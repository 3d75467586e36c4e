/*
 * Adds no behaviour of its own. Each constructor passes straight to RecyclerView, so it acts as a
 * plain RecyclerView under its own type.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 选择图片的列表(谈心谈话详情中的图片行)。
 */
public class PickRecyclerView extends RecyclerView {

    public PickRecyclerView(Context context) {
        super(context);
    }

    public PickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
