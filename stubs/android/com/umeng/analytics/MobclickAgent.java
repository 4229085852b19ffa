// Stand-in for the Umeng analytics SDK's MobclickAgent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent. There is no analytics service here:
 * sessions and reported errors go to the log (sessions only in debug mode).
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
        if (debugMode) {
            Log.d(TAG, "session resumed: " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d(TAG, "session paused: " + context.getClass().getName());
        }
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, String.valueOf(error));
    }
}
