package com.ixdetec.baseframe.utils;

import android.content.res.Resources;

/**
 * Stand-in for the BQMM helper library (not served by any registry): dp to pixels on the
 * device's screen.
 */
public class DensityUtils {

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
