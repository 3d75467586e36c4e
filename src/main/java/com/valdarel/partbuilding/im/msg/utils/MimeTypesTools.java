/*
 * Looks up a file's MIME type from the text after its last dot and falls back to the wildcard type
 * when there is no match.
 */
package com.valdarel.partbuilding.im.msg.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.valdarel.partbuilding.im.utils.IMUtil;

import java.util.Locale;

/**
 * 按扩展名取文件的 MIME 类型，未知时为 * / *。
 */
public class MimeTypesTools {

    public static String getMimeType(Context context, String path) {
        // Lower-casing with Locale.US makes "JPG" and "jpg" look up alike on any device locale; a
        // null result falls back below.
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(IMUtil.getExtensionName(path).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}
