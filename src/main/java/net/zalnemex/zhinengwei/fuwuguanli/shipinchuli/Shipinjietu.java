/*
 * Creates a thumbnail from a video file on a worker thread as soon as the object is constructed.
 * It then sends an empty message to a Handler, which sets the bitmap on the target ImageView. The
 * message is only a signal, and the bitmap travels through the shared field.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import net.zalnemex.zhinengwei.utils.CommonUtils;

/**
 *
 * 功能描述：视频截图
 *
 */
public class Shipinjietu {
    Bitmap bitmap ;
    /**
     * 视频路径
     */
    String shipinpath;
    /**
     * 截图放到哪里
     */
    ImageView v;
    /**
     * The no-argument Handler is bound to the Looper of the constructing thread, so construction
     * must happen on the UI thread for the view update to run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // If thumbnail creation returned null, the view is left unchanged.
            if (bitmap != null) {
                Log.d("devuser","进入handler");
                if (v != null) {
                    v.setImageBitmap(bitmap);
                }
            }
        }
    };

    public Shipinjietu(String shipinpath, ImageView v) {
        this.shipinpath = shipinpath;
        this.v = v;
        jietu();
    }

    private void jietu() {
        new Thread(){
            @Override
            public void run() {
                bitmap = CommonUtils.createVideoThumbnail(shipinpath,600,800);
                Message message = new Message();
                handler.sendMessage(message);
            }
        }.start();
    }
}
