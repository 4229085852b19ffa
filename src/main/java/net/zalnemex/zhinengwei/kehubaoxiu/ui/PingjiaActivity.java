/*
 * Shows a repair service's report and its customer evaluation, both read-only. The service item
 * arrives as JSON in the "baogao" intent extra, and its status picks which of the two layout
 * blocks is shown. Two requests are then sent, one for the report and one for the evaluation. Each
 * request passes the name of a public callback method as a string. That callback unwraps a
 * two-level response: an outer resultCode, then a status.code inside resultContent. On success it
 * fills the form, rating bars and spare-part grid; otherwise it shows a toast.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.module.GridViewAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Bound to activity_pingjia; onRatingChanged has an empty body, so the listener interface adds no
 * behaviour.
 */
@EActivity(R.layout.activity_pingjia)
public class PingjiaActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener{
    /** 返回键 */
    @ViewById(R.id.title_layout_left) RelativeLayout title_layout_left;
    /**
     * Set to the goout string in inSetData.
     */
    @ViewById(R.id.title_tv_menu) TextView title_tv_menu;
    /**
     * Hidden at start; shown again by the report callback only when the part list comes back
     * empty.
     */
    @ViewById(R.id.baogao_tv_wulianjian) TextView tv_wulianjian;
    /** 标题栏中间标题 */
    @ViewById(R.id.title_topbar) TextView title_topbar;
    
    /** 报告--内容*/
    @ViewById(R.id.baogao_edit_neirong) EditText edit_neirong;
    /** 报告--结案按钮*/
    @ViewById(R.id.baogao_bt_jiean) Button bt_jiean;
    /** 报告--gridview */
    @ViewById(R.id.grid_view1) GridView grid_view;
    /** 报告--费用*/
    @ViewById(R.id.baogao_edit_feiyong) EditText edit_feiyong;
    /**评价*/
    @ViewById(R.id.dashline_item_pingjia_jineng_rb) RatingBar rb_jineng;
    /**评价*/
    @ViewById(R.id.dashline_item_pingjia_jishixing_rb) RatingBar rb_jishixing;
    /**评价*/
    @ViewById(R.id.dashline_item_pingjia_manyidu_rb) RatingBar rb_manyidu;
    /**评价*/
    @ViewById(R.id.dashline_item_pingjia_taidu_rb) RatingBar rb_taidu;
    /**
     * Receives the "opinion" text from the evaluation response.
     */
    @ViewById(R.id.dashline_item_pingjia_yijian_edit) TextView tv_yijian;
    /**
     * Made visible for status 5, while ll_wu is made visible for status 4.
     */
    @ViewById(R.id.pingjia_ll_you) LinearLayout ll_you;
    @ViewById(R.id.pingjia_ll_wu) LinearLayout ll_wu;
    /**
     * userid and token come from the system config; service_id comes from the intent. All three
     * feed both request bodies.
     */
    private String userid = "";
    private String token = "";
    private String service_id = "";
    /**
     * Filled from the report's "service_content" and "expenses", with "" when a key is absent.
     */
    private String service_content ="";
    private String expenses = "";
    /**
     * Stays 0 when there are no extras, so neither status branch runs and both blocks keep their
     * layout defaults.
     */
    private int s_status =0;
    GridViewAdapter grid_adapter;
    
    
    /**
     * The same list object is given to grid_adapter, so the callback refills it in place with
     * clear and addAll rather than replacing it.
     */
    List<Map<String,Object>> dataArray = new ArrayList<Map<String, Object>>();
    List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
    
    @AfterViews
    public void afterViews() {
        // Runs after the view fields are bound, because every step below dereferences them.
        inSetData();
    }

    private void inSetData() {
       
        title_tv_menu.setText(getString(R.string.goout));
        
        userid = SystemConfigFactory.getInstance(PingjiaActivity.this).getSystemConfig().getUserId();
        token =  SystemConfigFactory.getInstance(PingjiaActivity.this).getSystemConfig().getToken();
        
        // Without extras, service_id stays "" and both requests are still sent with it.
        if(getIntent().getExtras() != null){
            String baogao = getIntent().getStringExtra("baogao");
            CustomServiceItem.Date.ServiceItem bao = new Gson().fromJson(baogao,CustomServiceItem.Date.ServiceItem.class);
            // parseInt throws for a status that is not a plain integer, for example "4a".
            s_status = Integer.parseInt(bao.getS_status());
            service_id = bao.getService_id();
        }
        tv_wulianjian.setVisibility(View.GONE);
        
        // The grid starts with an empty dataArray, so the first height pass measures no items.
        grid_adapter = new GridViewAdapter(PingjiaActivity.this, dataArray);
        grid_view.setAdapter(grid_adapter);
        setListViewHeightBasedOnChildren(grid_view);
        
        // 状态4显示报告,状态5显示评价
        if(s_status==4){
            title_topbar.setText(getString(R.string.yonghubaogao));
            ll_you.setVisibility(View.GONE);
            ll_wu.setVisibility(View.VISIBLE);
        }
        if(s_status==5){
            title_topbar.setText(getString(R.string.yonghupingjia));
            ll_you.setVisibility(View.VISIBLE);
            ll_wu.setVisibility(View.GONE);
        }
        
        // Both requests are sent whatever the status, and each one shows the progress indicator.
        getCustomServiceReport();
        getEvaluate();
        
    }

    @Click({ R.id.title_layout_left })
    public void onClick(View v) {
        // Only the back area is routed here, and it closes the screen.
        if (v == title_layout_left) {
            finish();
        }
    }

    /**
     * <p> 用户报告
     */
    public void getCustomServiceReport(){
        // Builds a two-layer body: the userid and service_id map is serialised to JSON and stored
        // as a string under "data", beside fun, vst, ver and token. The response comes back to
        // getCustomServiceReportAction, whose name is the first argument.
        showWaiting();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", userid);
        data.put("service_id", service_id);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fun", "getCustomServiceReport");
        params.put("vst", "3");
        params.put("ver", getString(R.string.banbenhao));
        params.put("token",token );
        params.put("data", JsonUtils.toJson(data));
        KehubaoxiuControlFactory.getControl().getCustomServiceReport("getCustomServiceReportAction", PingjiaActivity.this,JsonUtils.toJson(params));
    }
    /**
     * A blank result only hides the progress indicator. A missing resultCode counts as 0, and
     * outer codes other than 0, -1, 3 and 4 show nothing.
     */
    public void getCustomServiceReportAction(String result){
        closeWaiting();
        if(StringUtils.isNotBlank(result)){
            Map<String, Object> param = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            int resultCode = MapUtils.getIntValue(param, "resultCode", 0);
            switch (resultCode) {
            case 0:
                String resultContent = MapUtils.getString(param, "resultContent", "");
                if(StringUtils.isNotBlank(resultContent)){
                    Map<String, Object> contentParam = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                    Map<String, Object> statusMap = MapUtils.getMap(contentParam, "status", new HashMap<String,Object>());
                    // A missing status or code defaults to 200, so content without a status block
                    // is treated as a success.
                    int statuscode = MapUtils.getIntValue(statusMap, "code", 200);
                    switch (statuscode) {
                    case 200:
                            
                            Map<String, Object> data =  MapUtils.getMap(contentParam, "data",new HashMap<String,Object>());
                            service_content = MapUtils.getString(data, "service_content", "");
                            expenses = MapUtils.getString(data,"expenses","");
                            edit_neirong.setText(service_content);
                            edit_feiyong.setText(expenses);
                            
                            // Clearing first keeps a repeated response from adding the same parts
                            // twice.
                            dataArray.clear();
                            List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
                            
                            // A missing "part_list" gives an empty list, which later makes
                            // tv_wulianjian visible.
                            list = (List<Map<String, Object>>) MapUtils.getObject(data, "part_list", new ArrayList<Map<String, Object>>());
                            dataArray.addAll(list);
                            
                            grid_adapter.notifyDataSetChanged(dataArray, false);
                            // Re-measured because the item count has just changed.
                            setListViewHeightBasedOnChildren(grid_view);
                            if(dataArray.size()<1){
                                tv_wulianjian.setVisibility(View.VISIBLE);
                            }else{
                                tv_wulianjian.setVisibility(View.GONE);
                            }
                        
                        break;
                    case 400:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_PARAM_400));
                        break;
                    case 401:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
                        break;
                    case 403:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
                        break;
                    case 404:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
                        break;
                    case 900:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_OTHER_900));
                        break;
                    case 901:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_WORK_901));
                        break;
                    case 902:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                        break;
                    case 903:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
                        break;
                    // Any status code not listed shows the same message as 902.
                    default:
                        ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                        break;
                    }
                }
     
                break;
            // The outer codes -1, 4 and 3 map to the system, parameter and network error messages.
            case -1:
                ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                break;
            case 4:
                ToastUtil.show(PingjiaActivity.this, getString(R.string.ERROR_PARAM));
                break;
            case 3:
                ToastUtil.show(PingjiaActivity.this, getString(R.string.ERROR_NETWORK));
                break;
            }
        }
       
    }
 // 动态设置gridview 不用滚动条
    public void setListViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
         BaseAdapter listAdapter = (BaseAdapter) gridView.getAdapter();
         // With no adapter set, nothing can be measured and the height is left alone.
         if (listAdapter == null) {
             return;
         }
         // 测量子view
         int height = 0;
         // Each item is built with a null convertView and measured with spec 0 (UNSPECIFIED) on
         // both axes. The heights of all items are summed, whatever the column count.
         for (int i = 0; i < listAdapter.getCount(); i++) {
             View listItem = listAdapter.getView(i, null, gridView);
             listItem.measure(0, 0);
             height += listItem.getMeasuredHeight();
         }
         // Configure gridview height
         ViewGroup.LayoutParams params = gridView.getLayoutParams();
         // Adds the grid's current height once for each item after the first. For 3 items 50px
         // tall and a current height of 0: 150 + 0×2 = 150. The next line needs the parent's
         // layout params to be MarginLayoutParams, or the cast throws.
         params.height = height + (gridView.getHeight() * (listAdapter.getCount() - 1));
         ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);

     }
    /**
     * <p> 评价
     */
    
    public void getEvaluate(){
        // Same envelope as the report request, but with fun "getEvaluate". The reply goes to
        // getEvaluateAction.
        showWaiting();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", userid);
        data.put("service_id", service_id);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fun", "getEvaluate");
        params.put("vst", "3");
        params.put("ver", getString(R.string.banbenhao));
        params.put("token",token );
        params.put("data", JsonUtils.toJson(data));
        KehubaoxiuControlFactory.getControl().getEvaluate("getEvaluateAction", PingjiaActivity.this,JsonUtils.toJson(params));
    }
  /**
   * Unwraps the response with the same two-level code handling as getCustomServiceReportAction.
   */
  public void getEvaluateAction(String result){
      closeWaiting();
      
      if(StringUtils.isNotBlank(result)){
          Map<String, Object> param = JsonUtils.fromJsonToCaseInsensitiveMap(result);
          int resultCode = MapUtils.getIntValue(param, "resultCode", 0);
          switch (resultCode) {
          case 0:
              String resultContent = MapUtils.getString(param, "resultContent", "");
              if(StringUtils.isNotBlank(resultContent)){
                  Map<String, Object> contentParam = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                  Map<String, Object> statusMap = MapUtils.getMap(contentParam, "status", new HashMap<String,Object>());
                  int statuscode = MapUtils.getIntValue(statusMap, "code", 200);
                  switch (statuscode) {
                  case 200:
                      Map<String, Object> data =  MapUtils.getMap(contentParam, "data",new HashMap<String, Object>());
                      
                      // getIntValue truncates, so a numeric 4.5 shows as 4 stars. A missing key
                      // shows 0.
                      rb_jineng.setRating(MapUtils.getIntValue(data, "skill", 0));
                      rb_jishixing.setRating(MapUtils.getIntValue(data, "timely", 0));
                      rb_manyidu.setRating(MapUtils.getIntValue(data, "satisfied", 0));
                      rb_taidu.setRating(MapUtils.getIntValue(data,"manner",0));
                      tv_yijian.setText(MapUtils.getString(data, "opinion", ""));
                      
                      break;
                  case 400:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_PARAM_400));
                      break;
                  case 401:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
                      break;
                  case 403:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
                      break;
                  case 404:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
                      break;
                  case 900:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_OTHER_900));
                      break;
                  case 901:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_WORK_901));
                      break;
                  case 902:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                      break;
                  case 903:
                      ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
                      break;
                  default:
                      ToastUtil.show(PingjiaActivity.this,getString(R.string.NET_FAIL_SYS_902));
                      break;
                  }
              }
              break;
          case -1:
              ToastUtil.show(PingjiaActivity.this, getString(R.string.NET_FAIL_SYS_902));
              break;
          case 4:
              ToastUtil.show(PingjiaActivity.this, getString(R.string.ERROR_PARAM));
              break;
          case 3:
              ToastUtil.show(PingjiaActivity.this,getString(R.string.ERROR_NETWORK));
              break;
          }
      }
  }

    /**
     * Dialog button clicks have no effect on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }

    /**
     * Rating bar changes are ignored; the bars only display the fetched values.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        
    }
    /**
     * The progress indicator is tied to this activity; closeWaiting hides it without naming one.
     */
    public void showWaiting() {
        ProgressUtil.show(PingjiaActivity.this);
    }
    public void closeWaiting() {
        ProgressUtil.hide();
    }

}
