/*
 * Lets the user edit the phone number held in the system config and send it to the server. init
 * pre-fills the field from the config. onclick checks the entered text, keeps it in the phone
 * field and sends an updatePhone order that names updatePhoneDataBack as the callback. The reply
 * is decoded as resultCode, then as status.code inside resultContent. Only status 200 writes phone
 * into the config and closes the screen; most other codes show a toast and leave the screen open.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Change the bound phone number: the new number (starting with 1, 11 digits, as elsewhere in
 * settings) goes to updatePhone; on success it is kept in the config and the screen closes.
 */
@EActivity(R.layout.activity_set_phone_chang)
public class SetPhoneChangActivity extends BaseActivity {

    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.phone_chang_et_phone)
    EditText phone_chang_et_phone;
    @ViewById(R.id.phone_chang_bt_ok)
    Button phone_chang_bt_ok;

    /**
     * The number last submitted; updatePhoneDataBack saves this value, so it is set before the
     * request goes out and is not re-read from the field.
     */
    String phone;

    @AfterViews
    public void init() {
        title_tv_menu.setText(R.string.set);
        title_topbar.setText(R.string.set_phone_number);
        // Starts from the stored number so the user can edit it rather than retype it.
        phone_chang_et_phone.setText(SystemConfigFactory.getInstance(this).getSystemConfig().getPhoneNumber());
    }

    @Click({R.id.title_layout_left, R.id.phone_chang_bt_ok})
    public void onclick(View v) {
        // Compared by identity: the back area closes the screen, and any other click is treated as
        // the OK button.
        if (v == title_layout_left) {
            finish();
            return;
        }
        // Trimmed first, so spaces around the number do not count towards the length.
        phone = phone_chang_et_phone.getText().toString().trim();
        // Accepted only if it starts with 1 and has exactly 11 characters; for example, a
        // 10-character entry or one starting with 2 shows the format toast and sends nothing.
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.show(this, getString(R.string.shoujihaomageshicuowu));
            return;
        }
        // userid and phone are serialized on their own and carried in the order as a JSON string
        // under data.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", SystemConfigFactory.getInstance(this).getSystemConfig().getUserId());
        data.put("phone", phone);
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("fun", getString(R.string.updatePhone));
        order.put("vst", "3");
        order.put("ver", getString(R.string.banbenhao));
        order.put("token", SystemConfigFactory.getInstance(this).getSystemConfig().getToken());
        order.put("data", JsonUtils.toJson(data));
        // The first argument matches the public method updatePhoneDataBack; rename both together.
        SettingControlFactory.getControl().updatePhoneData("updatePhoneDataBack", this, JsonUtils.toJson(order));
    }

    public void updatePhoneDataBack(String json) {
        // Blank replies are ignored without feedback, and the config keeps the old number.
        if (StringUtils.isBlank(json)) {
            return;
        }
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        // Keys match ignoring case; a missing resultCode counts as 0 and a missing status.code as
        // 200, so a reply without a status is treated as success.
        switch (MapUtils.getIntValue(map, "resultCode", 0)) {
            case 0:
                String resultContent = MapUtils.getString(map, "resultContent", "");
                if (StringUtils.isBlank(resultContent)) {
                    break;
                }
                Map<String, Object> content = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                Map<String, Object> status = MapUtils.getMap(content, "status", new HashMap<String, Object>());
                switch (MapUtils.getIntValue(status, "code", 200)) {
                    case 200:
                        // The config is updated only here, with the submitted value rather than
                        // the field's current text; finish closes the screen after the toast is
                        // queued.
                        SystemConfigFactory.getInstance(this).getSystemConfig().setPhoneNumber(phone);
                        ToastUtil.show(this, getString(R.string.baocunchenggong));
                        finish();
                        break;
                    // Each listed status code has its own message; unlisted codes fall through to
                    // the 902 message.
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
                    case 903:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                        break;
                    default:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                        break;
                }
                break;
            // Codes 3, 4 and -1 show fixed messages; other resultCode values return silently.
            case 3:
                ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                break;
            case 4:
                ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                break;
            case -1:
                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                break;
            default:
                break;
        }
    }

    /**
     * Dialog button callbacks do nothing on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Shows the shared progress indicator with the loading text; closeWaiting hides it.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
}
