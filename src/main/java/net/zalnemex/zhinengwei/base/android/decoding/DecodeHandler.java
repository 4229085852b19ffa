/*
 * Decodes barcodes from camera preview frames on the thread whose looper this handler is bound to.
 * A decode message carries the raw frame and its size. The luminance plane is rotated a quarter
 * turn and fed to the shared MultiFormatReader. The outcome goes as decode_succeeded or
 * decode_failed to the handler of whichever capture screen, activity or fragment, built this
 * instance. A quit message stops this thread's looper.
 */
package net.zalnemex.zhinengwei.base.android.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.base.android.camera.CameraManager;
import net.zalnemex.zhinengwei.base.android.camera.PlanarYUVLuminanceSource;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.MipcaCaptureFragment;

final class DecodeHandler extends Handler {

  private static final String TAG = DecodeHandler.class.getSimpleName();

  /**
   * Only one of activity and fragment is set, depending on the constructor used; decode picks its
   * reply target by testing activity for null.
   */
  private MipcaActivityCapture activity;
  private MultiFormatReader multiFormatReader;
  private MipcaCaptureFragment fragment;

  DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
      multiFormatReader = new MultiFormatReader();
      multiFormatReader.setHints(hints);
      this.activity = activity;
  }
  DecodeHandler(MipcaCaptureFragment fragment,Hashtable<DecodeHintType, Object> hints) {
	  multiFormatReader = new MultiFormatReader();
	  multiFormatReader.setHints(hints);
	  this.fragment = fragment;
  }


  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case R.id.decode:
        // arg1 and arg2 hold the frame width and height, obj holds the frame bytes.
        decode((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case R.id.quit:
        // Stops the looper of the current thread, so no further messages are handled here.
        Looper.myLooper().quit();
        break;
    }
  }

  /**
   * Decode the data within the viewfinder rectangle, and time how long it took. For efficiency,
   * reuse the same reader objects from one decode to the next.
   *
   * @param data   The YUV preview frame.
   * @param width  The width of the preview frame.
   * @param height The height of the preview frame.
   */
  private void decode(byte[] data, int width, int height) {
	  long start = System.currentTimeMillis();
	  byte[] rotatedData = new byte[data.length];
	  // Rotates the luminance plane 90 degrees clockwise: source pixel (x, y) lands at row x,
	  // column height-1-y of a frame that is height wide. For a 4x2 frame, data[1] (x=1, y=0) goes
	  // to index 1*2+2-0-1 = 3, which is row 1, column 1. Only width*height bytes are written; the
	  // rest stay zero.
	  for (int y = 0; y < height; y++) {
		  for (int x = 0; x < width; x++)
			  rotatedData[x * height + height - y - 1] = data[x + y * width];
	  }
	  int tmp = width; // swap width and height for the rotated frame
	  width = height;
	  height = tmp;
	  Result rawResult = null;
	  PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(
			  rotatedData, width, height);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
    try {
		rawResult = multiFormatReader.decodeWithState(bitmap);
	} catch (ReaderException re) {
		// continue
    } finally {
   	 // Clears reader state after every attempt, found or not, so the next frame starts fresh.
   	 multiFormatReader.reset();
    }
    if (rawResult != null) {
        long end = System.currentTimeMillis();
        Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
        Message message;
        if(activity!=null) {
            message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
        } else {
            message = Message.obtain(fragment.getHandler(), R.id.decode_succeeded, rawResult);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
        message.setData(bundle);
        message.sendToTarget();
    } else {
        Message message;
        if(activity!=null) {
            message = Message.obtain(activity.getHandler(), R.id.decode_failed, rawResult);
        } else {
            message = Message.obtain(fragment.getHandler(), R.id.decode_failed, rawResult);
        }
        message.sendToTarget();
    }
  }

}
