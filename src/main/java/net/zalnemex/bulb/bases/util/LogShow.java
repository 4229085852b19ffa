package net.zalnemex.bulb.bases.util;

import android.util.Log;

/**
 * Log output of the app, in one place so it can be switched off.
 */
public class LogShow {
    public static boolean isShow = true;

    public static void i(String tag, String msg) {
        if (isShow) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
