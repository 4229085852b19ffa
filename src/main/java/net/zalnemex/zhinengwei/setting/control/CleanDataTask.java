/*
 * An AsyncTask whose background step logs a line and hands back the callback method name given to
 * its constructor; onPostExecute passes that result only to the AsyncTask default.
 */
package net.zalnemex.zhinengwei.setting.control;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

public class CleanDataTask extends AsyncTask<String, Integer, String> {
    private int STATE_FINISH = 200;// 完成
    private final int DIALOG_DOWNLOAD_PROGRESS = 0; // 设置下载
    private Message message;// -线程控制
    int m_count = 0;// -进度控制
    int id = 1;
    private String userId;
    private String callBackMethodName; // -回掉函数
    private Activity act; // -Activity上下文
    private Context context; // -上下文

    public CleanDataTask(Activity act, String callBackMethodName) {
        this.callBackMethodName = callBackMethodName;
        this.act = act;
        // The same Activity is kept both as act and as context.
        this.context = act;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        // Runs off the UI thread and ignores params; the returned name becomes onPostExecute's
        // result.
        Log.d("loginTask", "doInBackground");
        return callBackMethodName;
    }

}
