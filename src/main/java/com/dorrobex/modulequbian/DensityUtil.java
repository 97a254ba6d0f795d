package com.dorrobex.modulequbian;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density.
 */
public class DensityUtil {

    /** @return the pixels of dp, rounded */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds: 3 dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        // Not rounded: 5 px at density 2 gives 2.5.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
