/*
 * Runs download on a background thread and hands the result to the caller's Message: the local
 * path in obj on success, or null on any IOException. The cached file is named from the URL's hash
 * plus its extension, so a repeat request for the same URL returns the file already on disk
 * without a network call.
 */
package net.zalnemex.bulb.bases.http.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

/**
 * Downloads the file at a URL into the app cache and sends the message with obj = the local path,
 * or obj = null when the download failed. A file already fetched for the same URL is reused.
 */
public class DownLoadImg extends AsyncTask<String, Integer, String> {
    private final Message message;
    private final Context context;

    public DownLoadImg(Message message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return download(context, params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the main thread after doInBackground and sends the message once, with the path
        // or null.
        message.obj = path;
        message.sendToTarget();
    }

    /** Fetches url into the cache directory; returns the local file path. */
    public static String download(Context context, String url) throws IOException {
        if (StringUtils.isBlank(url)) {
            throw new IOException("no url");
        }
        // Uses the external cache directory when it is available, else the internal one.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        File file = new File(dir, "down_" + Integer.toHexString(url.hashCode()) + ext);
        // An empty file is not taken as cached and is fetched again.
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // Bytes go to a .part file first and are renamed only after a complete copy, so an
        // interrupted download does not leave a file that the cache check above would accept.
        File part = new File(dir, file.getName() + ".part");
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200 ends in an IOException, which leaves obj null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
            conn.disconnect();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        return file.getAbsolutePath();
    }
}
