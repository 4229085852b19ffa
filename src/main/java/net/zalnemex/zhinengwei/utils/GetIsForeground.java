/*
 * Checks off the main thread whether this app's process is in the foreground, then reports the
 * answer on the main thread through a callback. doInBackground scans the running app processes for
 * one named after the package with foreground importance. onPostExecute hands the resulting
 * Boolean to the listener given to the constructor.
 */
package net.zalnemex.zhinengwei.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class GetIsForeground extends AsyncTask{
    private Context context;
    private OnGetIsForeground mOnGetIsForeground;

    public GetIsForeground(Context context, OnGetIsForeground mOnGetIsForeground) {
        this.context = context;
        this.mOnGetIsForeground = mOnGetIsForeground;
    }

    public interface OnGetIsForeground{
        void isForegroun(boolean isForeground);
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String myPackageName = context.getPackageName();
        List<RunningAppProcessInfo> runningProcessInfo = activityManager.getRunningAppProcesses();
        // A null process list is reported as not foreground.
        if (runningProcessInfo == null) {
            return false;
        }
        for (RunningAppProcessInfo appProcess: runningProcessInfo
        ) {
            // Matching on a process name equal to the package name only finds the app's main
            // process.
            if (appProcess.processName.equals(myPackageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }

        }
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Boolean isForeground = (Boolean) o;
        if (o != null) mOnGetIsForeground.isForegroun(isForeground);
    }
}
