/*
 * Lets the user drill down a tappable map from a national view to a region and then to a single
 * province, and hands the list showing at the moment of confirmation back to the caller. init()
 * draws the national list from PupianTianjia, ClickBitmap() reads the tapped entry's "type" and
 * swaps in the matching list, and onClick() either steps back one level or finishes with the
 * current list as JSON. The imgs list and the type field are the shared state: imgs is what is
 * drawn, and type records which level it came from.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.view.NavMapView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.module.PupianTianjia;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

@EActivity(R.layout.activity_test_naveview)
public class DiquxuenzeActivity extends BaseActivity implements NavMapView.OnClickBitmapListener{

	@ViewById
	NavMapView nave_view_first;
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_tv_menu,title_topbar,title_tv_right;
	/**
	 * Source of every list drawn here; each call such as Quanguo() or Jiangsu() returns the
	 * entries for one level.
	 */
	PupianTianjia tupian;
	/**
	 * Entries currently drawn by nave_view_first; ClickBitmap indexes it with the tapped id and
	 * the select button returns it, so it has to stay the list last passed to setDrawIds.
	 */
	List<Map<String, Object>> imgs=new ArrayList<>();
	/**
	 * Level of the current map: 0 for national, 1 to 7 after a region tap, a six-digit province
	 * code after a province tap, or 100001 to 100007 after back from a province. Back in onClick
	 * uses it to decide where to go.
	 */
	int type=0;
	@AfterViews
	public void init(){
		title_tv_menu.setText("返回");
		title_topbar.setText("区域选择");
		title_tv_right.setText("选择");
		tupian=new PupianTianjia();
		imgs.clear();

		// Starts at the national level with type still 0, so back from here closes the screen.
		imgs=tupian.Quanguo();
		nave_view_first.setOnClickBitmapListener(this);
		nave_view_first.setDrawIds(imgs);
	}
	/**
	 * Called through the listener set in init(); id is used as an index into imgs, so negative ids
	 * are ignored and any other id must be below imgs.size().
	 */
	@Override
	public void ClickBitmap(int id) {
		if(id>=0){
			// getIntValue yields 0 when the entry has no usable "type"; no branch matches 0, so
			// such a tap leaves the map unchanged but still sets type to 0, which makes the next
			// back close the screen.
			type=MapUtils.getIntValue(imgs.get(id), "type");
			// The branches test distinct values of a type that none of them changes, so at most
			// one fires per tap. Codes 1 to 7 open a region list and leave type at that code,
			// which back treats like the 1000xx markers.
			if(type==1){
				//华东地区
				imgs.clear();
				imgs=tupian.Huadong();
				nave_view_first.setDrawIds(imgs);
			}
			if(type==2){
				//华中地区
				imgs.clear();
				imgs=tupian.Huazhong();
				nave_view_first.setDrawIds(imgs);
			}if(type==3){
				//华南地区
				imgs.clear();
				imgs=tupian.Huanan();
				nave_view_first.setDrawIds(imgs);

			}if(type==4){
				//华北地区
				imgs.clear();
				imgs=tupian.Huabei();
				nave_view_first.setDrawIds(imgs);

			}if(type==5){
				//西南地区
				imgs.clear();
				imgs=tupian.Xinan();
				nave_view_first.setDrawIds(imgs);

			}if(type==6){
				//西北地区
				imgs.clear();
				imgs=tupian.Xibei();
				nave_view_first.setDrawIds(imgs);

			}if(type==7){
				//东北地区
				imgs.clear();
				imgs=tupian.Dongbei();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==310000){
				//上海
				imgs.clear();
				imgs=tupian.Shanghai();
				nave_view_first.setDrawIds(imgs);

			}
			// Example: tapping an entry of type 320000 loads tupian.Jiangsu() and keeps type
			// 320000; a back then reloads Huadong() with type 100001, and a second back returns to
			// Quanguo() with type 0.
			if(type==320000){
				//江苏
				imgs.clear();
				imgs=tupian.Jiangsu();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==330000){
				//浙江
				imgs.clear();
				imgs=tupian.Zhejiang();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==340000){
				//安徽
				imgs.clear();
				imgs=tupian.Anhui();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==350000){
				//福建
				imgs.clear();
				imgs=tupian.Fujian();
				nave_view_first.setDrawIds(imgs);

			}

			if(type==370000){
				//山东
				imgs.clear();
				imgs=tupian.Shandong();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==210000){
				//辽宁
				imgs.clear();
				imgs=tupian.Liaoning();
				nave_view_first.setDrawIds(imgs);
			}
			if(type==220000){
				//吉林
				imgs.clear();
				imgs=tupian.Jilin();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==230000){
				//黑龙江
				imgs.clear();
				imgs=tupian.Heilongjiang();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==110000){
				//北京
				imgs.clear();
				imgs=tupian.Beijing();
				nave_view_first.setDrawIds(imgs);
			}
			if(type==120000){
				//天津
				imgs.clear();
				imgs=tupian.Tianjin();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==130000){
				//河北
				imgs.clear();
				imgs=tupian.Hebei();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==140000){
				//山西
				imgs.clear();
				imgs=tupian.Shanxi();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==150000){
				//内蒙
				imgs.clear();
				imgs=tupian.Neimenggu();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==410000){
				//河南
				imgs.clear();
				imgs=tupian.Henan();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==440000){
				//广东
				imgs.clear();
				imgs=tupian.Guangdong();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==450000){
				//广西
				imgs.clear();
				imgs=tupian.Guangxi();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==460000){
				//海南
				imgs.clear();
				imgs=tupian.Hainan();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==360000){
				//江西
				imgs.clear();
				imgs=tupian.Jiangxi();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==420000){
				//湖北
				imgs.clear();
				imgs=tupian.Hubei();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==430000){
				//湖南
				imgs.clear();
				imgs=tupian.Hunan();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==610000){
				//陕西
				imgs.clear();
				imgs=tupian.Shaxi();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==620000){
				//甘肃
				imgs.clear();
				imgs=tupian.Gansu();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==630000){
				//青海
				imgs.clear();
				imgs=tupian.Qinghai();
				nave_view_first.setDrawIds(imgs);
			}
			if(type==640000){
				//宁夏
				imgs.clear();
				imgs=tupian.Ningxia();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==650000){
				//新疆
				imgs.clear();
				imgs=tupian.Xinjiang();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==500000){
				//重庆
				imgs.clear();
				imgs=tupian.Chongqing();
				nave_view_first.setDrawIds(imgs);


			}
			if(type==510000){
				//四川
				imgs.clear();
				imgs=tupian.Sichuan();
				nave_view_first.setDrawIds(imgs);
			}
			if(type==520000){
				//贵州
				imgs.clear();
				imgs=tupian.Guizhou();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==530000){
				//云南
				imgs.clear();
				imgs=tupian.Yunnan();
				nave_view_first.setDrawIds(imgs);

			}
			if(type==540000){
				//西藏
				imgs.clear();
				imgs=tupian.Xizang();

				nave_view_first.setDrawIds(imgs);
			}

		}
	}
	@Click({R.id.title_layout_left,R.id.title_tv_right})
	public void onClick(View v) {
		// Back steps up one level. A province returns to its region and sets that region's 1000xx
		// marker. A marker, or 1 to 7 left by a region tap, returns to the national map with type
		// 0, and 0 closes the screen. Any other value makes back do nothing.
		if(v==title_layout_left){
			if(type==500000||type==510000||type==520000||type==530000||type==540000){

				//西南地区
				imgs.clear();
				imgs=tupian.Xinan();
				nave_view_first.setDrawIds(imgs);
				type=100005;
			}
			else if(type==110000||type==120000||type==130000||type==140000||type==150000||type==410000){
				imgs.clear();
				imgs=tupian.Huabei();
				nave_view_first.setDrawIds(imgs);
				type=100004;
			}else if(type==210000||type==220000||type==230000){
				imgs.clear();
				imgs=tupian.Dongbei();
				nave_view_first.setDrawIds(imgs);
				type=100007;
			}else if(type==310000||type==320000||type==330000||type==340000||type==350000||type==370000){
				imgs.clear();
				imgs=tupian.Huadong();
				nave_view_first.setDrawIds(imgs);
				type=100001;
			}else if(type==440000||type==450000||type==460000){
				imgs.clear();
				imgs=tupian.Huanan();
				nave_view_first.setDrawIds(imgs);
				type=100003;
			}else if(type==360000||type==420000||type==430000){
				imgs.clear();
				imgs=tupian.Huazhong();
				nave_view_first.setDrawIds(imgs);
				type=100002;
			}else if(type==610000||type==620000||type==630000||type==640000||type==650000){
				imgs.clear();
				imgs=tupian.Xibei();
				nave_view_first.setDrawIds(imgs);
				type=100006;
			}else if(type==100001||type==100002||type==100003||type==100004||type==100005||type==100006||type==100007||(type>=1&&type<=7)){
				imgs.clear();
				imgs=tupian.Quanguo();
				nave_view_first.setDrawIds(imgs);
				type=0;
			}else if(type==0){
				finish();
			}

		}else if(v==title_tv_right){
			//选择对应的列表
			Map<String,Object> msMap=new HashMap<>();
			// The result is the whole list currently drawn, not a single entry, so confirming on
			// the national map returns the national list.
			msMap.put("list", imgs);
			String jsonstring= JsonUtils.toJson(msMap);
			// The class named in the Intent does not route the result; setResult delivers it, with
			// code 4 and the JSON under "data", to whichever activity started this one for a
			// result.
			Intent intent=new Intent(this, GongkuangActivity_.class);
			intent.putExtra("data", jsonstring);
			setResult(4, intent);
			finish();
		}
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
