// Stand-in for the Umeng push SDK's UmengNotifyClickActivity.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng push SDK's UmengNotifyClickActivity: the screen a tapped push
 * notification opens. The intent it was started with is handed to onMessage after onCreate has
 * returned (the SDK reads the message off the main thread first), so a subclass has finished
 * its own onCreate when onMessage runs. The message text is the intent's extra "body".
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
