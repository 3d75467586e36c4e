package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the BQMM emoji view (not served by any registry): a plain TextView for a message's
 * text; the emoji sizes are kept.
 */
public class BQMMMessageText extends TextView {
    private int smallEmojiSize;
    private int bigEmojiSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallEmojiShowSize(int size) {
        smallEmojiSize = size;
    }

    public void setBigEmojiShowSize(int size) {
        bigEmojiSize = size;
    }
}
