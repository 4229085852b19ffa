/*
 * Lets the signed-in user add a sub-user by phone number. On start it requests the user's vehicle
 * list through the settings control, and when the first phone field reaches 11 characters it asks
 * the server to validate that number. Each request is an envelope of fun, vst, ver, token and a
 * JSON data payload, and the reply comes back to a callback method named in the call. The replies
 * fill dataShebei and decide whether the confirm row and add button appear or a prompt dialog
 * opens. The add button, or the negative choice of two of the dialogs, opens
 * SetFushuShebeiActivity with the validated payload and the vehicle list; a contact picker can
 * fill the phone field, and a SETING_ACTIVITY_FINISH broadcast closes the screen.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 新增副属用户
 */
@EActivity(R.layout.activity_set_additem_fushu)
public class SetAdditemFushuActivity extends BaseActivity implements BaseInterface {

    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.agin_sait)
    RelativeLayout agin_sait;
    @ViewById(R.id.sait_right)
    ImageView sait_right;

    @ViewById(R.id.add_sait_phone)
    ImageView add_sait_phone;
    @ViewById(R.id.sait_phone)
    EditText sait_phone;
    @ViewById(R.id.agin_sait_phone)
    EditText agin_sait_phone;
    @ViewById(R.id.sait_newphone)
    Button sait_newphone;


    /**
     * Created by validPhoneDataBack for result codes 1 to 4; onClick(DialogInterface) compares the
     * clicked dialog against these references to tell which prompt was answered.
     */
    private Dialog phoneDialog,phonenumberDialog,you_phoneDialog,notadd_phoneDialog;

    /**
     * userid and token are read once in initView and go into every request; phontnumber holds the
     * untrimmed number last sent by yanzhengphone, which the confirm field's listener compares
     * against.
     */
    String userid, token,phontnumber;

    /**
     * Request envelope, rebuilt for each request, so it only ever holds the most recent one.
     */
    Map<String, Object> initdatas;
    /**
     * Set by driverDataBack only on a 200 reply, wrapping the server's vcl_list under the same
     * key; it is forwarded as the "intentData" extra and stays null until that reply arrives.
     */
    Map<String, Object> dataShebei;
    /**
     * Payload of the last validation request (userid and sub_user_phone), later forwarded as the
     * "initData_shebei" extra.
     */
    Map<String,Object>data;
    Map<String,Object> mapdata;
    String name = "";
    boolean isTel = true;
    String aginphonenumber;
    List<Map<String, Object>> list;
    //关闭该界面的广播
    public static String SETING_ACTIVITY_FINISH = "NET.ZALNEMEX.ZHINENGWEI.SETTING.SET_ADDITEM_FUSHUACTIVITY";

    /**
     * Finishes the activity for any intent it receives; which intents reach it is decided by the
     * filter built in onResume.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Runs after the views are injected; the credentials are read before init because the
     * vehicle-list request carries the token.
     */
    @AfterViews
    public void initView() {
        title_tv_menu.setText(R.string.sait_count);
        title_topbar.setText(R.string.new_sait_count);
        userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        init();
    }

    /**
     * The payload {"userid": ...} is JSON-encoded into a string inside the envelope, and the whole
     * envelope is encoded again, so the payload travels as a nested JSON string.
     */
    public void init(){
        Map<String,Object>map=new HashMap<String,Object>();
        map.put("userid",userid);

        initdatas = new HashMap<String, Object>();
        initdatas.put("fun", getString(R.string.getDriverList));
        initdatas.put("vst", "3");
        initdatas.put("ver", getString(R.string.getDriverList_ver));
        initdatas.put("token", token);
        initdatas.put("data", JsonUtils.toJson(map));
        // The reply is delivered to driverDataBack, which is passed by name together with this
        // activity.
        SettingControlFactory.getControl().driverData("driverDataBack",
                this, JsonUtils.toJson(initdatas));

    }
    /**
     * Decodes in two levels: the outer resultCode (0 when missing) gives the call outcome, and for
     * 0 the resultContent string is parsed again and its status.code picks the server outcome. A
     * blank reply, outer code 1 or any outer code not listed (such as 2) shows nothing. The maps
     * are case-insensitive, so the casing of the server's keys does not matter.
     */
    public void driverDataBack(String dataBack){
        int resultCode=0;
        if(StringUtils.isNotBlank(dataBack)){
            Map<String,Object>map= JsonUtils.fromJsonToCaseInsensitiveMap(dataBack);
            resultCode= MapUtils.getIntValue(map,"resultCode",0);
            switch (resultCode) {
                case 0:
                    String resultContent= MapUtils.getString(map,"resultContent","");
                    if(StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> content = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> status = MapUtils.getMap(content, "status", new HashMap<String, Object>());
                        // A missing status becomes an empty map and so code 200, which means a
                        // reply without status is treated as success.
                        int code = MapUtils.getIntValue(status, "code", 200);
                        switch (code) {
                            case 200:
                                Map<String, Object> result = MapUtils.getMap(content, "data", new HashMap<String, Object>());
                                List<Map<String, Object>> vcl_list1 = new ArrayList<>();
                                // The empty list from the line above is replaced; if data has no
                                // vcl_list the cast gives null and null is stored.
                                vcl_list1=(List<Map<String, Object>>) MapUtils.getObject(result, "vcl_list");
                                dataShebei=new HashMap<>();
                                dataShebei.put("vcl_list",vcl_list1);
                                break;
                            case 400:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            // Any server code not listed gets the same message as 902.
                            default:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case 1:

                    break;
                case 3:
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
            }
        }
    }
    /**
     * One handler for five views; clicks on the two phone fields match no case and do nothing.
     */
    @Click({R.id.title_layout_left,R.id.add_sait_phone,R.id.sait_newphone,R.id.sait_phone,R.id.agin_sait_phone})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.add_sait_phone:
                //显示所有联系人
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is what onActivityResult checks before reading the picked
                // contact.
                startActivityForResult(intent, 1);
                break;
            case R.id.sait_newphone:
                // Both fields are compared after trimming: first both must be non-empty, then
                // equal, then well-formed.
                if (StringUtils.isNotEmpty(agin_sait_phone.getText().toString().trim())
                        &&StringUtils.isNotEmpty(sait_phone.getText().toString().trim())) {
                    if (agin_sait_phone.getText().toString().trim().equals(sait_phone.getText().toString().trim())) {
                        // The two trimmed values are already equal here, so this passes only when
                        // the number starts with "1" and has exactly 11 characters. For example,
                        // "12345678901" passes, while "22345678901" or "1234567890" shows the
                        // format toast.
                        if (agin_sait_phone.getText().toString().trim().startsWith("1")
                                && (agin_sait_phone.getText().toString().trim().length()==11
                                    ||sait_phone.getText().toString().trim().startsWith("1"))
                                &&sait_phone.getText().toString().trim().length()==11) {
                            // Started without a result request, so this screen stays open
                            // underneath; only the back arrow or the finish broadcast closes it on
                            // this path.
                            Intent intent1 = SetFushuShebeiActivity_.intent(this).get();
                            intent1.putExtra("initData_shebei", JsonUtils.toJson(data));
                            intent1.putExtra("intentData",JsonUtils.toJson(dataShebei));
                            startActivity(intent1);
                        } else {
                            ToastUtil.show(this, getString(R.string.shoujihaomageshicuowu));
                        }
                    }else {
                        Toast.makeText(this,R.string.not_right,Toast.LENGTH_LONG).show();
                    }
                }else {
                    // When both fields are empty the sait_phone block runs last, so focus ends on
                    // the first field.
                    Toast.makeText(this,R.string.not_null,Toast.LENGTH_LONG).show();
                    if (StringUtils.isEmpty(agin_sait_phone.getText().toString().trim())){
                        agin_sait_phone.setFocusable(true);
                        agin_sait_phone.setFocusableInTouchMode(true);
                        agin_sait_phone.requestFocus();
                    }
                    if (StringUtils.isEmpty(sait_phone.getText().toString().trim())){
                        sait_phone.setFocusable(true);
                        sait_phone.setFocusableInTouchMode(true);
                        sait_phone.requestFocus();
                    }

                }
                break;

        }
    }
    @AfterTextChange({R.id.agin_sait_phone})
    public void AfterTextChang(Editable editable) {
        // The tick is shown only when the confirm text equals the number last sent for validation.
        // Otherwise it is hidden.
        if (phontnumber.equals(editable.toString())){
            sait_right.setVisibility(View.VISIBLE);
        } else {
            sait_right.setVisibility(View.INVISIBLE);
        }

    }
    @AfterTextChange({R.id.sait_phone})
    public void AfterText(Editable editable){
        // Fires only when the raw length is exactly 11. Typing the 11th digit sends one
        // validation, deleting a digit and retyping it sends another, and 12 characters send none.
        // Text set by the contact picker passes through here too.
        if (editable.length()==11){
            yanzhengphone();
        }
    }
   public void yanzhengphone(){
       // Stored untrimmed, unlike the trimmed comparison the add button makes.
       phontnumber=sait_phone.getText().toString();
       // The confirm field and add button show again only when this number is accepted.
       agin_sait.setVisibility(View.GONE);
       sait_newphone.setVisibility(View.GONE);
       // Rebuilt on each validation so that the forwarded payload always carries the latest
       // number.
       data=new HashMap<String,Object>();
       data.put("userid",userid);
       data.put("sub_user_phone",phontnumber);
       initdatas = new HashMap<String, Object>();
       initdatas.put("fun", getString(R.string.validPhone));
       initdatas.put("vst", "3");
       initdatas.put("ver", getString(R.string.validPhone_ver));
       initdatas.put("token", token);
       initdatas.put("data", JsonUtils.toJson(data));
       // The reply is delivered to validPhoneDataBack.
       SettingControlFactory.getControl().validPhoneData("validPhoneDataBack",
               this, JsonUtils.toJson(initdatas));
   }
    /**
     * Uses the same outer and inner decoding as driverDataBack; on a 200 reply the data's
     * result_code chooses the next step, and a missing result_code counts as 0.
     */
    public void validPhoneDataBack(String dataBack){
        int resultCode=0;
        if(StringUtils.isNotBlank(dataBack)){
            Map<String,Object> map= JsonUtils.fromJsonToCaseInsensitiveMap(dataBack);
            resultCode= MapUtils.getIntValue(map,"resultCode",0);

            switch (resultCode){
                case 0:
                    String resultContent= MapUtils.getString(map,"resultContent","");
                    if(StringUtils.isNotBlank(resultContent)){
                        Map<String,Object> content= JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String,Object> status= MapUtils.getMap(content,"status",new HashMap<String, Object>());
                        int code= MapUtils.getIntValue(status,"code",200);
                        switch (code){
                            case 200:
                                Map<String, Object> data=MapUtils.getMap(content,"data",new HashMap<>());
                                int result_code= MapUtils.getIntValue(data,"result_code",0);
                                String subname=MapUtils.getString(data,"subname");
                                // Only 0 brings back the confirm row and add button that
                                // yanzhengphone hid; codes 1 to 4 leave them hidden and open a
                                // dialog instead.
                                if (result_code==0){
                                    agin_sait.setVisibility(View.VISIBLE);
                                    sait_newphone.setVisibility(View.VISIBLE);
                                }
                                if (result_code==1){
                                    // Codes 1 and 2 show the same message with subname inserted
                                    // and differ only in the second button label; onClick handles
                                    // both dialogs by continuing to the device screen on the
                                    // negative choice.
                                    phoneDialog=DialogUtils.createDialog(this,
                                            getResources().getString(R.string.cancel),
                                            getResources().getString(R.string.verify),
                                            getResources().getString(R.string.hint),
                                            getString(R.string.user_repeats)+subname+getString(R.string.user_repeat_ok));
                                    phoneDialog.show();
                                }
                                if (result_code==2){
                                    phonenumberDialog=DialogUtils.createDialog(this,
                                            getResources().getString(R.string.cancel),
                                            getResources().getString(R.string.ok),
                                            getResources().getString(R.string.hint),
                                            getString(R.string.user_repeats)+subname+getString(R.string.user_repeat_ok));
                                    phonenumberDialog.show();
                                }
                                // Codes 3 and 4 are informational only; both of their buttons just
                                // dismiss the dialog.
                                if (result_code==3){
                                    you_phoneDialog=DialogUtils.createDialog(this,
                                            getResources().getString(R.string.cancel),
                                            getResources().getString(R.string.ok),
                                            getResources().getString(R.string.hint),
                                            getString(R.string.younot_add_phone));
                                    you_phoneDialog.show();
                                }
                                if (result_code==4){
                                    notadd_phoneDialog=DialogUtils.createDialog(this,
                                            getResources().getString(R.string.cancel),
                                            getResources().getString(R.string.ok),
                                            getResources().getString(R.string.hint),
                                            getString(R.string.not_add_phone));
                                    notadd_phoneDialog.show();

                                }
                                break;
                            case 400:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case 1:
                    break;
                case 3:
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick with request code 1 is read; a cancelled pick leaves the field
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                Map<String, Object> map = getLinkmanAndTel(intent, this);
                if (map != null) {
                    String tel = MapUtils.getString(map, "tel", "");
                    // Setting the text fires AfterText, so an 11-character number is validated at
                    // once; a number stored with spaces or a country prefix has another length and
                    // is not validated.
                    sait_phone.setText(tel);
                } else {
                    Toast.makeText(this, getString(R.string.huoqulink), Toast.LENGTH_LONG).show();
                }

        }
        // Request code 2 comes from the dialog path; this screen finishes whatever result the
        // device screen returns, including a back press.
        if (requestCode==2){
            finish();
        }
    }
    // 根据uri获取选择联系人的电话
    public static Map<String, Object> getLinkmanAndTel(Intent uri, Activity activity) {
        // Starts empty and each contact row overwrites "linkman" and "tel", so the last row wins;
        // an empty cursor returns an empty map, and the caller then sets the field to "".
        Map<String, Object> map = new HashMap<>();
        Uri contactData = uri.getData();
        ContentResolver reContentResolverol = activity.getContentResolver();
        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
        cursor.getPosition();
        String tel = "";
        while (cursor.moveToNext()) {
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(nameFieldColumnIndex);
            // Looks up the phone rows of this contact by its _ID in the Phone table.
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{String.valueOf(contactId)}, null);
            // tel is overwritten for each phone row, so a contact with several numbers yields the
            // last one returned. tel is not reset between contacts, so a contact with no number
            // keeps the previous value or "".
            while (phone.moveToNext()) {
                tel = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            // Each inner cursor is closed before the next contact row is read.
            phone.close();

            map.put("linkman", username);
            map.put("tel", tel);
        }
        cursor.close();
        return map;
    }

    /**
     * Dialogs are matched by identity. For phoneDialog and phonenumberDialog the positive button
     * dismisses, and the negative one opens the device screen with request code 2 so that its
     * return finishes this screen; the "init" extra carries mapdata.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog==phoneDialog){
            if(which==dialog.BUTTON_POSITIVE){
                dialog.dismiss();
            }
            if(which==dialog.BUTTON_NEGATIVE){
               final Intent intent1 = SetFushuShebeiActivity_.intent(this).get();
                intent1.putExtra("initData_shebei", JsonUtils.toJson(data));
                intent1.putExtra("init",JsonUtils.toJson(mapdata));
                intent1.putExtra("intentData",JsonUtils.toJson(dataShebei));
                startActivityForResult(intent1, 2);
            }
        }
        if (dialog==phonenumberDialog){
            if (which ==dialog.BUTTON_POSITIVE){
                dialog.dismiss();
            }
            if (which==dialog.BUTTON_NEGATIVE){
                final Intent intent2=SetFushuShebeiActivity_.intent(this).get();
                intent2.putExtra("initData_shebei", JsonUtils.toJson(data));
                intent2.putExtra("init",JsonUtils.toJson(mapdata));
                intent2.putExtra("intentData",JsonUtils.toJson(dataShebei));
                startActivityForResult(intent2,2);
            }
        }
        // Both buttons of this dialog and of you_phoneDialog only dismiss it.
        if (dialog==notadd_phoneDialog){
            if (which==dialog.BUTTON_POSITIVE){
                dialog.dismiss();
            }
            if (which==dialog.BUTTON_NEGATIVE){
                notadd_phoneDialog.dismiss();
            }
        }
        if (dialog==you_phoneDialog){
            if (which==dialog.BUTTON_POSITIVE){
                dialog.dismiss();
            }
            if (which==dialog.BUTTON_NEGATIVE){
                you_phoneDialog.dismiss();
            }
        }
    }

    /**
     * The receiver is registered on every resume and unregistered only in onDestroy, so the
     * broadcast can close this screen while it is paused or behind the device screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SETING_ACTIVITY_FINISH);
        registerReceiver(broadcastReceiver, intentFilter); //注册广播
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, while the activity is still fully alive.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * BaseInterface hooks: showWaiting shows the progress indicator with the loading text, and
     * closeWaiting hides it.
     */
    @Override
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    @Override
    public void closeWaiting() {
        ProgressUtil.hide();
    }
}
