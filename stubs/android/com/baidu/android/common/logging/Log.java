// Stand-in for the Baidu push SDK's logging class;
package com.baidu.android.common.logging;

/**
 * Stand-in for the Baidu push SDK's logging class; writes to android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
