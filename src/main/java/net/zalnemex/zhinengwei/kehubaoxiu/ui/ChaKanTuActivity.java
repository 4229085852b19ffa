/*
 * Shows one image in a dialog-sized window. onCreate reads the "url" extra and passes it to a
 * DownLoadImg task, together with a message obtained from mHandler. When mHandler receives a
 * message, it treats msg.obj as a local file path, decodes that file and shows the bitmap in
 * chakan. Tapping shanchu closes the activity.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.http.task.DownLoadImg;
import net.zalnemex.zhinengwei.R;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class ChaKanTuActivity extends Activity implements View.OnClickListener {

    ImageView chakan, shanchu;

    ChuliPhoto vhuliphotopath = new ChuliPhoto(this);

    String path = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakantu);
        //限制弹框大小
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Height is 70% and width is 90% of the default display, truncated to int. For example, a
        // 1920 x 1080 display gives height 1344 and width 972.
        params.height = (int) (display.getHeight() * 0.7);
        params.width = (int) (display.getWidth() * 0.9);
        // getStringExtra returns null when the extra is absent, so the "" default does not survive
        // this line.
        path = this.getIntent().getStringExtra("url");
        chakan = (ImageView) this.findViewById(R.id.img_chakan);
        shanchu = (ImageView) this.findViewById(R.id.img_shanchu);
        // obtainMessage returns a Message whose target is mHandler, so the task can deliver its
        // result back to this activity through it.
        DownLoadImg downLoadImg = new DownLoadImg(mHandler.obtainMessage(), getApplicationContext());
        downLoadImg.execute(path);
        shanchu.setOnClickListener(this);

    }

    // The no-argument Handler binds to the Looper of the thread that constructs the activity,
    // which is the main thread, so this code can update chakan directly.
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            String filePath = (String) msg.obj;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A null obj skips decoding and leaves the image as it was.
            if (filePath != null) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(filePath);
                    // decodeStream returns null for data it cannot decode, and
                    // setImageBitmap(null) then clears the view.
                    chakan.setImageBitmap(BitmapFactory.decodeStream(fis, null, options));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The super call still routes the message to any callback or handleMessage, after the
            // image work is done.
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        if (v == shanchu) {
            finish();
        }

    }

}
