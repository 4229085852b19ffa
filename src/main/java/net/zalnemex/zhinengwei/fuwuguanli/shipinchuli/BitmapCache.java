/*
 * displayBmp uses the thumbnail path as the cache key when there is one, otherwise the source
 * path. On a soft-cache hit it answers at once. On a miss it blanks the ImageView and decodes on a
 * new thread with Bimp.revitionImageSize256. The result, or null if decoding failed, goes back
 * through the main-looper Handler, which stores it in imageCache and calls the callback, so the
 * map is written only on the main thread.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads album images for grid cells off the UI thread and keeps them softly in memory by path.
 * The thumbnail is used when there is one, otherwise the source picture decoded at 256 px.
 */
public class BitmapCache {

    private static final String TAG = "BitmapCache";
    /**
     * Brings decode results back to the main looper, where views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The VM may clear softly held bitmaps; a cleared entry counts as a miss and is decoded again.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageCallback {
        /**
         * @param params params[0] is the source path the load was asked for
         */
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private void put(String path, Bitmap bmp) {
        // Failed decodes (null) are not stored, so the next request tries again.
        if (!TextUtils.isEmpty(path) && bmp != null) {
            imageCache.put(path, new SoftReference<Bitmap>(bmp));
        }
    }

    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            Log.e(TAG, "no paths pass in");
            return;
        }
        final String path;
        final boolean isThumbPath;
        // A non-empty thumbnail path wins even when a source path is also given.
        if (!TextUtils.isEmpty(thumbPath)) {
            path = thumbPath;
            isThumbPath = true;
        } else {
            path = sourcePath;
            isThumbPath = false;
        }
        SoftReference<Bitmap> reference = imageCache.get(path);
        Bitmap cached = reference == null ? null : reference.get();
        if (cached != null) {
            if (callback != null) {
                // The callback receives sourcePath rather than the key, so callers can check it
                // against the item the view shows now.
                callback.imageLoad(iv, cached, sourcePath);
            }
            iv.setImageBitmap(cached);
            return;
        }
        // Blanked so that a reused view does not keep its previous picture while this one loads.
        iv.setImageBitmap(null);

        new Thread() {
            public void run() {
                Bitmap thumb = null;
                try {
                    if (isThumbPath) {
                        thumb = Bimp.revitionImageSize256(thumbPath);
                    }
                    // Falls back to the source file when there was no thumbnail or the thumbnail
                    // gave no bitmap.
                    if (thumb == null) {
                        thumb = Bimp.revitionImageSize256(sourcePath);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "decode failed: " + path, e);
                }
                final Bitmap bmp = thumb;
                handler.post(new Runnable() {
                    public void run() {
                        put(path, bmp);
                        if (callback != null) {
                            // Unlike the cache hit, nothing here sets the bitmap on iv; the
                            // callback has to do that, and it may receive null.
                            callback.imageLoad(iv, bmp, sourcePath);
                        }
                    }
                });
            }
        }.start();
    }
}
