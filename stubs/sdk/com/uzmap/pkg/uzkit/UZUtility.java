// Stand-in for the APICloud engine's helpers (com.uzmap.pkg.uzkit.UZUtility); the engine is a host program, not served.
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

public class UZUtility {

    public static int dipToPix(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** @return the colour of "#rrggbb", "#aarrggbb" or a colour name; 0 (transparent) for anything else, "" included */
    public static int parseCssColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
