// Stand-in for the Umeng push SDK's PushAgent.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's PushAgent. There is no push service here: it keeps whether
 * push is enabled and answers the callbacks on the main looper, as the SDK answers from its
 * own thread after the call returns.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    /** The device token the SDK gets from its push server on register; one per install. */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Called by every screen on start; the SDK counts app starts for its statistics. */
    public void onAppStart() {
        Log.d(TAG, "onAppStart, push enabled: " + enabled);
    }

    /** Registers the device for push and hands its device token to the callback. */
    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(final IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean on, final IUmengCallback callback) {
        enabled = on;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
