// Stand-in for the Meizu channel receiver of the Umeng/agoo push SDK (a BroadcastReceiver base that the app registers for Meizu push broadcasts).
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Meizu channel receiver of the Umeng/agoo push SDK (a BroadcastReceiver base
 * that the app registers for Meizu push broadcasts). No Meizu push service exists here, so a
 * broadcast that reaches it is only logged.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MeizuPushReceiver", "push broadcast: " + (intent == null ? null : intent.getAction()));
    }
}
