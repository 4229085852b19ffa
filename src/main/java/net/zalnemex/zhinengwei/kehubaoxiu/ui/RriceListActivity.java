/*
 * Shows a pull-to-refresh list of quotes for one service record and opens a detail screen for a
 * tapped row. onCreate reads the service id from the JSON in the "data" extra, takes the user id
 * and token from the system config, attaches an adapter over dataArray and starts a pull-down
 * refresh. That refresh calls getQuote, which sends the request, and getQuoteAction handles the
 * reply by refilling dataArray and notifying the adapter. Tapping a row serializes that row's map
 * into the "detail" extra for ViewquoteActivity.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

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
import net.zalnemex.zhinengwei.kehubaoxiu.module.RriceListAdapter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class RriceListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener {

    // UI
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.rrice_listview)
    PullToRefreshListView rriceListview;
    private RriceListAdapter adapter;
    /**
     * Handed to the adapter in onCreate and never reassigned here; getQuoteAction refills it in
     * place, and onItemClick indexes into it by row position.
     */
    private List<Map<String, Object>> dataArray = new ArrayList<>();

    private String jsonStr = "";
    private String acntid = "";
    private String token = "";
    private ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
    /**
     * Case-insensitive, so the service_id lookup matches the key whatever casing the incoming JSON
     * uses.
     */
    private Map<String, Object> jsonMap = new CaseInsensitiveMap();
    private String service_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rrice_list);
        ButterKnife.bind(this);
        titleLayoutLeft.setOnClickListener(this);
        rriceListview.setOnItemClickListener(this);
        // With no extras, service_id stays empty and the quote request later goes out with an
        // empty svcc_id.
        if (getIntent().getExtras() != null) {
            jsonStr = getIntent().getStringExtra("data");
            jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
            service_id = MapUtils.getString(jsonMap, "service_id", "");
        }
        acntid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        rriceListview.setPullLoadEnabled(true);
        rriceListview.setOnRefreshListener(this);
        adapter = new RriceListAdapter(this, dataArray);
        rriceListview.setAdapter(adapter);
        // The pull-down refresh started here, handled in onPullDownToRefresh, is the only path to
        // getQuote in this class.
        rriceListview.doPullRefreshing(true, 200);

    }

    /**
     * Builds a two-level request. The inner map (account id, service id, empty svco_id) is
     * serialized to a JSON string and nested under "data" in an outer envelope with the function
     * name, token and fixed vst and ver values. The whole envelope is then serialized again before
     * it is handed to the control.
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
        // The string passed here matches the name of the public getQuoteAction handler below; keep
        // the two in step.
        KehubaoxiuControlFactory.getControl().getCustomService1("getQuoteAction", this,
                JsonUtils.toJson(value));
    }

    /**
     * Parses the reply in two layers. The outer resultCode (0 if absent) picks the handling; for
     * 0, resultContent is parsed again and its status.code (200 if the code or the whole status is
     * missing) picks the outcome. Only 200 changes the list; every other listed inner code shows a
     * toast and keeps the current rows. For example, resultContent {"status":{"code":401}} shows
     * the token message and leaves the old rows in place.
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
                                // Clearing before adding replaces the rows instead of appending,
                                // so repeated refreshes do not stack copies of earlier results. A
                                // missing data or quotelist yields an empty list and therefore an
                                // empty screen.
                                dataArray.clear();
                                Map<String, Object> datamap = MapUtils.getMap(resultMap, "data",
                                        new CaseInsensitiveMap());
                                List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
                                        .getObject(datamap, "quotelist", new ArrayList<Map<String, Object>>());
                                dataArray.addAll(list);
                                adapter.notifyDataSetChanged();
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
                // Outer code 1, and any outer code not listed in this switch, ends without a
                // message.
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
        // Runs for blank and non-blank replies alike, so the refresh indicators are reset even
        // when nothing could be shown.
        rriceListview.onPullDownRefreshComplete();
        rriceListview.onPullUpRefreshComplete();
    }

    /**
     * Sends the tapped row as JSON under "detail" and sets no "data" extra. ViewquoteActivity
     * therefore takes its display-only branch and shows these values without sending a new
     * request.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> quotelist = dataArray.get(position);
        Intent intent = new Intent(RriceListActivity.this, ViewquoteActivity.class);
        intent.putExtra("detail", JsonUtils.toJson(quotelist));
        RriceListActivity.this.startActivity(intent);
    }

    /**
     * Only the title bar's left area is handled, and it closes this screen.
     */
    @Override
    public void onClick(View v) {
        if (v == titleLayoutLeft){
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Every pull-down, including the one started in onCreate, sends the full request again.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getQuote();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
