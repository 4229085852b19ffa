/*
 * Process-wide singleton that passes an UpdaterConfig to FileDownloadManager and, when enabled,
 * logs the URL with the returned download id.
 */
package net.zalnemex.myplatform.appupdater.updater;

import android.content.Context;
import android.util.Log;

/**
 * Starts an APK download through the system DownloadManager (FileDownloadManager); the finished
 * download is installed by ApkInstallReceiver.
 */
public class Updater {
    private static Updater instance;
    private Context context;
    private boolean showLog;

    private Updater(Context context) {
        // Keeps the application context so the long-lived singleton does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls build one instance; later calls ignore their context.
     */
    public static synchronized Updater get(Context context) {
        if (instance == null) {
            instance = new Updater(context);
        }
        return instance;
    }

    public Updater showLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public void download(UpdaterConfig config) {
        long downloadId = FileDownloadManager.get(context).startDownload(config);
        if (showLog) {
            Log.i("Updater", "download " + config.getFileUrl() + " id=" + downloadId);
        }
    }
}
