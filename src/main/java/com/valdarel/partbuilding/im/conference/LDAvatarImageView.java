/*
 * ImageView subclass with only the attribute-set constructor, so it can be built only with
 * attributes, as layout inflation does.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 会议成员的头像。
 */
public class LDAvatarImageView extends ImageView {

    public LDAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
