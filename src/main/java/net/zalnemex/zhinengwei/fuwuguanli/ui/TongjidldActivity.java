/*
 * Shows a checkable list of agency stores fetched from the server and hands the chosen store IDs
 * back to the caller. onCreate reads the IDs chosen earlier from the intent's "select" field.
 * intSetData then binds the views and adapter and calls getDailidian, whose reply is handled in
 * getAgencyListBack. That callback rebuilds dataArray, where each row map carries an isCheck flag
 * of 0 or 1. Row clicks, the select-all row and the completion button all read and write that
 * flag. Completion packs the checked IDs into a JSON intentData extra and finishes with result
 * code 2.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import net.zalnemex.zhinengwei.fuwuguanli.adapter.DailidainAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class TongjidldActivity extends BaseActivity implements View.OnClickListener{
     ListView dld_gridview;
     Button dailidain_bt_wancheng;
     RelativeLayout rl_quanbu;
     CheckBox cb_quanbu;
     String listdata,token,userid,duibi_str;
     Map<String,Object> mapdata=new HashMap<>();
     /**
      * Both input and output: it holds the IDs chosen when the window opened, and on completion it
      * is rebuilt from the checked rows.
      */
     ArrayList<String> saleid=new ArrayList<>();
     ArrayList<String> salename=new ArrayList<>();
	 int sale_sum;
     /**
      * Row maps from the server's sale_list, each given an isCheck flag; the same list object is
      * cleared and refilled on each reply rather than replaced.
      */
     List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
     DailidainAdapter adapter;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_dailidainxuanze);
         // Outside touches are ignored while the window is being set up, and are turned back on at
         // the end of onCreate.
         setFinishOnTouchOutside(false);
		 Display d = this.getWindowManager().getDefaultDisplay();
		 WindowManager.LayoutParams p = this.getWindow().getAttributes();
		 p.height = (int) (d.getHeight() * 0.9);
		 p.width = (int) (d.getWidth() * 0.7);
         Intent intent=getIntent();
         String jsonstr=intent.getStringExtra("intentData");
         Map<String, Object> data= JsonUtils.fromJsonToCaseInsensitiveMap(jsonstr);
         // A missing "select" field gives an empty list, so no row starts checked.
         saleid=(ArrayList<String>)MapUtils.getObject(data, "select", new ArrayList<String>());//代理店ID
         intSetData();
         setFinishOnTouchOutside(true);
     }
              private void intSetData(){
                 dld_gridview=(ListView)findViewById(R.id.dld_gridview);
                dailidain_bt_wancheng=(Button)findViewById(R.id.dailidain_bt_wancheng);
                rl_quanbu=(RelativeLayout)findViewById(R.id.rl_quanbu);
                cb_quanbu=(CheckBox)findViewById(R.id.cb_quanbu);
                 userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
                 token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
                 sale_sum = SystemConfigFactory.getInstance(this).getSystemConfig().sale_sum();
                 adapter=new DailidainAdapter(this,dataArray);
                 dld_gridview.setAdapter(adapter);
                 dailidain_bt_wancheng.setOnClickListener(this);
                 rl_quanbu.setOnClickListener(this);
                 // Must come after the fields above are set, since the request uses userid and
                 // token and the reply fills the adapter bound here.
                 getDailidian();
         }
         public void getDailidian(){
             Map<String, Object> data = new HashMap<String, Object>();
             data.put("userid", userid);
			 // sale_sum comes from the system config: zero asks for query_type 1, and any other
			 // value asks for query_type 2.
			 if (sale_sum==0){
				 data.put("query_type",1);
			 }else {
				 data.put("query_type",2);
			 }
             Map<String, Object> cmdmap = new HashMap<String, Object>();
             cmdmap.put("fun", "getAgencyList");
             cmdmap.put("vst", "3");
             cmdmap.put("ver", getString(R.string.banbenhao));
             cmdmap.put("token", token);
             cmdmap.put("data", JsonUtils.toJson(data));
             // Sends the JSON command together with this activity and the name getAgencyListBack,
             // the method below that handles the reply.
             FuwuguanliControlFactory.getControl().getAgencyList("getAgencyListBack", this, JsonUtils.toJson(cmdmap));
         }

         public void getAgencyListBack(String result){
             // A blank reply does nothing: no message is shown and the list stays as it was.
             if(StringUtils.isNotBlank(result)){
                 Map<String,Object> resultMap=JsonUtils.fromJsonToCaseInsensitiveMap(result);
				 // A missing resultCode counts as 0, which is success. Likewise, a missing status
				 // code below counts as 200.
				 int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
                 switch (resultCode) {
                     case 0://0返回成功
                         String resultContent = MapUtils.getString(resultMap, "resultContent", "");
                         // A blank resultContent ends processing without any message.
                         if(StringUtils.isNotBlank(resultContent)){
                             Map<String,Object> contentMap=JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                             Map<String,Object> status_map=MapUtils.getMap(contentMap,"status",new HashMap<String, Object>());
                             int code = MapUtils.getIntValue(status_map, "code", 200);
                             switch (code) {
                                 case 200:// 返回code
                                     Map<String,Object> mapData=MapUtils.getMap(contentMap,"data",new HashMap<String, Object>());
					 				// A missing sale_list gives an empty list, which leaves the
					 				// view empty.
					 				List<Map<String,Object>> saleList=(List<Map<String,Object>>)MapUtils.getObject(mapData,"sale_list",new ArrayList<String>());
									 // Every row starts unchecked, and the IDs chosen earlier are
									 // applied only after the rows are added.
									 dataArray.clear();
									 if (saleList.size()>0){
										 for(int i=0;i<saleList.size();i++){
											 saleList.get(i).put("isCheck",0);
										 }
									 }


					 dataArray.addAll(saleList);
					 // Only counts are compared, not which IDs they are. For example, 5 IDs
					 // against 5 rows ticks select-all, while 3 IDs against 5 rows leaves it
					 // clear.
					 if (saleid.size()>=dataArray.size()){
						 cb_quanbu.setChecked(true);
					 }else {
						 cb_quanbu.setChecked(false);
					 }
					 // For each chosen ID, the first row with a matching saleid is checked; an ID
					 // with no matching row is skipped.
					 for (int i=0;i<saleid.size();i++){
						 String saleid_str=saleid.get(i);
						     for (int j=0;j<dataArray.size();j++){
						    	 String saleid_all=MapUtils.getString(dataArray.get(j),"saleid","");
						    	 	if (saleid_str.equals(saleid_all)){
						    	 		dataArray.get(j).put("isCheck",1);
						    	 		break;
						    	 	}
							 }
					  }

                                     adapter.notifyDataSetChanged(dataArray,false);
                                     break;
                                 case 401://token 不存在
                                     ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                     break;
                                 case 403://没有权限
                                     ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                     break;
                                 case 400:// 参数错误
                                     ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                     break;
                                 case 404://数据不存在
                                     ToastUtil.show(this,  getString(R.string.NET_FAIL_NOTFOUND_404));
                                     break;
                                 case 900://其他未知错误
                                     ToastUtil.show(this,  getString(R.string.NET_FAIL_OTHER_900));
                                     break;
                                 case 901://业务逻辑错误
                                     ToastUtil.show(this,  getString(R.string.NET_FAIL_WORK_901));
                                     break;
                                 case 902://系统内部技术错误
                                     ToastUtil.show(this,  getString(R.string.NET_FAIL_SYS_902));
                                     break;
                                 case 903://服务失败
                                     ToastUtil.show(this,  getString(R.string.NET_FAIL_PERMISSION_903));
                                     break;
                                 // Any status code not listed above gets the same message as 902.
                                 default:
                                     ToastUtil.show(this,  getString(R.string.NET_FAIL_SYS_902));
                             }
                         }
                         break;
                     case 4://传递参数错误
                         ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                         break;
                     case 3://请查看网络
                         ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                         break;
                     case -1://系统错误
                         ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                         break;
					 // Any other resultCode is ignored and no message is shown.
					 default:
						 break;
                 }
             }
         }

         public void showWaiting() {
             ProgressUtil.show(this, R.string.loading);
         }

         public void closeWaiting() {
             ProgressUtil.hide();
         }

         @Override
         public void onClick(DialogInterface dialog, int which) {

         }

         @Override
         public void onClick(View v){
			 // A row click carries the row position as an Integer tag. The size check skips a
			 // position past the end of the current list, for example after a reload has shortened
			 // it.
			 if (v.getId()==R.id.dldxuanze_rl){
				 if (v.getTag()!=null){
					 Integer position= (Integer) v.getTag();
					 if (position<dataArray.size()){
						 int checkstate=MapUtils.getIntValue(dataArray.get(position),"isCheck",0);
						 if (checkstate==1){
							 Integer in=0;
							 dataArray.get(position).put("isCheck",in);
						 }else {
							 Integer in=1;
							 dataArray.get(position).put("isCheck",in);
						 }
					 adapter.notifyDataSetChanged(dataArray,false);
					 }
				 }
			 }
             // Rebuilds saleid from the checked rows in list order; a row without a saleid adds an
             // empty string.
             if (v==dailidain_bt_wancheng){
                 saleid.clear();
                 for (int i=0;i<dataArray.size();i++){
                     int check = MapUtils.getIntValue(dataArray.get(i), "isCheck", 0);
                     if (check==1){
                         saleid.add(MapUtils.getString(dataArray.get(i),"saleid",""));
                     }
                 }
                 // With nothing checked, a message is shown and the window stays open.
                 if (saleid.size()==0){
                     ToastUtil.show(this,"请选择代理店");
                 }else {
                     Intent intent=new Intent(this,FuwutongjiActivity_.class);
                     Map<String,Object> map=new HashMap<>();
                     // When every row is checked, "list" is sent empty while "select" still holds
                     // all the IDs. For example, 4 of 4 checked gives an empty list and 4 selects,
                     // while 2 of 4 checked gives the same 2 IDs in both.
                     if (saleid.size()>=dataArray.size()){
                         map.put("list",new ArrayList<String>());
                     }else {
                         map.put("list",saleid);
                     }
                     map.put("select",saleid);
                     intent.putExtra("intentData", JsonUtils.toJson(map));
                     // The caller receives result code 2 together with the JSON intentData extra.
                     setResult(2, intent);
                     finish();
                 }
             }
         // Flips the select-all checkbox, then sets every row's isCheck to the new state: 0 when
         // it was ticked, 1 when it was clear.
         if (v==rl_quanbu){
        	 if (cb_quanbu.isChecked()){
        	 cb_quanbu.setChecked(false);
        	 
        	 for (int i = 0; i < dataArray.size(); i++) {
        		 Integer in=0;
    			 dataArray.get(i).put("isCheck",in);
    		 }
        	 }else{
             cb_quanbu.setChecked(true);
          for (int i = 0; i < dataArray.size(); i++) {
        	  Integer in0=1;
			 dataArray.get(i).put("isCheck",in0);
		      }
         }
			 adapter.notifyDataSetChanged(dataArray,false);
         }
    }

 }
