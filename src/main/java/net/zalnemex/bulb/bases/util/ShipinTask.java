package net.zalnemex.bulb.bases.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import java.io.IOException;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.http.task.DownLoadImg;

import org.apache.commons.collections.MapUtils;

/**
 * Fetches a remote video of a repair photo list. Input is the entry as JSON {img_url, file_type,
 * index}; a file_type "2" entry (video on the server) is downloaded and comes back as file_type
 * "1" (local video) with img_url = the local path. The message is sent with obj = the entry JSON,
 * unchanged when the download failed, so the caller can put it back at "index".
 */
public class ShipinTask extends AsyncTask<String, Integer, String> {
    private final Activity activity;
    private final Message message;

    public ShipinTask(Activity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected String doInBackground(String... params) {
        Map<String, Object> item = JsonUtils.fromJsonToCaseInsensitiveMap(params[0]);
        try {
            String path = DownLoadImg.download(activity.getApplicationContext(),
                    MapUtils.getString(item, "img_url", ""));
            item.put("img_url", path);
            item.put("file_type", "1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return JsonUtils.toJson(item);
    }

    @Override
    protected void onPostExecute(String result) {
        message.obj = result;
        message.sendToTarget();
    }
}
