package net.zalnemex.bulb.bases.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.zalnemex.iemsbase.R;

import org.apache.commons.lang.StringUtils;

/**
 * Photo handling of the screens: shows a server URL or a local file in an ImageView, takes over
 * the camera shot (the capture is aimed at {@code <external storage>/warnimage.jpg}), resolves a
 * gallery pick to a file path, and decodes a scaled-down bitmap of a photo file.
 */
public class ChuliPhoto {
    /** Longest side, in pixels, of the bitmaps made by getphoto. */
    private static final int MAX_SIDE = 800;

    /**
     * Screens build this in field initialisers, before their context or fragment is ready (some
     * pass null), so images are loaded through the ImageView's own context instead.
     */
    public ChuliPhoto(Context context) {
    }

    public ChuliPhoto(android.app.Fragment fragment) {
    }

    /**
     * Loads url (http/https, or a local file path) into imageView in the background.
     * {@code skipCache} true reloads instead of using the cached copy; {@code type} 1 is a head
     * portrait, which falls back to the default portrait when the picture cannot be loaded. Other
     * pictures keep what the view showed before (the screen's loading image) while they load and
     * when they cannot be loaded.
     */
    public void DisplayImage(String url, ImageView imageView, boolean skipCache, int type) {
        if (imageView == null || StringUtils.isBlank(url)) {
            return;
        }
        Object source = url.startsWith("http://") || url.startsWith("https://") ? url : new File(url);
        DrawableRequestBuilder<Object> request = Glide.with(imageView.getContext().getApplicationContext())
                .load(source)
                .skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
        Drawable shown = imageView.getDrawable();
        request = request.placeholder(shown);
        if (type == 1) {
            request = request.error(R.drawable.morentouxiang);
        } else {
            request = request.error(shown);
        }
        request.into(imageView);
    }

    /**
     * The photo just taken by the camera, copied from warnimage.jpg to a file of its own so that
     * the next shot does not overwrite it. Returns "" when there is no shot.
     */
    public static String getPhotopath() {
        File shot = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
        if (!shot.exists()) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "ZhinengWei/photo");
        dir.mkdirs();
        File copy = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            copy(new FileInputStream(shot), copy);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return shot.getAbsolutePath();
        }
    }

    /**
     * File path of a gallery pick (the result Intent of ACTION_PICK / GET_CONTENT). Content that
     * has no file path is copied into the app cache. Returns "" when there is nothing to read.
     */
    public static String getPhotoPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (StringUtils.isNotBlank(path) && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return "";
            }
            File copy = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            copy(in, copy);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The photo at path decoded at most MAX_SIDE pixels on its longest side; null if unreadable. */
    public static Bitmap getphoto(String path) {
        if (StringUtils.isBlank(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
