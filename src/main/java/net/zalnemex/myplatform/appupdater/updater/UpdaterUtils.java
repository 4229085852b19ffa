package net.zalnemex.myplatform.appupdater.updater;

import android.content.Context;

/**
 * Remembers the id of the running APK download, so ApkInstallReceiver knows which finished
 * download to install.
 */
public class UpdaterUtils {

    public static void saveDownloadId(Context context, long downloadId) {
        SpUtils.getInstance(context).setDownLoadId(downloadId);
    }
}
