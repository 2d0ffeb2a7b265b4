/*
 * Converts dp to pixels with the system display density, rounding to nearest. For example, 15 dp
 * at density 1.5 gives (int)(22.5 + 0.5) = 23. It also reports the screen size in pixels.
 */
package com.TorriNia.game.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
