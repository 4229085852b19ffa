/*
 * Starts a runtime permission request as soon as it is constructed: the constructor's switch picks
 * a fixed set of permissions for the code and hands them, with a callback, to
 * PermissionUtil.request. For most sets the instance is its own callback and forwards the outcome
 * to the optional onGetPermissionListener: a grant calls getPermission, and a denial shows a toast
 * for each recognised permission and then calls refusePermission. The call-phone path instead uses
 * an anonymous callback that places the call once CALL_PHONE is granted. Codes that a
 * constructor's switch does not match request nothing.
 */
package net.zalnemex.zhinengwei.utils.getpermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.utils.MyDialogActivity;
import net.zalnemex.zhinengwei.utils.getpermissions.callback.PermissionResultCallBack;

import org.apache.commons.lang.StringUtils;

public class AskPermission implements PermissionResultCallBack {


    /**
     * 向用户申请权限类
     * 功能：处理各种权限申请情况
     * 		若权限被关闭，则请求权限，可以让用户选择拒绝或接收
     * 		也可以处理申请权限成功和失败的情况
     */

    public static final int CAMERA_PERMISSION = 100;
    public static final int MAP_PERMISSION = 101;
    public static final int PUSH_PERMISSION = 102;
    public static final int CALL_PHONE_PERMISSION = 103;
    public static final int RECORD_AUDIO = 104;
    public static final int DATABASE_PERMISSION = 105;
    public static final int RECORD_AUDIO_VIDEO = 106;

    /**
     * Compared against Build.MANUFACTURER by upper-casing both sides and using contains, so any
     * manufacturer string that includes these letters in any case matches.
     */
    private final String OPPOPHONE = "oppo";

    /**
     * Set first in both constructors because every get method reads it before the constructor
     * returns.
     */
    private Activity mActivity;
    private onGetPermissionListener monGetPermissionListener;


    /**
     * Has no listener, so monGetPermissionListener stays null and results only produce denial
     * toasts. It handles CALL_PHONE_PERMISSION but not the two record codes, and number is read
     * only on that path.
     */
    public AskPermission(Activity activity, int code,String number ){
        mActivity = activity;
        switch (code){
            case CAMERA_PERMISSION:
                getCameraPermission();
                break;
            case MAP_PERMISSION:
                getMapPermission();
                break;
            case PUSH_PERMISSION:
                getPushPermisson();
                break;
            case DATABASE_PERMISSION:
                getDataBasePermission();
                break;
            case CALL_PHONE_PERMISSION:
                getCallPhonePermisson(mActivity,number);
                break;
        }
    }

    /**
     * Handles RECORD_AUDIO and RECORD_AUDIO_VIDEO but not CALL_PHONE_PERMISSION, which needs a
     * number this overload does not take.
     */
    public AskPermission(Activity activity, int code, onGetPermissionListener permissionListener ){
        mActivity = activity;
        monGetPermissionListener = permissionListener;
        switch (code){
            case CAMERA_PERMISSION:
                getCameraPermission();
                break;
            case MAP_PERMISSION:
                getMapPermission();
                break;
            case PUSH_PERMISSION:
                getPushPermisson();
                break;
            case DATABASE_PERMISSION:
                getDataBasePermission();
                break;
            case RECORD_AUDIO:
                getRecordAudioPermisson();
                break;
            case RECORD_AUDIO_VIDEO:
                getRecordAudioVideoPermisson();
                break;

        }
    }

    /**
     * 请求照相的权限
     */
    private void getCameraPermission(){


        // The choice depends only on the boolean from hasPermissionInManifest; the storage pair is
        // requested in both branches.
        String permission[] ;
        if(hasPermissionInManifest(mActivity,Manifest.permission.CAMERA)){
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE };
        }
        else{
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        PermissionUtil.getInstance().request(mActivity, permission, this);
    }


    private void getMapPermission(){
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionUtil.getInstance().request(mActivity,permission,this);
    }

    private void getPushPermisson(){
        //判断通知是否打开
        if (!NotificationsUtils.isNotificationEnabled(mActivity)){
            //OPPO手机才去打开通知
            if(Build.MANUFACTURER.toUpperCase().contains(OPPOPHONE.toUpperCase()) ){
                Intent intent = new Intent();
                intent.putExtra("message_content",mActivity.getString(R.string.please_permit_notice));
                // Read by MyDialogActivity together with the message_content text.
                intent.putExtra("message_type",3);
                intent.setClass(mActivity, MyDialogActivity.class);
                mActivity.startActivity(intent);
            }
        }

        String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_SETTINGS };
        PermissionUtil.getInstance().request(mActivity,permission,this);
    }

    private void getRecordAudioPermisson(){
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        PermissionUtil.getInstance().request(mActivity,permission,this);

    }

    private void getRecordAudioVideoPermisson(){
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        // Builds the same single-entry array that getRecordAudioPermisson passes, going through a
        // List first.
        PermissionUtil.getInstance().request(mActivity, mPermissionList.toArray(new String[]{}),this);

    }


    private void getDataBasePermission(){
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE };
        PermissionUtil.getInstance().request(mActivity,permission,this);
    }
    /**
     * 请求拨打电话的权限
     * @param context
     * @param number
     */
    private  void getCallPhonePermisson(Context context, String number){
        final String permission[] = new String[]{Manifest.permission.CALL_PHONE};
        // StringUtils.isEmpty is true for both null and "", and in that case only the toast is
        // shown and no request is made.
        if(StringUtils.isEmpty(number)){
            ToastUtil.show(context,"电话号码不能为空");
        }else{
            // Built before the check so that the already-granted branch and the grant callback
            // start the same intent.
            final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
            // When CALL_PHONE is already held, PermissionUtil is skipped and the call starts at
            // once.
            if (ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission[0]) != PackageManager.PERMISSION_GRANTED) {
                // The cast holds because the only caller passes mActivity as context.
                PermissionUtil.getInstance().request((Activity) context,permission, new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void onPermissionGranted(String... permissions) {
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {
                        // Shows the denial toast only; no listener is notified on this path.
                        permissionToast(permissions);
                    }

                    @Override
                    public void onRationalShow(String... permissions) {
                    }

                });
            }else{
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Only this no-argument grant is forwarded to the listener; the varargs overload below does
     * nothing.
     */
    @Override
    public void onPermissionGranted() {
        if (monGetPermissionListener != null) {
            monGetPermissionListener.getPermission();
        }
    }

    @Override
    public void onPermissionGranted(String... permissions) {
    }

    /**
     * The toast runs before the listener, so the listener's refusePermission sees toasts already
     * queued.
     */
    @Override
    public void onPermissionDenied(String... permissions) {
        permissionToast(permissions);
        if (monGetPermissionListener != null) {
            monGetPermissionListener.refusePermission(permissions);
        }
    }


    @Override
    public void onRationalShow(String... permissions) {
    }


    /**
     * Callers implement this to learn the outcome; refusePermission receives the denied
     * permissions as PermissionUtil passed them.
     */
    public interface onGetPermissionListener{
        void getPermission();
        void refusePermission(String... permissions);
    }


    /**
     * 检查权限（始终返回 true）
     *
     * @param context
     * @param permission
     * @return
     */
    public boolean hasPermissionInManifest(Context context, String permission) {
        if (ActivityCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
        }
        return true;
    }

    /**
     * 权限被拒接后给予提示
     * @param permissions
     */
    public void permissionToast(String... permissions){
        // Shows one toast per denied permission that matches a case; READ_EXTERNAL_STORAGE,
        // location and the others fall to default and are silent, so denying CAMERA,
        // WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE shows two toasts.
        for (String permission : permissions) {
            switch (permission) {
                //相机权限
                case Manifest.permission.CAMERA:
                    ToastUtil.show(mActivity, "拒绝相机权限，可能导致系统无法正常使用");
                    break;

                //存储权限
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    ToastUtil.show(mActivity, "拒绝内存的读写权限，您将无法获取以及上传照片信息");
                    break;

                //拨打电话
                case Manifest.permission.READ_PHONE_STATE:
                    ToastUtil.show(mActivity, "拒绝内存的读写权限，您将无法获取以及上传照片信息");
                    break;
                case Manifest.permission.CALL_PHONE:
                    ToastUtil.show(mActivity, "拒绝拨打电话的权限，您将无法通过我的小松直接拨打客服电话");
                    break;
                default:
                    break;
            }
        }
    }
}
