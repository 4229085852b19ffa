/*
 * Shows the user report for one service record and lets the user close the case. After view
 * injection, inSetData reads the user id and token from the system config and reads service_id,
 * vcl_id and s_status from the JSON in the "baogao" intent extra. Unless s_status is 1, it then
 * requests the stored report. Each request is a JSON envelope (fun, vst, ver, token, data) sent
 * through KehubaoxiuControlFactory's control with the name of a reply method,
 * getCustomServiceReportAction or closeCaseAction, as a string. Closing goes from the button to a
 * confirmation dialog, then to closeCase, and on success sets a result and finishes.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.module.GridViewAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 用户报告界面
 */
@EActivity(R.layout.activity_baogao)
public class YonghuBaogaoaActivity extends BaseActivity {
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.baogao_tv_wulianjian)
    TextView tv_wulianjian;
    @ViewById
    TextView title_topbar;
    @ViewById(R.id.baogao_edit_neirong)
    EditText edit_neirong;
    @ViewById(R.id.baogao_bt_jiean)
    Button bt_jiean;
    @ViewById(R.id.grid_view)
    ListView grid_view;
    @ViewById(R.id.baogao_edit_feiyong)
    EditText edit_feiyong;
    /**
     * Confirmation dialog built in inSetData; its positive button, handled in
     * onClick(DialogInterface, int), is what starts closeCase.
     */
    private Dialog jieAnDialog;
    /**
     * These default to empty strings, so when the intent has no extras the requests carry "" for
     * service_id and vcl_id.
     */
    private String userid="",token="",service_id="",service_content="",
            expenses="",vcl_id="";
    /**
     * Taken from the intent JSON, and 0 when absent because getIntValue defaults to 0. A value of
     * 1 skips the report request and makes a successful close finish with result code 2 instead of
     * 1.
     */
    private int s_status=0;
    /**
     * Rows shown by grid_adapter; filled from part_list in getCustomServiceReportAction and
     * cleared before each refill.
     */
    List<Map<String,Object>> dataArray = new ArrayList<Map<String,Object>>();
    List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
    GridViewAdapter grid_adapter;
    @AfterViews
    public void afterViews() {
        inSetData();

    }

    private void inSetData() {
        title_topbar.setText(getString(R.string.yonghubaogao));
        title_tv_menu.setText(getString(R.string.fanhui));
        jieAnDialog = DialogUtils.createDialog(this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.tishizhong), getString(R.string.jieantishi));
        userid=SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token=SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        // getExtras() is null when the intent carries no extras at all, so parsing is skipped and
        // the ids keep their defaults.
        if(getIntent().getExtras()!=null){
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("baogao"));
            service_id=MapUtils.getString(map,"service_id","");
            vcl_id=MapUtils.getString(map,"vcl_id","");
            s_status=MapUtils.getIntValue(map,"s_status");
            // A blank vcl_id inside the report JSON falls back to a separate vcl_id extra;
            // getStringExtra returns null if that extra is absent as well.
            if(StringUtils.isBlank(vcl_id)){
                vcl_id=getIntent().getStringExtra("vcl_id");
            }
        }
        // With s_status 1 no request is made and the empty-parts label shows at once. Any other
        // value fetches the stored report, whose reply fills both edit fields and the parts list.
        if(s_status==1){
            tv_wulianjian.setVisibility(View.VISIBLE);
        }else {
            getCustomServiceReport();
        }
        // The adapter starts on the empty dataArray, so the height set here is for zero rows,
        // which works out to 0; it is recalculated once parts arrive.
        grid_adapter=new GridViewAdapter(this,dataArray);
        grid_view.setAdapter(grid_adapter);
        setListViewHeightBasedOnChildren(grid_view);
    }

    /**
     * The back area finishes the activity. The submit button checks content before cost, so only
     * the first missing one is toasted, and opens the confirmation dialog only when both are
     * non-blank.
     */
    @Click({R.id.title_layout_left,R.id.baogao_bt_jiean})
    public void onClick(View v){
        if(v== title_layout_left){
            finish();
        }
        if(v== bt_jiean){
            String neirong=edit_neirong.getText().toString();
            String feiyong=edit_feiyong.getText().toString();
            // StringUtils.isBlank treats whitespace-only input such as "  " the same as empty.
            if(StringUtils.isBlank(neirong)){
                ToastUtil.show(YonghuBaogaoaActivity.this,"请填写服务内容");
            }else if(StringUtils.isBlank(feiyong)){
                ToastUtil.show(YonghuBaogaoaActivity.this,"请填写服务费用");
            }else {
                jieAnDialog.show();
            }
        }
    }
    /**
     * Builds a two-level request: the inner map with userid and service_id is serialized to JSON
     * and stored as a string under "data" in the outer envelope, which is serialized again. The
     * progress indicator shown here is hidden in getCustomServiceReportAction.
     */
    public void getCustomServiceReport(){
        showWaiting();
        Map<String, Object> customServiceMap = new HashMap<String, Object>();
        customServiceMap.put("userid", userid);
        customServiceMap.put("service_id", service_id);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("fun", "getCustomServiceReport");
        paramsMap.put("vst", "3");
        paramsMap.put("ver", getString(R.string.banbenhao));
        paramsMap.put("token", token);
        paramsMap.put("data", JsonUtils.toJson(customServiceMap));
        KehubaoxiuControlFactory.getControl().getCustomServiceReport("getCustomServiceReportAction",this, JsonUtils.toJson(paramsMap));
    }

    /**
     * Reply handler. The outer resultCode picks the branch, and a missing one counts as 0. Only 0
     * goes on to parse resultContent, itself a JSON string, whose status.code chooses success or
     * an error toast; a missing status or code counts as 200. Outer codes 1 and any unlisted value
     * show nothing.
     */
    public void getCustomServiceReportAction(String jsonStr) {
        closeWaiting();
        // A blank reply does nothing beyond hiding the progress indicator.
        if (StringUtils.isNotBlank(jsonStr)) {
            Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String returnJSONStr = MapUtils.getString(resultMap, "resultContent", "");
                    if (StringUtils.isNotBlank(returnJSONStr)) {
                        Map<String, Object> returnJSON = JsonUtils.fromJsonToCaseInsensitiveMap(returnJSONStr);
                        int status = MapUtils.getIntValue(MapUtils.getMap(returnJSON, "status", new HashMap<String, Object>()), "code", 200);
                        switch (status) {
                            case 200:
                                Map<String, Object> dataMap = MapUtils.getMap(returnJSON, "data", new HashMap<String, Object>());
                                // Cleared before adding, so a repeated reply replaces the parts
                                // instead of appending to them.
                                dataArray.clear();
                                service_content=MapUtils.getString(dataMap,"service_content","");
                                expenses=MapUtils.getString(dataMap,"expenses","");
                                edit_neirong.setText(service_content);
                                edit_feiyong.setText(expenses);
                                List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
                                // part_list defaults to an empty list when the key is absent,
                                // which leaves dataArray empty.
                                Object part_list=MapUtils.getObject(dataMap,"part_list",new ArrayList<Map<String,Object>>());
                                list=(List<Map<String, Object>>) part_list;
                                dataArray.addAll(list);
                                grid_adapter.notifyDataSetChanged(dataArray,false);
                                setListViewHeightBasedOnChildren(grid_view);
                                // The label is hidden first and shown again only when no parts
                                // came back; for example, an empty part_list gives size 0 and a
                                // visible label.
                                tv_wulianjian.setVisibility(View.GONE);
                                if(dataArray.size()<1){
                                    tv_wulianjian.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 400:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_PARAM_400));//参数错误
                                break;
                            case 401:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_TOKEN_401));//token失效
                                break;
                            case 403:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_VERIFY_403));//验证失败
                                break;
                            case 404:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_NOTFOUND_404));//服务器未找到
                                break;
                            case 900:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_OTHER_900));//未知错误
                                break;
                            case 901:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_WORK_901));//业务异常
                                break;
                            case 902:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_SYS_902));//系统异常
                                break;
                            case 903:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_PERMISSION_903));//没有权限
                                break;
                            // Any status.code not listed above shows the same message as 902.
                            default:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_SYS_902));//系统异常
                                break;
                        }
                    }
                    break;
                case -1:
                    ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 1:
                    break;
                case 3:
                    ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.ERROR_PARAM));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Sends the current edit-field content and cost, together with service_id and vcl_id, in the
     * same envelope shape as getCustomServiceReport. fun is "closeCase", and closeCaseAction hides
     * the progress indicator shown here.
     */
    public void closeCase(){
        showWaiting();
        String neirong=edit_neirong.getText().toString();
        String feiyong=edit_feiyong.getText().toString();
        Map<String, Object> customServiceMap = new HashMap<String, Object>();
        customServiceMap.put("userid", userid);
        customServiceMap.put("service_id", service_id);
        customServiceMap.put("service_content", neirong);
        customServiceMap.put("expenses", feiyong);
        customServiceMap.put("vcl_id", vcl_id);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("fun", "closeCase");
        paramsMap.put("vst", "3");
        paramsMap.put("ver", "1.2");
        paramsMap.put("token", token);
        paramsMap.put("data", JsonUtils.toJson(customServiceMap));
        String msg=JsonUtils.toJson(paramsMap);
        KehubaoxiuControlFactory.getControl().closeCase("closeCaseAction",this, JsonUtils.toJson(paramsMap));
    }
    /**
     * Decodes the reply the same way as getCustomServiceReportAction. In the 200 branch,
     * data.result_code decides the outcome and defaults to 2 when missing, so only an explicit 0
     * counts as closed.
     */
    public void closeCaseAction(String jsonStr){
        closeWaiting();
        if (StringUtils.isNotBlank(jsonStr)) {
            Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String returnJSONStr = MapUtils.getString(resultMap, "resultContent", "");
                    if (StringUtils.isNotBlank(returnJSONStr)) {
                        Map<String, Object> returnJSON = JsonUtils.fromJsonToCaseInsensitiveMap(returnJSONStr);
                        int status = MapUtils.getIntValue(MapUtils.getMap(returnJSON, "status", new HashMap<String, Object>()), "code", 200);
                        switch (status) {
                            case 200:
                                Map<String, Object> dataMap = MapUtils.getMap(returnJSON, "data", new HashMap<String, Object>());
                                // result_code 0 leads to the success path. A missing value (2) or
                                // any other value shows the toast in the else branch and keeps the
                                // activity open.
                                int result_code=MapUtils.getIntValue(dataMap,"result_code",2);
                                if(result_code==0){
                                    ToastUtil.show(YonghuBaogaoaActivity.this,R.string.jieanchenggong);
                                    // The Intent is used only as result data. The result code
                                    // tells the caller the outcome: 2 when s_status was 1,
                                    // otherwise 1, and each later setResult call replaces the
                                    // earlier one.
                                    Intent intent=new Intent(YonghuBaogaoaActivity.this,BaoxiuxiangqingActivity_.class);
                                    setResult(1,intent);
                                    if (s_status == 1) {
                                        setResult(2,intent);
                                        finish();
                                    } else {
                                        setResult(1,intent);
                                        finish();
                                    }
                                }else {
                                    ToastUtil.show(YonghuBaogaoaActivity.this,"有未完成的派工，暂时无法结案。");
                                }
                                break;
                            case 400:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_PARAM_400));//参数错误
                                break;
                            case 401:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_TOKEN_401));//token失效
                                break;
                            case 403:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_VERIFY_403));//验证失败
                                break;
                            case 404:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_NOTFOUND_404));//服务器未找到
                                break;
                            case 900:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_OTHER_900));//未知错误
                                break;
                            case 901:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_WORK_901));//业务异常
                                break;
                            case 902:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_SYS_902));//系统异常
                                break;
                            case 903:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_PERMISSION_903));//没有权限
                                break;
                            default:
                                ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_SYS_902));//系统异常
                                break;
                        }
                    }
                    break;
                case -1:
                    ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 1:
                    break;
                case 3:
                    ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(YonghuBaogaoaActivity.this,getString(R.string.ERROR_PARAM));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Computes the height needed to show every row without scrolling. Each row view is obtained
     * from the adapter and measured with unspecified specs (0), the heights are summed, and one
     * divider is added between each pair of rows. For example, 3 rows of 60 px with 2 px dividers
     * give 180 + 2*2 = 184. The result goes into the list's LayoutParams, and 10 px margins are
     * set on every side.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider term at 0 for an empty list instead of subtracting one
        // divider height.
        params.height = totalHeight+(listView.getDividerHeight() * Math.max(0, listAdapter.getCount()-1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }
    /**
     * Reacts only to jieAnDialog. Positive starts closeCase and then dismisses; negative just
     * dismisses. Clicks from any other dialog fall through with no effect.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == jieAnDialog) {// 结案确认
            if (which == DialogInterface.BUTTON_POSITIVE) {
                closeCase();
                dialog.dismiss();
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
    }
    /**
     * Both request methods call this before sending, and both reply handlers call closeWaiting
     * first.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);

    }
    public void closeWaiting() {
        ProgressUtil.hide();

    }
}
