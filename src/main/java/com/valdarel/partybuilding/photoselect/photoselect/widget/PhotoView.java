/*
 * An ImageView for full-size preview. Both constructors set FIT_CENTER, so the whole image is
 * scaled to fit inside the view and centred.
 */
package com.valdarel.partybuilding.photoselect.photoselect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图预览的图片视图(居中完整显示)。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
