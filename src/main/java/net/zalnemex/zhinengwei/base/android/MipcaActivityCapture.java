/*
 * Runs a camera scan screen and forwards what it decodes to FuwugunaliSaomaActivity. onResume
 * opens the camera once the preview surface exists, either at once or later from surfaceCreated,
 * and then creates the CaptureActivityHandler. onPause stops that handler and releases the camera,
 * so this pair repeats on every resume. handleDecode stops the preview and starts the next screen,
 * plainly or for a result when a rizhi extra was given; onActivityResult passes a result code of 1
 * back to this screen's own caller. The title bar offers back, torch and scan history.
 */
package net.zalnemex.zhinengwei.base.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;

import java.io.IOException;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.android.camera.CameraManager;
import net.zalnemex.zhinengwei.base.android.decoding.CaptureActivityHandler;
import net.zalnemex.zhinengwei.base.android.decoding.InactivityTimer;
import net.zalnemex.zhinengwei.base.android.view.ViewfinderView;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwugunaliSaomaActivity_;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.LishisaomiaoFragmentActivity_;

import org.apache.commons.lang.StringUtils;

/**
 * 扫零件: the activity twin of MipcaCaptureFragment (same layout). A decoded text opens
 * FuwugunaliSaomaActivity with extra "result". Started from the home grid it just opens it;
 * started for a result by a service-log screen (extra "rizhi" = that screen's type, passed on as
 * int "code", and "canShowPartsQrcodeLog"), the part chosen there comes back with result code 1
 * and extra "part", and this screen hands it on to its caller and closes.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Request code for the part screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_PART = 1;

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. surfaceCreated and surfaceDestroyed keep it current,
     * and onResume uses it to choose between opening the camera now and waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private String rizhi;
    private boolean canShowPartsQrcodeLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_capture);
        // Creates the shared CameraManager on first use; later calls keep the existing one, which
        // CameraManager.get() returns below.
        CameraManager.init(getApplication());
        rizhi = getIntent().getStringExtra("rizhi");
        // Defaults to true when the caller did not set it.
        canShowPartsQrcodeLog = getIntent().getBooleanExtra("canShowPartsQrcodeLog", true);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        ((TextView) findViewById(R.id.title_topbar)).setText(getString(R.string.lingjiansaomiao));
        ((TextView) findViewById(R.id.title_tv_menu)).setText(getString(R.string.fanhui));
        findViewById(R.id.title_layout_left).setOnClickListener(this);
        findViewById(R.id.title_tv_right).setOnClickListener(this);
        findViewById(R.id.relative_saomiaojilu).setOnClickListener(this);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // The surface is not ready yet, so opening the camera waits for surfaceCreated.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops decoding before the camera is released on the next line. The handler is
            // dropped so that initCamera builds a new one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        // Releases the camera on every pause. closeDriver also clears the preview and torch flags,
        // so the torch starts off after a resume.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /** A frame was decoded (CaptureActivityHandler). */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        String resultString = obj == null ? null : obj.getText();
        // A null result or empty text only shows a toast and leaves the preview running.
        if (StringUtils.isEmpty(resultString)) {
            ToastUtil.show(this, getString(R.string.huoquerweimaxinxishibai));
            return;
        }
        // Once the preview is stopped, requestPreviewFrame does nothing, so no further frames are
        // delivered while the next screen is up.
        CameraManager.get().stopPreview();
        Intent intent = FuwugunaliSaomaActivity_.intent(this).get();
        intent.putExtra("result", resultString);
        // Only a non-blank rizhi turns this into a service-log run that waits for the chosen part.
        // A rizhi that is not a number, e.g. "abc", is logged, and the part screen starts without
        // a code.
        if (StringUtils.isNotBlank(rizhi)) {
            try {
                intent.putExtra("code", Integer.parseInt(rizhi.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("canShowPartsQrcodeLog", canShowPartsQrcodeLog);
            startActivityForResult(intent, REQUEST_PART);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 (a part was chosen) is passed on. Any other result leaves this screen
        // open, and onResume reopens the camera.
        if (requestCode == REQUEST_PART && resultCode == 1) {
            setResult(1, data);
            finish();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // openDriver throws IOException when there is no camera or open returns null. Runtime
            // failures from Camera.open, such as a camera in use, are caught too. In either case
            // no handler is created.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            ToastUtil.show(this, "打开相机失败，请检查相机是否被占用或权限是否开启");
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtil.show(this, "打开相机失败，请检查相机是否被占用或权限是否开启");
            return;
        }
        // An existing handler is kept. onPause clears it, so each resume gets a fresh one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Prevents a second surfaceCreated from opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next resume then waits for a new surface before opening the camera.
        hasSurface = false;
    }

    /**
     * Returns null before the camera has opened and again after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_tv_right:
                // Toggles the torch. It does nothing while the camera is closed.
                CameraManager.get().flashHandler();
                break;
            case R.id.relative_saomiaojilu:
                startActivity(LishisaomiaoFragmentActivity_.intent(this).get());
                break;
        }
    }
}
