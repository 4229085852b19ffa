/*
 * Shows a checkable list of 34 entries and keeps the ticked ones in three parallel lists of names,
 * codes and row positions. AfterViews() builds the rows, takes the three lists from static fields
 * of GongkuangDitu_FramentActivity_ and ticks the rows named in the saved positions, so earlier
 * choices reappear. Each row click toggles that row's "isCheck" flag and rebuilds the three lists
 * in row order. shengfen() packs the lists into JSON for the caller and returns "" when nothing is
 * ticked.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.module.DitulieAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

@EFragment(R.layout.frament_ditulie)
public class DituFrament extends Fragment implements View.OnClickListener {

	@ViewById
	ListView ditu_listview;

	
	String duibi_str;
	
	/**
	 * One map per row, in the order ArrayList() adds them; a row's index is what postionlist
	 * stores and what the click tag carries, and "isCheck" is 1 when ticked and 0 or absent
	 * otherwise.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<>();
	/**
	 * Renders dataArray; onClick calls notifyDataSetChanged after each toggle so the tick redraws.
	 */
	DitulieAdapter adapter;
	ArrayList<String> list=new ArrayList<>();//地区名称
	ArrayList<String> bianhaolist=new ArrayList<>();//地区编号
	ArrayList<String> postionlist=new ArrayList<>();//地区底部标

	/**
	 * shengfen() puts the three lists in again before serializing, so the JSON always carries
	 * their current contents.
	 */
	Map<String, Object> shengMap = new HashMap<String, Object>();
	String shengfen = "";

	@AfterViews
	public void AfterViews(){
		// Clearing first keeps the rows from doubling if the views are set up again on the same
		// instance.
		dataArray.clear();
		ArrayList();
		// Assignment shares rather than copies the activity's static lists, so the clear() and
		// add() calls in onClick change them directly and the selection outlives this fragment.
		list=GongkuangDitu_FramentActivity_.shengfen;
		bianhaolist=GongkuangDitu_FramentActivity_.s_region;
		postionlist=GongkuangDitu_FramentActivity_.sheng_position;
		//postionlist的大小如果是大于0 证明有点击过 把对应的地址改变选中状态
		if(postionlist.size()>0){
			for(int i=0;i<postionlist.size();i++){
				// Each saved position must parse as an int, otherwise NumberFormatException is
				// thrown. Positions are saved 0-based by onClick.
				int t=Integer.valueOf(postionlist.get(i));
				// Each saved index must fall within the 34 rows; for example the saved string "8"
				// ticks 上海, the ninth row added.
				dataArray.get(t).put("isCheck", 1);
			}
		}
		// The adapter is created after the ticks are restored, so its first draw already shows
		// them.
		adapter = new DitulieAdapter(this, dataArray);
		ditu_listview.setAdapter(adapter);
	}
	
	/**
	 * Builds the rows in a fixed order with codes stored as strings; saved positions are indices
	 * into this order, so inserting or moving an entry makes previously saved positions tick
	 * different rows.
	 */
	private void ArrayList() {

		Map<String, Object> map_beijing = new HashMap<String, Object>();
		map_beijing.put("type", "110000");
		map_beijing.put("ditu", "北京");
		Map<String, Object> map_tianjin = new HashMap<String, Object>();
		map_tianjin.put("type", "120000");
		map_tianjin.put("ditu", "天津");
		Map<String, Object> map_hebei = new HashMap<String, Object>();
		map_hebei.put("type", "130000");
		map_hebei.put("ditu", "河北");
		Map<String, Object> map_shanxi = new HashMap<String, Object>();
		map_shanxi.put("type", "140000");
		map_shanxi.put("ditu", "山西");
		Map<String, Object> map_neimenggu = new HashMap<String, Object>();
		map_neimenggu.put("type", "150000");
		map_neimenggu.put("ditu", "内蒙古");

		Map<String, Object> map_liaoning = new HashMap<String, Object>();
		map_liaoning.put("type", "210000");
		map_liaoning.put("ditu", "辽宁");
		Map<String, Object> map_jilin = new HashMap<String, Object>();
		map_jilin.put("type", "220000");
		map_jilin.put("ditu", "吉林");
		Map<String, Object> map_heilongjiang = new HashMap<String, Object>();
		map_heilongjiang.put("type", "230000");
		map_heilongjiang.put("ditu", "黑龙江");

		Map<String, Object> map_shanghai = new HashMap<String, Object>();
		map_shanghai.put("type", "310000");
		map_shanghai.put("ditu", "上海");
		Map<String, Object> map_jiangsu = new HashMap<String, Object>();
		map_jiangsu.put("type", "320000");
		map_jiangsu.put("ditu", "江苏");
		Map<String, Object> map_zhejiang = new HashMap<String, Object>();
		map_zhejiang.put("type", "330000");
		map_zhejiang.put("ditu", "浙江");
		Map<String, Object> map_anhui = new HashMap<String, Object>();
		map_anhui.put("type", "340000");
		map_anhui.put("ditu", "安徽");
		Map<String, Object> map_fujian = new HashMap<String, Object>();
		map_fujian.put("type", "350000");
		map_fujian.put("ditu", "福建");
		Map<String, Object> map_jiangxi = new HashMap<String, Object>();
		map_jiangxi.put("type", "360000");
		map_jiangxi.put("ditu", "江西");
		Map<String, Object> map_shandong = new HashMap<String, Object>();
		map_shandong.put("type", "370000");
		map_shandong.put("ditu", "山东");

		Map<String, Object> map_henan = new HashMap<String, Object>();
		map_henan.put("type", "410000");
		map_henan.put("ditu", "河南");
		Map<String, Object> map_hubei = new HashMap<String, Object>();
		map_hubei.put("type", "420000");
		map_hubei.put("ditu", "湖北");
		Map<String, Object> map_humman = new HashMap<String, Object>();
		map_humman.put("type", "430000");
		map_humman.put("ditu", "湖南");
		Map<String, Object> map_gd = new HashMap<String, Object>();
		map_gd.put("type", "440000");
		map_gd.put("ditu", "广东");
		Map<String, Object> map_gx = new HashMap<String, Object>();
		map_gx.put("type", "450000");
		map_gx.put("ditu", "广西");
		Map<String, Object> map_hn = new HashMap<String, Object>();
		map_hn.put("type", "460000");
		map_hn.put("ditu", "海南");

		Map<String, Object> map_cq = new HashMap<String, Object>();
		map_cq.put("type", "500000");
		map_cq.put("ditu", "重庆");
		Map<String, Object> map_sc = new HashMap<String, Object>();
		map_sc.put("type", "510000");
		map_sc.put("ditu", "四川");
		Map<String, Object> map_gizhou = new HashMap<String, Object>();
		map_gizhou.put("type", "520000");
		map_gizhou.put("ditu", "贵州");
		Map<String, Object> map_yn = new HashMap<String, Object>();
		map_yn.put("type", "530000");
		map_yn.put("ditu", "云南");
		Map<String, Object> map_xz = new HashMap<String, Object>();
		map_xz.put("type", "540000");
		map_xz.put("ditu", "西藏");

		Map<String, Object> map_sx = new HashMap<String, Object>();
		map_sx.put("type", "610000");
		map_sx.put("ditu", "陕西");
		Map<String, Object> map_gs = new HashMap<String, Object>();
		map_gs.put("type", "620000");
		map_gs.put("ditu", "甘肃");
		Map<String, Object> map_qh = new HashMap<String, Object>();
		map_qh.put("type", "630000");
		map_qh.put("ditu", "青海");
		Map<String, Object> map_yx = new HashMap<String, Object>();
		map_yx.put("type", "640000");
		map_yx.put("ditu", "宁夏");
		Map<String, Object> map_xj = new HashMap<String, Object>();
		map_xj.put("type", "650000");
		map_xj.put("ditu", "新疆");

		Map<String, Object> map_tw = new HashMap<String, Object>();
		map_tw.put("type", "710000");
		map_tw.put("ditu", "台湾");

		Map<String, Object> map_xg = new HashMap<String, Object>();
		map_xg.put("type", "810000");
		map_xg.put("ditu", "香港");
		Map<String, Object> map_am = new HashMap<String, Object>();
		map_am.put("type", "820000");
		map_am.put("ditu", "澳门");

		dataArray.add(map_beijing);
		dataArray.add(map_tianjin);
		dataArray.add(map_hebei);
		dataArray.add(map_shanxi);
		dataArray.add(map_neimenggu);

		dataArray.add(map_liaoning);
		dataArray.add(map_jilin);
		dataArray.add(map_heilongjiang);

		dataArray.add(map_shanghai);
		dataArray.add(map_jiangsu);
		dataArray.add(map_zhejiang);
		dataArray.add(map_anhui);
		dataArray.add(map_fujian);
		dataArray.add(map_jiangxi);
		dataArray.add(map_shandong);

		dataArray.add(map_henan);
		dataArray.add(map_hubei);
		dataArray.add(map_humman);
		dataArray.add(map_gd);
		dataArray.add(map_gx);
		dataArray.add(map_hn);

		dataArray.add(map_cq);
		dataArray.add(map_sc);
		dataArray.add(map_gizhou);
		dataArray.add(map_yn);
		dataArray.add(map_xz);

		dataArray.add(map_sx);
		dataArray.add(map_gs);
		dataArray.add(map_qh);
		dataArray.add(map_yx);
		dataArray.add(map_xj);

		dataArray.add(map_tw);

		dataArray.add(map_xg);
		dataArray.add(map_am);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shengfen_rl) {
			// The tag must hold an Integer row index; a null or non-Integer tag throws when cast.
			int postion = (int) v.getTag();
			
			//下面两个是分别  是判断点击 和没点击时的地址状态
			list.clear();
			bianhaolist.clear();
			//清除底部标
			postionlist.clear();
			duibi_str="";
			// A row never tapped has no "isCheck" key, so the default 0 makes the first tap tick
			// it.
			int check = MapUtils.getInteger(dataArray.get(postion),"isCheck", 0);

			if (check == 0) {
				dataArray.get(postion).put("isCheck", 1);
				adapter.notifyDataSetChanged();

			} else {
				dataArray.get(postion).put("isCheck", 0);
				adapter.notifyDataSetChanged();
			}

			// Example: with 北京 (row 0) ticked, tapping 上海 (row 8) gives list [北京, 上海], bianhaolist
			// [110000, 310000] and postionlist [0, 8].
			for (int i = 0; i < dataArray.size(); i++) {
				int a = MapUtils.getIntValue(dataArray.get(i),"isCheck", 0);
				if (a == 1) {
					list.add(MapUtils.getString(dataArray.get(i), "ditu"));
					bianhaolist.add(MapUtils.getString(dataArray.get(i), "type"));
					postionlist.add(i+"");
				} 
			}
			// shengMap is replaced here; shengfen() fills it from the lists in any case.
			shengMap = new HashMap<String, Object>();
			shengMap.put("list", list);
			shengMap.put("bianhaolist", bianhaolist);
			shengMap.put("sheng_position", postionlist);
			
		}

	}

	/**
	 * Returns the latest selection as JSON with keys "list", "bianhaolist" and "sheng_position",
	 * or "" when no province is ticked, and keeps the string in the shengfen field.
	 */
	public String shengfen() {
		shengMap.put("list", list);
		shengMap.put("bianhaolist", bianhaolist);
		shengMap.put("sheng_position", postionlist);
		shengfen = list.isEmpty() ? "" : JsonUtils.toJson(shengMap);
		return shengfen;
	}
}
