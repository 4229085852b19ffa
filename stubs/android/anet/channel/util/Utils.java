// Stand-in for the push SDK's networking utility anet.channel.util.Utils, of which the app uses only the static application context.
package anet.channel.util;

import android.content.Context;

/**
 * Stand-in for the push SDK's networking utility anet.channel.util.Utils, of which the app uses
 * only the static application context. Nothing here sets it: the app sets it when it starts
 * (Application.onCreate: Utils.context = this).
 */
public class Utils {
    public static Context context;
}
