/*
 * Equipment record screen that hosts five tab fragments switched by a bottom radio group. After
 * views are bound, setData reads the selected vehicle from the launching intent into static
 * fields, which fragments such as the anti-theft list read directly. It then checks the radio
 * button of the starting tab and hands the fragment list and that index to FragmentTabAdapter.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

/**
 * 设备管理的设备档案页
 * 
 */
@EActivity(R.layout.activity_factory_shebeixiangqing)
public class SheBieXiangqingFactoryActivity extends BaseActivity  {

	@ViewById
	FrameLayout main_tab_content;
	@ViewById
	RadioGroup main_tabs_rg; // 底端切换按钮

	ShebeiFactorycarMapFragment carmap_fragment;//地图
	ShebeiFactoryFangdaoFragment fangdao_fragment;//防盗
	ShebeiFactoryPrombleFragment promble_fragment;//故障
	StatisticsFragment gongkuang_fragment;//工况
	MyFactoryShebeiyuyueFragment yuyue_fragment;//预约
	FragmentTabAdapter fragmentAdapter;
	
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Static, so these outlive the activity instance and keep the last vehicle parsed; a launch
	 * whose intentData is absent or empty reuses it.
	 */
	public static VclListItem loginItem;//跳转时传递过来的车辆信息
	public static String vcl_kind;
	public static String vcl_no;
	int selection = 0;

	/**
	 *页面依赖UI控件，初始化数据
	 */
	@AfterViews
	public void setData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("intentData")) {
				String info = getIntent().getStringExtra("intentData");
				if (StringUtils.isNotEmpty(info)) {// 当车辆列表选中某一辆车时，可得到该车的信息
					loginItem = (VclListItem) ParseJosnUtil.JsontoBean(info, VclListItem.class);
					vcl_no = loginItem.getVcl_no();
					vcl_kind = loginItem.getVcl_kind();
				}
			}
			selection = getIntent().getIntExtra("tag", 0);// 跳转到下标为几的界面
		}
		// selection must index an existing child of main_tabs_rg; an index past the last child
		// makes getChildAt return null and setChecked throw.
		RadioButton radio = (RadioButton) main_tabs_rg.getChildAt(selection);
		radio.setChecked(true);
		
		// Only the statistics fragment receives vcl_kind through arguments; the other four get no
		// arguments.
		Bundle itemData=new Bundle();
		itemData.putString("vcl_kind", vcl_kind);
		carmap_fragment=new ShebeiFactorycarMapFragment();
		fangdao_fragment=new ShebeiFactoryFangdaoFragment_();
		promble_fragment=new ShebeiFactoryPrombleFragment_();
		gongkuang_fragment=new StatisticsFragment();
		yuyue_fragment=new MyFactoryShebeiyuyueFragment_();
		gongkuang_fragment.setArguments(itemData);
		// List order is the tab order: selection serves both as the radio child index and as the
		// adapter's starting position within this list.
		fragmentList.add(carmap_fragment);
		fragmentList.add(fangdao_fragment);
		fragmentList.add(promble_fragment);
		fragmentList.add(gongkuang_fragment);
		fragmentList.add(yuyue_fragment);
		fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content,
				main_tabs_rg,selection);
	}

	

	private void refreshWidget() {
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
	

}
