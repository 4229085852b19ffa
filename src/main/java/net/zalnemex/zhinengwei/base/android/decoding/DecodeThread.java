/*
 * Builds the zxing decode hints once, from the formats and character set given to the constructor.
 * After start(), run() gives this thread its own looper and a DecodeHandler for whichever screen
 * was passed in. getHandler() blocks the caller until that handler exists, so the UI thread can
 * post frames to the decode looper right after start().
 */
package net.zalnemex.zhinengwei.base.android.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.MipcaCaptureFragment;

/**
 * The thread that decodes preview frames: it runs a looper for a DecodeHandler bound to the scan
 * screen. Null or empty formats let zxing try every format it knows.
 */
final class DecodeThread extends Thread {

    private final MipcaActivityCapture activity;
    private final MipcaCaptureFragment fragment;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    /**
     * Counted down once, in run(), right after the handler field is set. The await in getHandler()
     * therefore also makes that write visible to the waiting thread.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        this.fragment = null;
        putHints(decodeFormats, characterSet);
    }

    DecodeThread(MipcaCaptureFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = null;
        this.fragment = fragment;
        putHints(decodeFormats, characterSet);
    }

    private void putHints(Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // An empty vector adds no POSSIBLE_FORMATS entry, so the hint is never an empty list.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    /** Waits until the thread has made its handler. */
    Handler getHandler() {
        try {
            // An interrupt ends the wait early, and the returned handler may then still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare() has to come before the DecodeHandler is made, because a Handler binds to the
        // looper of the thread that creates it.
        Looper.prepare();
        handler = activity != null ? new DecodeHandler(activity, hints) : new DecodeHandler(fragment, hints);
        // Released before loop(), because loop() does not return until the looper quits.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
