/*
 * Runs a camera preview for code scanning and sends each decoded text on to
 * FuwugunaliSaomaActivity_. Opening the camera follows the preview surface's lifecycle. onResume
 * opens it at once if hasSurface is set; otherwise it registers this fragment as the SurfaceHolder
 * callback and waits for surfaceCreated. initCamera opens the CameraManager driver and creates a
 * CaptureActivityHandler, and handleDecode is the entry point for a decoded Result. onPause stops
 * the handler and closes the driver, and onDestroy shuts down the inactivity timer and releases
 * the beep player. Title bar clicks open the host's left menu, open the scan history screen or
 * call the flash handler.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.android.camera.CameraManager;
import net.zalnemex.zhinengwei.base.android.decoding.CaptureActivityHandler;
import net.zalnemex.zhinengwei.base.android.decoding.InactivityTimer;
import net.zalnemex.zhinengwei.base.android.view.ViewfinderView;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwugunaliSaomaActivity_;
import net.zalnemex.zhinengwei.main.MainActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 打开相机类
 *
 */
public class MipcaCaptureFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Stays null until initCamera opens the driver, and onPause sets it back to null. getHandler
     * hands out this field, so callers can receive null.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume reads it to choose between
     * opening the camera directly and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both are set to null on every resume and passed unchanged into each new
     * CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume and false whenever the ringer mode is not normal. When false, no
     * player is built and no beep plays.
     */
    private boolean playBeep;
    private boolean vibrate;
    SurfaceHolder holder;
    private RelativeLayout relative_saomiaojilu;
    private View rootView;
    private String rizhi = "";
    private boolean shoudiantong_flag = true;
    /**
     * Vibration lasts 200 ms per decode, and the beep plays at 0.10 of full volume on both left
     * and right channels.
     */
    private static final long VIBRATE_DURATION = 200L;
    private static final float BEEP_VOLUME = 0.10f;
    MainActivity mainActivity;
    private boolean canShowPartsQrcodeLog = true;

    Camera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("sunlei", "onCreateView");
        // Inflated without a parent. CameraManager.init must run before any CameraManager.get()
        // call in initCamera, onPause or the click handler.
        rootView = inflater.inflate(net.zalnemex.zhinengwei.R.layout.fragment_capture, null);

        // 初始化 CameraManager
        CameraManager.init(getActivity().getApplication());
        viewfinderView = (ViewfinderView) rootView.findViewById(net.zalnemex.zhinengwei.R.id.viewfinder_view);

        relative_saomiaojilu = (RelativeLayout) rootView.findViewById(R.id.relative_saomiaojilu);

        TextView title_topbar = (TextView) rootView.findViewById(R.id.title_topbar);
        TextView title_tv_menu = (TextView) rootView.findViewById(R.id.title_tv_menu);
        ImageView title_tv_right = (ImageView) rootView.findViewById(R.id.title_tv_right);
        title_topbar.setText(getString(net.zalnemex.zhinengwei.R.string.lingjiansaomiao));
        title_tv_menu.setText(net.zalnemex.zhinengwei.R.string.menu);

        RelativeLayout title_layout_left = (RelativeLayout) rootView.findViewById(net.zalnemex.zhinengwei.R.id.title_layout_left);
        title_layout_left.setOnClickListener(this);
        title_tv_right.setOnClickListener(this);
        relative_saomiaojilu.setOnClickListener(this);


        hasSurface = false;
        // A new timer is made each time the view is created. onDestroy shuts it down.
        inactivityTimer = new InactivityTimer(getActivity());

        // Without arguments (the menu creates it bare) or without the key, the value defaults to true.
        canShowPartsQrcodeLog = getArguments() == null || getArguments().getBoolean("canShowPartsQrcodeLog", true);
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d("sunlei", "零件验证+onResume");
        // The holder is looked up fresh on every resume. This local shadows the holder field.
        SurfaceHolder holder = ((SurfaceView) rootView.findViewById(net.zalnemex.zhinengwei.R.id.preview_view)).getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(holder, false);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Clearing these means the handler built by the next initCamera always receives null
        // formats and a null character set.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        // Example: with the phone in silent or vibrate mode, playBeep becomes false, initBeepSound
        // skips creating a player, and a decode only vibrates, because vibrate is still set to
        // true below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onPause() {

        super.onPause();
        Log.d("sunlei", "onPause");
        try {
            // Clearing the handler matters because initCamera only builds a handler when the field
            // is null, so the next resume gets a fresh one. Exceptions are logged so onPause
            // always completes.
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            CameraManager.get().closeDriver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        Log.d("sunlei", "onDestroy");
        try {
            // The shutdown is wrapped so that a failure here still lets the media player be
            // released and super.onDestroy run.
            inactivityTimer.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();
        Log.d("sunlei", "onStop");
    }

    @Override
    public void onStart() {

        super.onStart();
        Log.d("sunlei", "onStart");
    }


    /**
     * Handler scan result
     * 扫描成功，处理反馈信息
     *
     * @param obj
     * @param barcode
     */
    public void handleDecode(Result obj, Bitmap barcode) {

        // The timer is notified and the beep and vibration fire for every call, even when the
        // decoded text turns out to be empty.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = null;
        if (obj == null) {
            resultString = null;
        } else {
            resultString = obj.getText();
        }
        // A null Result or empty text only shows a toast. The preview is not stopped in that case.
        if (StringUtils.isEmpty(resultString)) {
            ToastUtil.show(getActivity(), getString(net.zalnemex.zhinengwei.R.string.huoquerweimaxinxishibai));

        } else {
            Intent intent = null;
            try {
                // The preview is stopped before the next screen opens. A failure here is only
                // logged, so the intent is still launched.
                CameraManager.get().stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The decoded text travels under the "result" extra.
            intent = FuwugunaliSaomaActivity_.intent(getActivity()).get();
            intent.putExtra("result", resultString);
            startActivity(intent);
        }

    }

    /**
     * If opening the driver fails, a message is shown and the method returns with no handler, so no
     * decoding starts until a later initCamera succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder, boolean openFlashlight) {

        try {

            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            ToastUtil.show(getActivity(), "打开相机失败，请检查相机是否被占用或权限是否开启");
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtil.show(getActivity(), "打开相机失败，请检查相机是否被占用或权限是否开启");
            return;
        }
        // Creating the handler only when none exists keeps surfaceCreated and onResume from
        // building two handlers for the same session.
        if (handler == null) {
            handler = new CaptureActivityHandler(MipcaCaptureFragment.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Only the first surfaceCreated after a surfaceDestroyed opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder, false);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // With this cleared, the next onResume registers the callback again instead of opening the
        // camera on a missing surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {

        return viewfinderView;
    }

    public Handler getHandler() {

        return handler;
    }

    public void drawViewfinder() {

        viewfinderView.drawViewfinder();

    }

    private void initBeepSound() {

        // The player is built at most once while it is non-null. It stays null if beeping is off
        // or loading fails, and playBeepSoundAndVibrate checks for that.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(net.zalnemex.zhinengwei.R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the reference is dropped, so later decodes skip the beep.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {

        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mediaPlayer) {

            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View view) {

        // The left title case casts the host to MainActivity, so this fragment must be hosted by a
        // MainActivity or the cast throws.
        switch (view.getId()) {

            case R.id.title_layout_left:

                ((MainActivity) getActivity()).showLeftMenu();
                break;
            case R.id.relative_saomiaojilu:
                // Opens the history screen with its two tabs.
                startActivity(LishisaomiaoFragmentActivity_.intent(getActivity()).get());
                break;
            case R.id.title_tv_right:

                // The right title icon hands the flash control to CameraManager.
                CameraManager.get().flashHandler();
                break;
        }

    }

}
