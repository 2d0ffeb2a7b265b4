/*
 * Writes debug log lines; the one-argument form uses the tag AdUtil.
 */
package com.TorriNia.game.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        log("AdUtil", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
