package net.zalnemex.zhinengwei.base.android.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.base.android.camera.CameraManager;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.MipcaCaptureFragment;

/**
 * Runs the scan on the UI thread of a scan screen (activity or fragment): starts the preview and
 * the decode thread, asks for a frame, asks again after each failed decode, and hands a decoded
 * result to the screen's handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final MipcaActivityCapture activity;
    private final MipcaCaptureFragment fragment;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        this.fragment = null;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        start();
    }

    public CaptureActivityHandler(MipcaCaptureFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = null;
        this.fragment = fragment;
        decodeThread = new DecodeThread(fragment, decodeFormats, characterSet);
        start();
    }

    private void start() {
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            if (activity != null) {
                activity.handleDecode((Result) message.obj, barcode);
            } else {
                fragment.handleDecode((Result) message.obj, barcode);
            }
        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /** Stops the preview and the decode thread; no result is delivered afterwards. */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            if (activity != null) {
                activity.drawViewfinder();
            } else {
                fragment.drawViewfinder();
            }
        }
    }
}
