/*
 * Shows the phone-number settings screen, with a back row, a row that opens
 * SetPhoneChangActivity_, and a row that asks for confirmation before sending a request to unbind
 * the phone number. init reads the user id and token from the system config once the views are
 * bound. A release_bound click builds a dialog and keeps it in boundDialog. That dialog's negative
 * button packs the id and token into a request and hands it to the settings control along with the
 * callback name. removePhoneDataBack then turns the reply's result and status codes into toast
 * messages.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_set_phonenumber)
public class SetPhonenumberActivity extends BaseActivity{

    @ViewById(resName = "title_topbar")
    TextView title_topbar;
    @ViewById(resName = "title_tv_menu")
    TextView title_tv_menu;
    @ViewById(resName = "title_layout_left")
    RelativeLayout title_layout_left;
    @ViewById(resName="phonenumber")
    RelativeLayout phonenumber;
    @ViewById(resName = "release_bound")
    RelativeLayout release_bound;
    Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Lets onClick recognise this dialog by identity. Each release_bound click replaces it, so
     * buttons of an earlier dialog are ignored from then on.
     */
    private Dialog boundDialog;
    /**
     * Captured once in init and reused by every unbind request sent while this screen is open.
     */
    private String userid;
    private String token;

    @AfterViews
    public void init() {
        title_tv_menu.setText(R.string.set);
        title_topbar.setText(R.string.set_phone_number);

        userid = SystemConfigFactory.getInstance(this).getSystemConfig()
                .getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig()
                .getToken();
    }
    @Click(resName = { "title_layout_left","phonenumber","release_bound"})
    public void onclik(View v) {

        // The three ids match the resName list of the @Click annotation; any other id falls
        // through the switch with no action.
        switch (v.getId()) {
            case R.id.title_layout_left:
                this.finish();
                break;
            case R.id.phonenumber:
                startActivity(SetPhoneChangActivity_.intent(this).get());
                break;
            case R.id.release_bound:
                boundDialog = DialogUtils.createDialog(this,
                        getString(R.string.cancel),
                        getString(R.string.ok),
                        getString(R.string.hint),
                        getString(R.string.not_bind));
                boundDialog.show();
                break;
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog == boundDialog){
            // A positive press returns without a request. Only the negative button below sends the
            // unbind request, and any other button value does nothing.
            if(which==Dialog.BUTTON_POSITIVE){
                return;
            }else if(which==Dialog.BUTTON_NEGATIVE){
                // This local map shadows the field of the same name. It is nested directly under
                // "data", so toJson writes it as a JSON object inside the envelope of fun, vst,
                // ver and token.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", userid);
                Map<String, Object> m1 = new HashMap<>();
                m1.put("fun", "set_phonenumber");
                m1.put("vst", "3");
                m1.put("ver", getString(R.string.banbenhao));
                m1.put("token", token);
                m1.put("data", map);
                // The callback is named by a string that matches removePhoneDataBack below, and is
                // passed together with this activity.
                SettingControlFactory.getControl().removePhoneData(
                        "removePhoneDataBack", this, JsonUtils.toJson(m1));
            }
        }
    }
    /**
     * Reads the reply in two levels, and a blank param does nothing. resultCode defaults to 0 when
     * it is missing or not numeric. For 0, the resultContent string is parsed again and its
     * status.code, defaulting to 200, picks the toast. For example, resultCode 0 with a status
     * code of 401 inside resultContent shows NET_FAIL_TOKEN_401, while a reply with no status
     * object counts as 200 and shows nothing.
     */
    public void removePhoneDataBack(String param) {
        if (StringUtils.isNotBlank(param)) {
            Map<String, Object> resultMap = JsonUtils
                    .fromJsonToCaseInsensitiveMap(param);
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String resultContent = MapUtils.getString(resultMap,
                            "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> resultContentMap = JsonUtils
                                .fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> eesultStatusMap = MapUtils
                                .getMap(resultContentMap, "status",
                                        new HashMap<String, Object>());
                        int resultStatusCode = MapUtils.getIntValue(
                                eesultStatusMap, "code", 200);
                        // Status 200 shows nothing. Any code not listed, such as 500, shows the
                        // same text as 902.
                        switch (resultStatusCode) {
                            case 200:
                                break;
                            case 400:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                // resultCode 1 and any value not listed are ignored without a message; -1 reuses
                // the 902 system-failure text.
                case 1:
                    break;
                case 3:
                    ToastUtil.show(this,getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this,getString(R.string.ERROR_PARAM));
                    break;
                case -1:
                    ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a progress indicator with the loading text; closeWaiting hides it through the same
     * ProgressUtil.
     */
    public void showWaiting() {
        ProgressUtil.show(SetPhonenumberActivity.this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
}
