/*
 * Opens the system package installer when the download recorded in SpUtils finishes; completion
 * broadcasts for any other download id are ignored.
 */
package net.zalnemex.myplatform.appupdater.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.zalnemex.myplatform.appupdater.updater.SpUtils;

/**
 * On DOWNLOAD_COMPLETE of the APK download started by Updater (id kept in SpUtils), opens the
 * system installer for the downloaded file.
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // -1 marks a broadcast without an id, which cannot match a real download.
        if (downloadId == -1 || downloadId != SpUtils.getInstance(context).getDownLoadId()) {
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = dm.getUriForDownloadedFile(downloadId);
        // getUriForDownloadedFile returns null when the download did not succeed, so nothing opens
        // then.
        if (apk == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a receiver's context, and the read grant
        // lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
