/*
 * Holds compression settings: a cache directory set at construction, size limits starting at zero,
 * JPEG output and gear 3 by default.
 */
package com.valdarel.partybuilding.photoselect.photoselect.imagescale;

import android.graphics.Bitmap;

import java.io.File;

class LubanBuilder {
    File cacheDir;
    int maxHeight;
    int maxWidth;
    int maxSize;
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int gear = 3;

    LubanBuilder(File cacheDir) {
        this.cacheDir = cacheDir;
    }

}
