/*
 * Shows the progress timeline of one service record and sends the user's evaluation of it. inits
 * parses the intentData JSON into mapdata. If the record's status is 5, it first requests the
 * saved evaluation (getEvaluate, then getEvaluateAction) and then the progress list; otherwise it
 * requests only the list (initdata, then getEvolveListBack). The string given to each control call
 * matches the name of the method here that handles that response. Ratings coming back from the
 * adapter go out through pingjiaResult, and setEvaluateBack closes the screen on success.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.dashline.FuwuOnclickListener;
import net.zalnemex.zhinengwei.dashline.PingjiaResult;
import net.zalnemex.zhinengwei.shebei.adapter.DashlineCommonAdapter;
import net.zalnemex.zhinengwei.shebei.bean.EvaluateItem;
import net.zalnemex.zhinengwei.shebei.bean.EvolveListItem;
import net.zalnemex.zhinengwei.shebei.bean.ServiceListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Views, the intentData extra and the click binding are filled in by FuWujinzhanActivity_, so that
 * subclass is the class to launch.
 */
@EActivity(R.layout.activity_fuwujinzhan)
public class FuWujinzhanActivity extends BaseActivity implements
		DashlineCommonAdapter.DashlineCommonAdapterInterface,
		FuwuOnclickListener,BaseInterface, PullToRefreshBase.OnRefreshListener{

	@ViewById(R.id.dashline_list)
	public PullToRefreshListView dashline_list;

	@ViewById(R.id.title_layout_left)
	public RelativeLayout title_layout_left;

	@ViewById(R.id.title_tv_menu)
	public TextView title_tv_menu;
	@ViewById(R.id.title_topbar)
	public TextView title_topbar;

	// 设备服务信息
	@Extra("intentData")
	String intentData;

	/**
	 * Stays null when the extra is missing; every request method and the report link check it and
	 * show a toast instead of sending anything.
	 */
	ServiceListItem mapdata;
	
	/**
	 * Set only by getEvaluateAction; while it is non-null, each list load puts a rating item ahead
	 * of the server items.
	 */
	EvaluateItem dataMaps;

	private DashlineCommonAdapter adapter;
	/**
	 * The same list instance backs the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	List<EvolveListItem.Data.ProgressItem> dataArray = new ArrayList<EvolveListItem.Data.ProgressItem>();

	/**
	 * Within this class it stays "1", so getEvolveListBack always passes true to checkState.
	 */
	String sort_type = "1";

	String token, userid,userphone;
	/**
	 * Within this class it stays true, so showWaiting always shows the progress dialog.
	 */
	private boolean isShowLoading = true;
	int s_status = 0;

	@AfterViews
	public void inits() {
		title_tv_menu.setText(R.string.weihu);
		title_topbar.setText(getString(R.string.fuwujinzhan));
		// Without the extra, mapdata stays null and s_status keeps 0, so the plain list path runs
		// and then stops at its null check.
		if (intentData != null)
			mapdata = (ServiceListItem) ParseJosnUtil.JsontoBean(intentData,
					ServiceListItem.class);
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		dashline_list.getRefreshableView().setDivider(null);
		dashline_list.getRefreshableView().setSelector(
				android.R.color.transparent);
		// Pull-up is enabled, but onPullUpToRefresh only ends the refresh; no further page is
		// requested.
		dashline_list.setPullLoadEnabled(true);
		dashline_list.setOnRefreshListener(this);
		adapter = new DashlineCommonAdapter(this, dataArray, 1);
		adapter.setFuwuOnclickListener(this);
		adapter.setIDashlineAdapterInterface(this);
		dashline_list.setAdapter(adapter);
		
		if (mapdata != null) {
			s_status=mapdata.getS_status();
		}
		//获取评价信息
		if (s_status==5) {
			getEvaluate();
		}else {
			initdata();
		}
		
	}
	/**
	 * The request is nested JSON: "data" holds a JSON string. For example, data becomes
	 * "{\"userid\":\"7\",\"service_id\":\"12\"}" inside the outer object.
	 */
	public void getEvaluate() {
		if (mapdata == null) {
			ToastUtil.show(this, "请选择设备");
			return;
		}
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("userid", userid);
		datas.put("service_id", mapdata.getService_id());
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("fun", getString(R.string.getEvaluate));
		params.put("vst", "3");
		params.put("ver", getString(R.string.getEvaluate_ver));
		params.put("token", token);
		params.put("data",JsonUtils.toJson(datas) );
		
		String servicesjson = JsonUtils.toJson(params);
		ShebeiControlFactory.getControl().getEvaluate("getEvaluateAction", this, servicesjson);
	}
	public void getEvaluateAction(String result) {
		if (ParseJosnUtil.parseJson(result, this)) {
			EvaluateItem xinxibeans = (EvaluateItem) ParseJosnUtil	.getBean(result,EvaluateItem.class);
			if (xinxibeans != null) {
				dataMaps = xinxibeans;
			}
		}
		// The list loads whether or not the evaluation response parsed, so a failed evaluation
		// only leaves out the rating item.
		this.initdata();
	}
	public void initdata() {
		if (mapdata == null) {
			ToastUtil.show(this, "请选择设备");
			return;
		}
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("userid", userid);
		datas.put("service_id", mapdata.getService_id());

		Map<String,Object> params = new HashMap<String, Object>();
		params.put("fun", getString(R.string.getEvolveList));
		params.put("vst", "3");
		params.put("ver", "1.2");
		params.put("token", token);
		params.put("data",JsonUtils.toJson(datas) );
		
		String servicesjson = JsonUtils.toJson(params);
		ShebeiControlFactory.getControl().getEvolveList("getEvolveListBack",
				this, servicesjson);
	}

	/**
	 * Example: with dataMaps set and three server items, somedashline holds four items, the
	 * locally built rating item first, before checkState filters them.
	 */
	public void getEvolveListBack(String result) {
		if (ParseJosnUtil.parseJson(result, this)) {
			List<EvolveListItem.Data.ProgressItem> somedashline = new ArrayList<EvolveListItem.Data.ProgressItem>();
			if (dataMaps!=null) {
				// This item is built from dataMaps, not from the response, and is given stage 91.
				EvolveListItem.Data.ProgressItem pi =new  EvolveListItem.Data.ProgressItem();
				pi.setPro_stage(91);
				pi.setSkill(dataMaps.getSkill());
				pi.setManner(dataMaps.getManner());	
				pi.setOpinion(dataMaps.getOpinion());
				pi.setSatisfied(dataMaps.getSatisfied());
				pi.setTimely(dataMaps.getTimely());
				somedashline.add(pi);
				
			}
			String dashone = ParseJosnUtil.getResponse(result);
			Gson gson = new Gson();
			EvolveListItem xinxibean = gson.fromJson(dashone,	EvolveListItem.class);
			somedashline.addAll(xinxibean.getData().getProgress_list());
			boolean candeigrade= !sort_type.equals("0");
			List<EvolveListItem.Data.ProgressItem> datalist= adapter.checkState(somedashline,candeigrade);
			// The list is cleared and refilled in place rather than replaced, so the adapter keeps
			// the same reference.
			dataArray.clear();
			dataArray.addAll(datalist);
			adapter.notifyDataSetChanged();

		}

		// Both refresh states end on every response, parsed or not, so a pull animation never
		// stays stuck.
		dashline_list.onPullUpRefreshComplete();
		dashline_list.onPullDownRefreshComplete();

	}

	@Click({ R.id.title_layout_left })
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角返回按钮
		case R.id.title_layout_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void pingjiaResult(PingjiaResult pingjiaResult) {
		pingjiaResult.getJinengReslult();
		pingjiaResult.getJishixingReslult();
		pingjiaResult.getTaiduReslult();
		pingjiaResult.getManyiduReslult();
		if (mapdata == null) {
			ToastUtil.show(this, "请选择设备");
			return;
		}
		// User id and token are read again from the system config when the evaluation is
		// submitted, not reused from inits.
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		
		// The five rating and opinion values go into "data" exactly as PingjiaResult returns them.
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("userid", userid);
		datas.put("service_id", mapdata.getService_id());
		datas.put("skill", pingjiaResult.getJinengReslult());
		datas.put("timely", pingjiaResult.getJishixingReslult());
		datas.put("manner", pingjiaResult.getTaiduReslult());
		datas.put("satisfied", pingjiaResult.getManyiduReslult());
		datas.put("opinion", pingjiaResult.getYijianContent());
		
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("fun", "setEvaluate");
		params.put("vst", "3");
		params.put("ver", getString(R.string.banbenhao));
		params.put("token", token);
		params.put("data",JsonUtils.toJson(datas) );
		
		String servicesjson = JsonUtils.toJson(params);
		ShebeiControlFactory.getControl().setEvaluate("setEvaluateBack", this, servicesjson);
	}

	/**
	 * On success the screen closes; on failure nothing happens here and the screen stays open.
	 */
	public void setEvaluateBack(String result) {
		if (ParseJosnUtil.parseJson(result, this)) {
			Toast.makeText(this, "评价成功", Toast.LENGTH_LONG).show();
			this.finish();
		} 
	}

	/**
	 * Shows the shared progress dialog while isShowLoading is set; closeWaiting hides it.
	 */
	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(this, R.string.loading);
		}
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	/**
	 * Opens the maintenance report for the whole service record, passing mapdata as JSON under the
	 * "baogao" extra. A tap is ignored when the view has no tag.
	 */
	@Override
	public void fuwuOnClick(View v) {
		switch (v.getId()) {
		case R.id.baogaolianjie:
			if(v.getTag() == null)return;
			if (mapdata == null) {
				ToastUtil.show(this, "请选择设备");
				return;
			}
			Intent i = WeixiubaogaoActivity_.intent(this).get();
			i.putExtra("baogao", ParseJosnUtil.BeantoJson(mapdata));
			this.startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Pull-down empties the list at once and reloads it. The evaluation is not fetched again, but
	 * dataMaps is kept, so the rating item still appears.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉加载时
		dataArray.clear();
		adapter.notifyDataSetChanged();
		initdata();
	}

	/**
	 * Pull-up is ended at once, with no request.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉加状态
		dashline_list.onPullUpRefreshComplete();
		dashline_list.onPullDownRefreshComplete();
	}

	/**
	 * Required by the implemented interface; dialog clicks are ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
