package net.zalnemex.myplatform.http;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

import net.zalnemex.bulb.bases.http.SendFactorynew;

/**
 * Posts one request map (fun, vst, ver, token, data) to the given address off the UI thread;
 * the result is the response body, "" when nothing came back.
 */
public class HTTPUtil extends AsyncTask<Map<String, Object>, Void, String> {
    private Context context;
    private String address;

    public HTTPUtil(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    @Override
    protected String doInBackground(Map<String, Object>... params) {
        try {
            String body = SendFactorynew.getInstance().sendByOkHttp(params[0], address, context);
            return body == null ? "" : body;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
