/*
 * Converts dp to pixels with the system display density, adding 0.5 to round to the nearest pixel.
 */
package com.bralevo.lib.util;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
