/*
 * Fills the screen once in onCreate from the work order map, then waits for clicks. The back item
 * closes the screen, the two phone icons open the dialer, the signature row or image starts
 * AutographActivity, and the submit item runs setQuote. The signature comes back through
 * onActivityResult as a stored path. setQuote checks the two required fields, wraps the entries in
 * a request envelope and sends it. The reply reaches setQuoteAction, which closes the screen only
 * on success.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Pre-quotation of a work order (extra "office" = the work order JSON): shows the order, takes
 * the repair method, service price, parts and parts cost and the customer's signature, and sends
 * them with setQuote (the same field names getQuote returns; the signature file goes as img).
 */
public class PreQuotationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code of the signature screen; onActivityResult accepts a result only under this
     * code.
     */
    private static final int REQUEST_SIGN = 1;

    @BindView(R.id.title_tv_menu)
    TextView titleTvMenu;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_tv_right)
    TextView titleTvRight;
    @BindView(R.id.pre_txt_machineno)
    TextView preTxtMachineno;
    @BindView(R.id.pre_txt_hours)
    TextView preTxtHours;
    @BindView(R.id.pre_txt_oddnumbers)
    TextView preTxtOddnumbers;
    @BindView(R.id.pre_txt_user)
    TextView preTxtUser;
    @BindView(R.id.pre_txt_usernumer)
    TextView preTxtUsernumer;
    @BindView(R.id.pre_img_usernumer)
    ImageView preImgUsernumer;
    @BindView(R.id.pre_txt_state)
    TextView preTxtState;
    @BindView(R.id.pre_txt_scenename)
    TextView preTxtScenename;
    @BindView(R.id.pre_txt_scene)
    TextView preTxtScene;
    @BindView(R.id.pre_img_scene)
    ImageView preImgScene;
    @BindView(R.id.pre_txt_addr)
    TextView preTxtAddr;
    @BindView(R.id.pre_txt_stop)
    TextView preTxtStop;
    @BindView(R.id.pre_listView)
    ListView preListView;
    @BindView(R.id.pre_ll_fault)
    LinearLayout preLlFault;
    @BindView(R.id.pre_edt_measures)
    EditText preEdtMeasures;
    @BindView(R.id.pre_edt_offer)
    EditText preEdtOffer;
    @BindView(R.id.pre_edt_parts)
    EditText preEdtParts;
    @BindView(R.id.pre_edt_cost)
    EditText preEdtCost;
    @BindView(R.id.pre_img_sign)
    ImageView preImgSign;
    @BindView(R.id.autograph)
    ImageView autograph;
    @BindView(R.id.activity_pre_quotation)
    LinearLayout activityPreQuotation;
    @BindView(R.id.rlSign)
    RelativeLayout rlSign;

    /**
     * Starts empty, so every lookup below falls back to its default when the "office" extra is
     * missing or blank.
     */
    private Map<String, Object> office = new HashMap<String, Object>();
    /**
     * Empty until a signature comes back; setQuote sends it as img either way.
     */
    private String signPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_quotation);
        ButterKnife.bind(this);
        titleTvMenu.setText(R.string.fanhui);
        titleTvRight.setText(R.string.tijiao);
        String json = getIntent().getStringExtra("office");
        if (StringUtils.isNotBlank(json)) {
            office = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        }
        preTxtMachineno.setText(MapUtils.getString(office, "vcl_no", ""));
        preTxtHours.setText(MapUtils.getString(office, "vcl_worktime", ""));
        preTxtOddnumbers.setText(MapUtils.getString(office, "work_order_num", ""));
        preTxtUser.setText(MapUtils.getString(office, "uname", ""));
        preTxtUsernumer.setText(MapUtils.getString(office, "user_phone", ""));
        // A missing w_status defaults to 1, which stateText shows with R.string.yipaigong, the
        // same as any code it does not list.
        preTxtState.setText(stateText(MapUtils.getIntValue(office, "w_status", 1)));
        preTxtScenename.setText(MapUtils.getString(office, "locale_contacts", ""));
        preTxtScene.setText(MapUtils.getString(office, "locale_phone", ""));
        // The address sits one level down, in the vcl_position map; a missing map gives an empty
        // address.
        Map<String, Object> position = MapUtils.getMap(office, "vcl_position", new HashMap<String, Object>());
        preTxtAddr.setText(MapUtils.getString(position, "vcl_des", ""));
        // Only an is_halt of exactly 1 counts as stopped; a missing or other value shows
        // R.string.weitingji.
        preTxtStop.setText(MapUtils.getIntValue(office, "is_halt", 0) == 1
                ? getString(R.string.yitingji) : getString(R.string.weitingji));
        List<Map<String, Object>> faults = new ArrayList<Map<String, Object>>();
        // A fault_list that is not a List is ignored. Each element must be a Map, or the cast
        // throws ClassCastException here in onCreate.
        Object fault_list = MapUtils.getObject(office, "fault_list");
        if (fault_list instanceof List) {
            for (Object fault : (List<?>) fault_list) {
                faults.add((Map<String, Object>) fault);
            }
        }
        // The fault section is hidden when the order lists no faults.
        preLlFault.setVisibility(faults.isEmpty() ? View.GONE : View.VISIBLE);
        // Each row shows fault_part on its first line and fault_content on its second.
        preListView.setAdapter(new SimpleAdapter(this, faults, android.R.layout.simple_list_item_2,
                new String[]{"fault_part", "fault_content"}, new int[]{android.R.id.text1, android.R.id.text2}));
        titleLayoutLeft.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        preImgUsernumer.setOnClickListener(this);
        preImgScene.setOnClickListener(this);
        rlSign.setOnClickListener(this);
        autograph.setOnClickListener(this);
    }

    /**
     * Codes 0, 2, 3, 4 and 5 each have their own text; 1 and any other value fall to the default,
     * R.string.yipaigong.
     */
    private String stateText(int w_status) {
        switch (w_status) {
            case 0:
                return getString(R.string.caogao);
            case 2:
                return getString(R.string.yichufa);
            case 3:
                return getString(R.string.yidaoda);
            case 4:
                return getString(R.string.weiwancheng);
            case 5:
                return getString(R.string.yiwancheng);
            default:
                return getString(R.string.yipaigong);
        }
    }

    /**
     * Views are told apart by identity against the bound fields; rlSign and autograph both open
     * the signature screen.
     */
    @Override
    public void onClick(View v) {
        if (v == titleLayoutLeft) {
            finish();
        } else if (v == titleTvRight) {
            setQuote();
        } else if (v == preImgUsernumer) {
            dial(preTxtUsernumer.getText().toString());
        } else if (v == preImgScene) {
            dial(preTxtScene.getText().toString());
        } else if (v == rlSign || v == autograph) {
            // Passes graph 1 and identify 2 to AutographActivity; its result comes back under
            // REQUEST_SIGN.
            Intent intent = new Intent(this, AutographActivity.class);
            intent.putExtra("graph", 1);
            intent.putExtra("identify", 2);
            startActivityForResult(intent, REQUEST_SIGN);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; a blank number does nothing.
     */
    private void dial(String phone) {
        if (StringUtils.isNotBlank(phone)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data is taken; any other result, such as a cancel, leaves the
        // earlier signature in place.
        if (requestCode == REQUEST_SIGN && resultCode == 2 && data != null) {
            // The "bitmap" extra is kept as signPath and also loaded into the preview through
            // ChuliPhoto.getphoto.
            signPath = data.getStringExtra("bitmap");
            preImgSign.setImageBitmap(ChuliPhoto.getphoto(signPath));
        }
    }

    /**
     * Repair method and service price are required, while parts and parts cost may be empty and go
     * as empty strings. For example, a filled method with a blank price shows the not_null toast
     * and sends nothing.
     */
    private void setQuote() {
        String measures = preEdtMeasures.getText().toString().trim();
        String offer = preEdtOffer.getText().toString().trim();
        if (StringUtils.isBlank(measures) || StringUtils.isBlank(offer)) {
            ToastUtil.show(this, getString(R.string.not_null));
            return;
        }
        // svcc_id and svco_id take the order's service_id and work_order_id; a missing one is sent
        // as an empty string.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", SystemConfigFactory.getInstance(this).getSystemConfig().getUserId());
        data.put("svcc_id", MapUtils.getString(office, "service_id", ""));
        data.put("svco_id", MapUtils.getString(office, "work_order_id", ""));
        data.put("repairmethod", measures);
        data.put("repaircost", offer);
        data.put("repairparts", preEdtParts.getText().toString().trim());
        data.put("partscost", preEdtCost.getText().toString().trim());
        // The inner data map becomes a JSON string that is then nested inside the outer JSON, so
        // it travels as a string value; img sits beside it, outside data.
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("fun", "setQuote");
        value.put("vst", "3");
        value.put("ver", "1.2");
        value.put("token", SystemConfigFactory.getInstance(this).getSystemConfig().getToken());
        value.put("data", JsonUtils.toJson(data));
        value.put("img", signPath);
        // The first argument matches setQuoteAction, the method below that takes the reply.
        KehubaoxiuControlFactory.getControl().setQuote("setQuoteAction", this, JsonUtils.toJson(value));
    }

    /**
     * When ParseJosnUtil.parseJson returns false the screen stays open with the entries kept; on
     * true it shows a toast and closes.
     */
    public void setQuoteAction(String result) {
        if (ParseJosnUtil.parseJson(result, this)) {
            ToastUtil.show(this, getString(R.string.baocunchenggong));
            finish();
        }
    }

    /**
     * Dialog button clicks are accepted and ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Shows ProgressUtil's indicator with R.string.loading; closeWaiting hides it.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
}
