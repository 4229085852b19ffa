/*
 * Wraps the system DownloadManager to fetch an APK and look the download up again by its id.
 * startDownload builds a request from an UpdaterConfig, names the file from the APK name stored in
 * SpUtils, enqueues it and saves the returned id through UpdaterUtils. The other methods query the
 * system by that id for the local path, the content Uri or the status. get must run before
 * startDownload, because it sets the static context that startDownload uses to reach SpUtils. The
 * DownloadManager service is looked up on the first getDM call and cached.
 */
package net.zalnemex.myplatform.appupdater.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

class FileDownloadManager {

    private DownloadManager mDownloadManager;
    private static FileDownloadManager instance;
    /**
     * Static and replaced on every get call, so startDownload uses whichever context was passed
     * most recently.
     */
    private static Context mContext;

    private FileDownloadManager(){}

    static FileDownloadManager get(Context context){
        if (instance==null){
            instance = new FileDownloadManager();
        }
        mContext = context;
        return instance;
    }

    public DownloadManager getDM(Context mContext) {
        if (mDownloadManager == null) {
            // Looked up once through the application context; after that the cached instance is
            // returned and the argument is ignored.
            mDownloadManager = (DownloadManager) mContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return mDownloadManager;
    }

    /**
     * 构建下载，提交到系统
     * @return 系统分配的ID
     */
    long startDownload(UpdaterConfig config){
        // Falls back to "update.apk" when no name has been stored; UpdateModel.download stores a
        // timestamped name before a download starts.
        String apkName = SpUtils.getInstance(mContext).getAPKName();
        String fileUrl = config.getFileUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(config.isAllowedOverRoaming());
        if (config.isCanMediaScanner()){
            request.allowScanningByMediaScanner();
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(config.isShowDownloadUI());
        // The file goes to the app-specific external Downloads directory under that name, resolved
        // with the config's context rather than mContext.
        request.setDestinationInExternalFilesDir(config.getContext(), Environment.DIRECTORY_DOWNLOADS,apkName);
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());
        // The APK MIME type lets the system treat the finished file as an installable package.
        request.setMimeType("application/vnd.android.package-archive");

        long downloadId=getDM(config.getContext()).enqueue(request);
        // The id is persisted so later status, path and Uri lookups can find this download.
        UpdaterUtils.saveDownloadId(config.getContext(), downloadId);
        return downloadId;
    }

    /**
     * Returns the COLUMN_LOCAL_URI string of the first matching row, or null when the cursor is
     * null or has no row.
     */
    private String getDownloadPath(Context context,long downloadId){
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDM(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                    return cursor.getString(columnIndex);
                }
            } finally {
                // Runs even after the return inside try, so the cursor is closed on every path.
                cursor.close();
            }
        }
        return null;
    }

    public Uri getDownloadUri(Context context,long downloadId) {
        return getDM(context).getUriForDownloadedFile(downloadId);
    }

    public int getDownloadStatus(Context context,long downloadId) {
        // Stays -1 when the query returns no cursor or no row; otherwise it holds one of the
        // DownloadManager STATUS_* values.
        int result = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDM(context).query(query);
        if (cursor != null) {
            // This loop only logs the row's columns and leaves the cursor past the last row.
            while (cursor.moveToNext()) {
                String download_bytes = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                String id = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                String local_urls = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String media_type = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                String download_status = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String total_bytes = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                Log.i("FileDownloadManager", "bytesDownload:" + download_bytes);
                Log.i("FileDownloadManager", "descrition:" + description);
                Log.i("FileDownloadManager", "id:" + id);
                Log.i("FileDownloadManager", "localUri:" + local_urls);
                Log.i("FileDownloadManager", "mimeType:" + media_type);
                Log.i("FileDownloadManager", "title:" + title);
                Log.i("FileDownloadManager", "status:" + download_status);
                Log.i("FileDownloadManager", "totalSize:" + total_bytes);

            }
        }
        if (cursor != null) {
            try {
                // Rewinds to the first row after the logging loop, so the status can still be read
                // from it.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    result = cursor.getInt(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }



}
