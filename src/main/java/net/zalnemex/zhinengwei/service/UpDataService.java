/*
 * Runs background uploads in response to JSON messages handed to doAction. A "start" message posts
 * one of two one-shot Runnables on the Handler with a 10 s delay, and that Runnable starts a
 * worker thread that builds an UpData from the application context and calls upPaigong or upDta.
 * All four Runnables share the volatile isUping flag, so a worker starts only when the flag is
 * false at that moment. "stop" and onDestroy remove pending posts, and "fresh" reposts the general
 * upload after 2 s.
 */
package net.zalnemex.zhinengwei.service;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.service.BaseService;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class UpDataService extends BaseService {
    final String logTag = UpDataService.class.getSimpleName();

    /**
     * Set by a scheduler before it starts a worker, and cleared by the worker when the upload
     * returns or throws an Exception; volatile so the Handler thread sees the worker's reset.
     */
    volatile boolean isUping = false;

    private int time = 20000;
    int second = 0;

    /**
     * 首先获得Handler对象
     */
    private Handler handler = new Handler();

    Runnable run = new Runnable() {
        @Override
        public void run() {
            //post在这里定义的事件
            try {
                Log.d(logTag, "thread start");
                // The check and the set both run on the Handler thread; if an upload is still
                // marked as running, this post is dropped, not retried.
                if (!isUping) {
                    isUping = true;
                    new Thread(myThread).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //派工信息上传
    private Runnable myUpLoadPaiGong = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d(logTag, "thread start");
                if (!isUping) {//判断当前没有上传任务
                    isUping = true;
                    new Thread(myUpLoadPaiGongThread).start();//启动新线程
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable myUpLoadPaiGongThread = new Runnable() {

        @Override
        public void run() {
            try {
                isUping = true;
                Log.d(logTag, "thread over");
                new UpData(UpDataService.this.getApplicationContext()).upPaigong();
                // Reached only when upPaigong returns normally; the catch below also clears the
                // flag so later posts can start a new upload.
                isUping = false;
            } catch (Exception e) {
                isUping = false;
                // getLocalizedMessage can be null; isNotBlank skips logging for a null or blank
                // message.
                if (StringUtils.isNotBlank(e.getLocalizedMessage())) {
                    Log.e("UpDataService", e.getLocalizedMessage());
                }
            }
        }

    };

    private Runnable myThread = new Runnable() {

        @Override
        public void run() {
            try {
                isUping = true;
                Log.d(logTag, "thread over");
                new UpData(UpDataService.this.getApplicationContext()).upDta();
                isUping = false;

            } catch (Exception e) {
                isUping = false;
                if (StringUtils.isNotBlank(e.getLocalizedMessage())) {
                    Log.e("UpDataService", e.getLocalizedMessage());
                }
            }

        }

    };

    @Override
    protected void doAction(String content) {
        // Keys match case-insensitively and missing keys default to "", so a message without
        // "action" falls through every branch. Example:
        // {"ACTION":"start","type":"AddanjianweixiuActivity"} posts myUpLoadPaiGong after 10000
        // ms, while any other or missing type posts run; type itself is compared case-sensitively.
        Map<String, Object> srcMap = JsonUtils.fromJsonToCaseInsensitiveMap(content);
        String action = MapUtils.getString(srcMap, "action", "");
        String srctype = MapUtils.getString(srcMap, "type", "");
        if (action.equalsIgnoreCase("start")) {

            if (srctype.equals("AddanjianweixiuActivity")) {
                handler.postDelayed(myUpLoadPaiGong, 10000);
            } else {
                handler.postDelayed(run, 10000);
            }

        } else if (action.equalsIgnoreCase("stop")) {
            handler.removeCallbacks(run);
            handler.removeCallbacks(myUpLoadPaiGong);

        } else if (action.equalsIgnoreCase("fresh")) {
            handler.removeCallbacks(run);
            // Only run is removed before the swap; stop and onDestroy later act on whichever
            // Handler this field then holds.
            handler = new Handler();
            handler.postDelayed(run, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending uploads before the service is torn down.
        handler.removeCallbacks(run);// 销毁时停止线程
        handler.removeCallbacks(myUpLoadPaiGong);
        super.onDestroy();
    }

    @Override
    protected String getBroadcastAction() {

        // Supplies BaseService with the broadcast action string kept in AppBroadcastConst.
        return AppBroadcastConst.getOpenUpLoadServiceFilterActionStr();
    }

    public void showWaiting() {
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }


}
