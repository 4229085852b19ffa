/*
 * Lets the user drill down a clickable map drawn by NavMapView, starting from the list returned by
 * tupian.Quanguo(). Tapping an entry of type 1 to 7 switches to a region list, and tapping an
 * entry with one of the six-digit type values switches to that area's list. imgs is the shared
 * state: each switch replaces it and redraws nave_view_first from it. Region views refresh shuju
 * through Chuanshuju and show ditu_tv_quanguo, which resets to the starting map. Area views end
 * the flow through Chuanzhi, which returns imgs as JSON to the calling activity and finishes it.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.view.NavMapView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.module.PupianTianjia;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * @desc 地图选择 当地图之间进行切换时，返回省份的代码和当前的行政级别，是全国、华北、华中、华南、华东、西南、西北、东北
 */

@EFragment(R.layout.activity_test_naveview)
public class DituxuanzeFrament extends Fragment implements NavMapView.OnClickBitmapListener{
	@ViewById
	NavMapView nave_view_first;
	@ViewById
	TextView ditu_tv_quanguo;
	PupianTianjia tupian;// 图片添加
	/**
	 * Entries the map is drawn from. ClickBitmap reads the tapped entry's "type" by index, so
	 * indexes must line up with what setDrawIds was last given.
	 */
	List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
	/**
	 * Last accepted type: it is kept between clicks and overwritten only when a tap passes the
	 * delay check.
	 */
	public int type = 0;
	/**
	 * JSON handed out by shuju(); it stays "0" until init or a click rebuilds it.
	 */
	public String shuju="0";
	/**
	 * Minimum gap, in milliseconds, between two accepted taps.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastCilckTime = 0;

	@AfterViews
	public void init() {
		// Runs once the views are bound, and again each time the view is recreated. The map
		// therefore always restarts at the Quanguo() list with the reset text hidden.
		tupian = new PupianTianjia();
		imgs.clear();
		imgs = tupian.Quanguo();
		nave_view_first.setOnClickBitmapListener(this);
		nave_view_first.setDrawIds(imgs);
		ditu_tv_quanguo.setVisibility(View.GONE);
		Chuanshuju();
	}

	@Override
	public void ClickBitmap(int i) {
		// Negative indexes are ignored, while an index past the end of imgs makes get throw.
		if (i >= 0) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// The comparison is strict: with lastCilckTime at 5000, a tap at 5800 or at exactly
			// 6000 is dropped. A tap at 6200 is accepted and becomes the new reference time.
			if (currentTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
				lastCilckTime = currentTime;
			
			// MapUtils.getIntValue gives 0 when the key is missing or not numeric. Since 0 matches
			// none of the branches below, such a tap changes nothing on screen.
			type = MapUtils.getIntValue(imgs.get(i), "type");
			} else {
				return;
			}
			//华东
			if (type==1) {
				imgs.clear();
				imgs=tupian.Huadong();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//华中
			if (type==2) {
				imgs.clear();
				imgs=tupian.Huazhong();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//华南
			if (type==3) {
				imgs.clear();
				imgs=tupian.Huanan();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//华北
			if (type==4) {
				imgs.clear();
				imgs=tupian.Huabei();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//西南
			if (type==5) {
				imgs.clear();
				imgs=tupian.Xinan();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//西北
			if (type==6) {
				imgs.clear();
				imgs=tupian.Xibei();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//东北
			if (type==7) {
				imgs.clear();
				imgs=tupian.Dongbei();
				nave_view_first.setDrawIds(imgs);
				ditu_tv_quanguo.setVisibility(View.VISIBLE);
				Chuanshuju();
			}
			//上海
			if (type==310000) {
				imgs.clear();
				imgs=tupian.Shanghai();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//江苏
			if (type==320000) {
				imgs.clear();
				imgs=tupian.Jiangsu();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//浙江
			if (type==330000) {
				imgs.clear();
				imgs=tupian.Zhejiang();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//安徽
			if (type==340000) {
				imgs.clear();
				imgs=tupian.Anhui();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//福建
			if (type==350000) {
				imgs.clear();
				imgs=tupian.Fujian();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//山东
			if (type==370000) {
				imgs.clear();
				imgs=tupian.Shandong();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//辽宁
			if (type==210000) {
				imgs.clear();
				imgs=tupian.Liaoning();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//吉林
			if (type==220000) {
				imgs.clear();
				imgs=tupian.Jilin();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//黑龙江
			if (type==230000) {
				imgs.clear();
				imgs=tupian.Heilongjiang();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//北京
			if (type==110000) {
				imgs.clear();
				imgs=tupian.Beijing();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//天津
			if (type==120000) {
				imgs.clear();
				imgs=tupian.Tianjin();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//河北
			if (type==130000) {
				imgs.clear();
				imgs=tupian.Hebei();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//山西
			if (type==140000) {
				imgs.clear();
				imgs=tupian.Shanxi();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//内蒙古
			if (type==150000) {
				imgs.clear();
				imgs=tupian.Neimenggu();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//河南
			if (type==410000) {
				imgs.clear();
				imgs=tupian.Henan();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//广东
			if (type==440000) {
				imgs.clear();
				imgs=tupian.Guangdong();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//广西
			if (type==450000) {
				imgs.clear();
				imgs=tupian.Guangxi();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//海南
			if (type==460000) {
				imgs.clear();
				imgs=tupian.Hainan();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//江西
			if (type==360000) {
				imgs.clear();
				imgs=tupian.Jiangxi();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//湖北
			if (type==420000) {
				imgs.clear();
				imgs=tupian.Hubei();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//湖南
			if (type==430000) {
				imgs.clear();
				imgs=tupian.Hunan();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//陕西
			if (type==610000) {
				imgs.clear();
				imgs=tupian.Shaxi();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//甘肃
			if (type==620000) {
				imgs.clear();
				imgs=tupian.Gansu();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//青海
			if (type==630000) {
				imgs.clear();
				imgs=tupian.Qinghai();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//宁夏
			if (type==640000) {
				imgs.clear();
				imgs=tupian.Ningxia();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//新疆
			if (type==650000) {
				imgs.clear();
				imgs=tupian.Xinjiang();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//重庆
			if (type==500000) {
				imgs.clear();
				imgs=tupian.Chongqing();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//四川
			if (type==510000) {
				imgs.clear();
				imgs=tupian.Sichuan();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//贵州
			if (type==520000) {

				imgs.clear();
				imgs=tupian.Guizhou();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//云南
			if (type==530000) {
				imgs.clear();
				imgs=tupian.Yunnan();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
			//西藏
			if (type==540000) {
				imgs.clear();
				imgs=tupian.Xizang();
				nave_view_first.setDrawIds(imgs);
				Chuanzhi();
			}
		}
	}

	@Click(R.id.ditu_tv_quanguo)
	public void onClick(View v) {
		// Goes back to the starting list, and shuju is rebuilt from it before the reset text
		// hides.
		if (v == ditu_tv_quanguo) {
			imgs.clear();
			imgs=tupian.Quanguo();
			nave_view_first.setDrawIds(imgs);
			Chuanshuju();
			ditu_tv_quanguo.setVisibility(View.GONE);
		}
	}

	/**
	 * Serialises the whole current imgs under "list" and puts it in the result intent as "data",
	 * with "key" set to 2 and result code 4, then finishes the host activity. getActivity() must
	 * be non-null here, so call this only while the fragment is attached.
	 */
	public void Chuanzhi() {
		Map<String, Object> map=new HashMap<String,Object>();
		map.put("list", imgs);
		shuju=JsonUtils.toJson(map);
		Intent intent = new Intent(getActivity(), GongkuangActivity_.class);
		intent.putExtra("data", shuju);
		intent.putExtra("key", 2);
		getActivity().setResult(4, intent);
		getActivity().finish();
	}
	//初始传值
	public void Chuanshuju(){
		// Uses only the first entry: for "type1" "a" and "diqu" "b", shuju becomes
		// {"list":[{"type":"a","diqu":"b"}]}. Missing keys give null values, and an empty imgs
		// makes get(0) throw.
		Map<String, Object> maps = imgs.get(0);
		String name=MapUtils.getString(maps, "type1");
		String diqu=MapUtils.getString(maps, "diqu");
		Map<String, Object> map=new HashMap<String,Object>();
		map.put("type", name);
		map.put("diqu", diqu);
		List<Map<String, Object>> listdt=new ArrayList<Map<String,Object>>();
		listdt.add(map);
		Map<String, Object> map1=new HashMap<String,Object>();
		map1.put("list", listdt);
		shuju=JsonUtils.toJson(map1);;
	}
	/**
	 * Returns the latest JSON as stored, without rebuilding it.
	 */
	public String shuju(){
		return shuju;
		
	}

}
