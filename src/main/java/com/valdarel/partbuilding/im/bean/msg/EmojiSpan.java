/*
 * Places a drawable resource in text as an ImageSpan fixed to ALIGN_BOTTOM, with no other
 * behaviour of its own.
 */
package com.valdarel.partbuilding.im.bean.msg;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * 文字中的表情图片(与文字底部对齐)。
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId, ImageSpan.ALIGN_BOTTOM);
    }
}
