// Stand-in for the video-capture library's VideoCaptureActivity (a camera screen that records a video).
package com.example.takevideo.record.landscapevideocamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the video-capture library's VideoCaptureActivity (a camera screen that records a
 * video). It records through the device's camera app (MediaStore.ACTION_VIDEO_CAPTURE), copies
 * the video it returns to a file, and finishes with RESULT_OK and the file path in the extra
 * "com.jmolsmobile.extraoutputfilename" (the file named by that extra when the caller gives one,
 * else a new VID_<time>.mp4 in the app's movies folder); RESULT_CANCELED when the user backs
 * out; RESULT_ERROR (753245) when there is no camera app or the video cannot be saved.
 */
public class VideoCaptureActivity extends Activity {
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    public static final int RESULT_ERROR = 753245;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_ERROR);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = outputFile();
            if (copy(data.getData(), file)) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, file.getAbsolutePath()));
            } else {
                setResult(RESULT_ERROR);
            }
        } else if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_ERROR);
        }
        finish();
    }

    private File outputFile() {
        String name = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (!TextUtils.isEmpty(name)) {
            return new File(name);
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
    }

    private boolean copy(Uri from, File to) {
        try (InputStream in = getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
