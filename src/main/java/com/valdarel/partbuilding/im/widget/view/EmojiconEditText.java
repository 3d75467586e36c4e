/*
 * AppCompatEditText subclass with only the XML constructor, so it behaves like the base field.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 可输入表情的输入框(表情按文字输入)。
 */
public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
