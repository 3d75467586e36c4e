/*
 * Image view that accepts a list of bitmaps but shows only the first; a null or empty list leaves
 * the current image unchanged.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 群组头像：由成员头像组成，显示其中第一张。
 */
public class CircularImageView extends AppCompatImageView {

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmaps(ArrayList<Bitmap> bitmaps) {
        if (bitmaps != null && !bitmaps.isEmpty()) {
            setImageBitmap(bitmaps.get(0));
        }
    }
}
