/*
 * Shows one quote read-only, filled either from the server or from a row passed in. onCreate makes
 * the four text fields unfocusable and then checks the intent. A non-blank "data" extra supplies a
 * service id and triggers getQuote; the reply reaches getQuoteAction, which fills the fields from
 * the first entry of quotelist. Otherwise the "detail" extra, as sent by RriceListActivity's row
 * tap, is parsed and shown directly with no request. Both paths set the same four fields and load
 * the image at img_url into preImgSign.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class ViewquoteActivity extends BaseActivity implements View.OnClickListener {
    // UI
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.pre_edt_measures)
    EditText preEdtMeasures;
    @BindView(R.id.pre_edt_offer)
    EditText preEdtOffer;
    @BindView(R.id.pre_edt_cost)
    EditText preEdtCost;
    @BindView(R.id.pre_edt_parts)
    EditText preEdtParts;
    @BindView(R.id.pre_img_sign)
    ImageView preImgSign;
    @BindView(R.id.activity_viewquote)
    LinearLayout activityViewquote;
    @BindView(R.id.autograph)
    ImageView autograph;

    private String jsonStr = "";
    private String acntid = "";
    private String token = "";
    /**
     * Loads the quote's image into preImgSign in both display paths.
     */
    private ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
    private Map<String, Object> jsonMap = new CaseInsensitiveMap();
    private String service_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewquote);
        ButterKnife.bind(this);
        acntid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        // Making the four fields unfocusable stops the keyboard from editing them, so the screen
        // only displays the quote.
        preEdtMeasures.setFocusable(false);
        preEdtOffer.setFocusable(false);
        preEdtParts.setFocusable(false);
        preEdtCost.setFocusable(false);
        // With no extras at all, nothing is loaded and the fields stay empty; only the back
        // handler is set up.
        if (getIntent().getExtras() != null) {
            jsonStr = getIntent().getStringExtra("data");
            // A blank or absent "data" extra selects the second branch, which is the branch
            // RriceListActivity reaches by setting only "detail".
            if (StringUtils.isNotBlank(jsonStr)){
                jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
                service_id = MapUtils.getString(jsonMap, "service_id", "");
                getQuote();
            }else{
                // Keys are matched case-insensitively and default to empty strings, so a missing
                // value shows as an empty field. Note the pairing: repaircost fills preEdtOffer
                // and partscost fills preEdtCost. getQuoteAction uses the same pairing, so change
                // both together.
                jsonStr = getIntent().getStringExtra("detail");
                jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
                String repairmethod = MapUtils.getString(jsonMap, "repairmethod", "");
                String repaircost = MapUtils.getString(jsonMap, "repaircost", "");
                String repairparts = MapUtils.getString(jsonMap, "repairparts", "");
                String partscost = MapUtils.getString(jsonMap, "partscost", "");
                String img_url = MapUtils.getString(jsonMap, "img_url", "");
                preEdtMeasures.setText(repairmethod);
                preEdtOffer.setText(repaircost);
                preEdtCost.setText(partscost);
                preEdtParts.setText(repairparts);
                vhuliphotopath.DisplayImage(img_url, preImgSign, false, 0);
            }
        }
        initOnClick();
    }

    /**
     * Builds the same nested request as RriceListActivity's getQuote but sends it through the
     * control's getQuote instead of getCustomService1. The string passed matches the name of the
     * public getQuoteAction handler below.
     */
    private void getQuote() {
        Map<String, Object> datavalues = new HashMap<String, Object>();
        datavalues.put("acntid", acntid);
        datavalues.put("svcc_id", service_id);
        datavalues.put("svco_id", "");
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("fun", "getQuote");
        value.put("vst", "3");
        value.put("ver", "1.2");
        value.put("token", token);
        value.put("data", JsonUtils.toJson(datavalues));
        KehubaoxiuControlFactory.getControl().getQuote("getQuoteAction", this,
                JsonUtils.toJson(value));
    }

    /**
     * Uses the same two-layer parsing as RriceListActivity: the outer resultCode defaults to 0,
     * the inner status.code defaults to 200, and the numbered codes map to the same toast
     * messages. On success only the first quote is used, so a list of three entries shows entry
     * zero and ignores the rest.
     */
    public void getQuoteAction(String result) {
        if (StringUtils.isNotBlank(result)) {
            Map<String, Object> bufferHashMap = JsonUtils
                    .fromJsonToCaseInsensitiveMap(result);
            int resultCode = MapUtils.getIntValue(bufferHashMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String resultContent = MapUtils.getString(bufferHashMap,
                            "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> resultMap = JsonUtils
                                .fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> status = MapUtils.getMap(resultMap, "status",
                                new HashMap<String, Object>());
                        int returnCode = MapUtils.getIntValue(status, "code", 200);
                        switch (returnCode) {
                            case 200:
                                Map<String, Object> datamap = MapUtils.getMap(resultMap, "data",
                                        new CaseInsensitiveMap());
                                List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(datamap, "quotelist", new ArrayList<Map<String, Object>>());
                                // An empty quotelist leaves the fields as they were. This break
                                // exits the inner switch, and control then reaches the outer
                                // case's break.
                                if (list.isEmpty()) {
                                    break;
                                }
                                Map<String, Object> quotelist = list.get(0);
                                String repairmethod = MapUtils.getString(quotelist, "repairmethod", "");
                                String repaircost = MapUtils.getString(quotelist, "repaircost", "");
                                String repairparts = MapUtils.getString(quotelist, "repairparts", "");
                                String partscost = MapUtils.getString(quotelist, "partscost", "");
                                String img_url = MapUtils.getString(quotelist, "img_url", "");
                                // Uses the same key-to-field pairing as the detail branch in
                                // onCreate, so both paths show a quote the same way.
                                preEdtMeasures.setText(repairmethod);
                                preEdtOffer.setText(repaircost);
                                preEdtCost.setText(partscost);
                                preEdtParts.setText(repairparts);
                                vhuliphotopath.DisplayImage(img_url, preImgSign, false, 0);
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
                        }
                    }
                    break;
                // Outer code 1, and any outer code not listed here, ends silently; unlike the list
                // screen, there is no refresh indicator to reset afterwards.
                case 1:// 异常
                    break;
                case 3:// 通讯异常
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 4:// 参数异常
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
                case -1:// 系统异常
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
            }
        }
    }

    /**
     * Only the back area gets a listener; the read-only fields and the image have no click
     * handling.
     */
    private void initOnClick() {
        titleLayoutLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLayoutLeft) {
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
