/*
 * Shows three tabs (fwxq, shijianzhou, rizhishenhe) for one entry, using FragmentTabAdapter. After
 * views are bound, bindWidget parses the "data" extra into loginMap and sets the title texts, and
 * setData creates the tab fragments, checks the first tab and registers checked-change listeners.
 * The right title text switches sort_type between "1" and "0" and passes it to
 * shijianzhoufragment. onCheckedChanged shows that switch only on the shijianzhou tab. On the
 * rizhishenhe tab it requests data, whose reply in getShujuAction decides whether img_iv_right is
 * shown.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

@EActivity(R.layout.activity_fuwuguanli_paigongxiangqing)
public class FuWuguanliPaiGongXiangQingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	@ViewById
	RadioButton fuwuguanli_fwxq, fuwuguanli_shijianzhou, fuwuguanli_rizhishenhe;
	@ViewById
	public ImageView img_iv_right;
	@ViewById
	TextView title_tv_menu, title_topbar,title_tv_right1;
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	public RadioGroup main_tabs_rg;
	@ViewById
	FrameLayout main_tab_content;
	/**
	 * Static, so every instance shares it, and each bindWidget replaces it.
	 */
	public static Map<String,Object> loginMap ;
	FragmentTabAdapter fragmentAdapter;
	Map<String, Object> data = new HashMap<>();
	FuWuguanlipaigongxiangqingFragment paigongxiangqingfragment;
	FuWuguanlishijianzhouFragment shijianzhoufragment ;
	FuWuguanliRizhishenheFragment rizhishenhefragment;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * "1" pairs with the initial daoxu title text set in bindWidget.
	 */
	public String sort_type ="1";

	@AfterViews
	public void bindWidget() {

		Intent intent = getIntent();
		Bundle bundle1 = intent.getExtras();
		loginMap =new HashMap<>();
		// Without a "data" extra, loginMap stays the empty map created above.
		String shuju1  = bundle1.getString("data");
		if(shuju1 !=null){
			loginMap = JsonUtils.fromJsonToCaseInsensitiveMap(shuju1);
		}
		title_tv_menu.setText(R.string.fanhui);
		title_topbar.setText(R.string.fwpgxq);
		title_tv_right1.setText(getString(R.string.daoxu));
		if(loginMap != null){
			setData();
		}
	}


	public void setData(){


				paigongxiangqingfragment = new FuWuguanlipaigongxiangqingFragment_();
				shijianzhoufragment = new FuWuguanlishijianzhouFragment_();
				rizhishenhefragment = new FuWuguanliRizhishenheFragment_();
				Bundle bundle = new Bundle();
				bundle.putString("sort_type",sort_type);
				// Only the starting order is passed this way; later changes reach the fragment
				// through Shunxu.
				shijianzhoufragment.setArguments(bundle);
				fragmentList.add(paigongxiangqingfragment);
				fragmentList.add(shijianzhoufragment);
				fragmentList.add(rizhishenhefragment);
				// The first tab is checked before listeners exist, so this check does not run
				// onCheckedChanged.
				RadioButton r1 = (RadioButton) main_tabs_rg.getChildAt(0);
				r1.setChecked(true);
				fragmentAdapter = new FragmentTabAdapter(getFragmentManager(),fragmentList,R.id.main_tab_content,main_tabs_rg,0);
				// Registering listeners last keeps the setup steps above from firing tab-change
				// logic.
				setonClick();
			}
			
	public void setonClick(){

		
		fuwuguanli_rizhishenhe.setOnCheckedChangeListener(this);
		fuwuguanli_shijianzhou.setOnCheckedChangeListener(this);
		fuwuguanli_fwxq.setOnCheckedChangeListener(this);
		
	}
		 
	

	@Override
	@Click({ R.id.title_layout_left,R.id.title_tv_right1,R.id.img_iv_right })
	public void onClick(View v) {

		if (v == title_layout_left) {
			finish();
		}
			if(v==title_tv_right1){
				// The order is chosen by the text on screen. Example: the text shows daoxu with
				// sort_type "1"; a click sets "0", shows zhengxu and re-sorts; the next click goes
				// back to "1".
				if(title_tv_right1.getText().toString().equals(getString(R.string.zhengxu))){
					sort_type="1";
					title_tv_right1.setText(getString(R.string.daoxu));
					shijianzhoufragment.Shunxu(sort_type);
				}else if(title_tv_right1.getText().toString().equals(getString(R.string.daoxu))){
					sort_type="0";
					title_tv_right1.setText(getString(R.string.zhengxu));
				shijianzhoufragment.Shunxu(sort_type);
				}
			}
			if(v == img_iv_right){
				// img_iv_right is visible only on the rizhishenhe tab after a reply with a
				// non-empty "select" list.
				startActivity(UpLoadoWdepaigongActivity_.intent(this).get());
			}
	}


	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// This fires for both the button losing its check and the one gaining it, so only the
		// button gaining its check is handled. The log tab requests data, and the
		// image's visibility is set when the reply arrives.
		if (!isChecked) {
			return;
		}
		if (button == fuwuguanli_rizhishenhe) {
			getShuju();

		}else {
			img_iv_right.setVisibility(View.GONE);
		}
		if (button == fuwuguanli_shijianzhou) {
			title_tv_right1.setVisibility(View.VISIBLE);
			img_iv_right.setVisibility(View.GONE);
		}else {
			title_tv_right1.setVisibility(View.GONE);
		}
	}



	public void getShuju( ) {
		// The string matches getShujuAction below, which receives the reply JSON.
		FuwuguanliControlFactory.getControl().getShuju("getShujuAction", this);
	}
	public void  getShujuAction(String callBackJson){
		// A reply arriving after the user has left the log tab is ignored, so the image stays
		// hidden.
		if (!fuwuguanli_rizhishenhe.isChecked()) {
			return;
		}
		Map<String,Object> loginMaps = JsonUtils.fromJsonToCaseInsensitiveMap(callBackJson);
		List<Map<String,Object>> select3 = (List<Map<String,Object>>) MapUtils.getObject(loginMaps, "select");
		if (select3.size() <= 0) {
			// INVISIBLE keeps the image's space in the layout, whereas other tabs use GONE.
			img_iv_right.setVisibility(View.INVISIBLE);

		}else {
			img_iv_right.setVisibility(View.VISIBLE);
		}
	}

	public void showWaiting() {
		// Shows a loading indicator with the shared loading text; closeWaiting hides it.
		ProgressUtil.show(this, R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
