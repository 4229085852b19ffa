/*
 * Lets the user tick one or more months, or a whole-year row, and returns the choice to the
 * calling screen with result code 3. init builds dataList so that each row's index equals its
 * month number, with row 0 meaning all months, then re-ticks the months passed in through the
 * bianhaolist extra. Each row tap in onClick rebuilds list and bianhaolist from the current ticks,
 * and the done button turns them and type into the duibi_str label it returns.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.module.QirixuanzeAdapter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class RiqixuanzeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	QirixuanzeAdapter adapter;
	ListView riqi_listview;
	Button yuefen_bt_wancheng;
	/**
	 * Rows shown by the adapter; each map holds bianhao and neirong, plus isCheck (1 ticked, 0 or
	 * absent not ticked) once a row is touched.
	 */
	List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> bianhaolist = new ArrayList<String>();
	String duibi_str="";
	/**
	 * Index of the last row tapped or restored; 0 sends the whole-year result from the done
	 * button.
	 */
	int type=0;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pick);
		setFinishOnTouchOutside(false);
	    
	    Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
	    WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
	    p.height = (int) (d.getHeight() * 0.9); //高度设置为屏幕的0.9
	    p.width = (int) (d.getWidth() * 0.7); //宽度设置为屏幕的0.7
	    init();
		riqi_listview=(ListView)findViewById(R.id.riqi_listview);

		yuefen_bt_wancheng=(Button)findViewById(R.id.yuefen_bt_wancheng);

		adapter=new QirixuanzeAdapter(RiqixuanzeActivity.this,dataList);
		riqi_listview.setAdapter(adapter);
		riqi_listview.setOnItemClickListener(this);
		yuefen_bt_wancheng.setOnClickListener(this);
	}
	//将数据放入listview
	public void init(){

		// Row 0 has an empty bianhao, which the done button uses to strip it from the returned
		// lists.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("bianhao", ""+"");
		map.put("neirong", "1-12月份");
		dataList.add(map);
		for(int i=0;i<12;i++) {
			Map<String,Object> arraymap=new HashMap<String,Object>();
			// Month rows keep bianhao as an Integer; MapUtils.getString later turns it into text,
			// e.g. 3 becomes "3".
			arraymap.put("bianhao", i+1);
			arraymap.put("neirong", (i+1)+"月份");
			dataList.add(arraymap);
		}
		if (getIntent().getExtras() != null) {
			bianhaolist = getIntent().getStringArrayListExtra(
					"bianhaolist");
			list = getIntent().getStringArrayListExtra("list");
			if (bianhaolist.size()>0){
				for (int i=0;i<bianhaolist.size();i++){
					// Each passed number is used directly as a dataList index, e.g. ["3","5"]
					// ticks rows 3 and 5 and leaves type at 5; a 0 is skipped, so the whole-year
					// row is never restored as ticked.
					int aa =Integer.valueOf(bianhaolist.get(i));
					if (aa != 0) {
						dataList.get(aa).put("isCheck", 1);
						type=aa;
					}
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.riqi_rl) {
			int index = (Integer) v.getTag();
			type=index;
			 list.clear();
			 bianhaolist.clear();
			 duibi_str="";
			if (MapUtils.getInteger(dataList.get(index), "isCheck", 0) == 0) {
				dataList.get(index).put("isCheck", 1);
				adapter.notifyDataSetChanged();
				
			}  else {
				dataList.get(index).put("isCheck", 0);
				adapter.notifyDataSetChanged();
			}
			// Tapping the whole-year row always ends with every row ticked, whatever the toggle
			// above did, and both lists then hold all 13 rows including row 0.
			if (index==0){
				for (int i = 0; i < dataList.size(); i++) {
					list.add(MapUtils.getString(dataList.get(i),"neirong"));
					bianhaolist.add(MapUtils.getString(dataList.get(i),"bianhao"));
					dataList.get(i).put("isCheck", 1);
					adapter.notifyDataSetChanged();
					duibi_str="1-12月份";
				}
			}else{
				// Otherwise the lists collect ticked rows in row order, e.g. ticks on rows 2 and 7
				// give list ["2月份","7月份"] and bianhaolist ["2","7"].
				for (int i = 0; i < dataList.size(); i++) {
					if (MapUtils.getIntValue(dataList.get(i),"isCheck",0)==1) {
						list.add(MapUtils.getString(dataList.get(i),"neirong"));
						bianhaolist.add(MapUtils.getString(dataList.get(i),"bianhao"));
					}	
				}
			}
		}
		
		
		if(v==yuefen_bt_wancheng){
			Intent intent =new Intent(this,GongkuangActivity_.class);
			if (type==0){
				bianhaolist.clear();
				list.clear();
				intent.putExtra("duibi_str", "1-12月份");
				intent.putStringArrayListExtra("bianhaolist", bianhaolist);
				intent.putStringArrayListExtra("list", list);
				this.setResult(3,intent);
				this.finish();
			}else {
				// Drops row 0's empty bianhao and its matching list entry so that only month rows
				// are returned.
				for (int i=0;i<bianhaolist.size();i++){
					if (bianhaolist.get(i).equals("")){
						bianhaolist.remove(i);
						list.remove(i);
					}
				}
				// One month uses its own name as the label, and two or more use 多个月份; none leaves
				// duibi_str empty, which shows the toast below and keeps the screen open.
				for (int i=0;i<list.size();i++){
					if (i==0) {
						duibi_str = list.get(0);
					}
					if (i==1) {
						duibi_str = "多个月份";
					}
				}

				if (StringUtils.isBlank(duibi_str)) {
					ToastUtil.show(RiqixuanzeActivity.this,
							"请选择月份");
				}else{
					intent.putExtra("duibi_str", duibi_str);
					intent.putStringArrayListExtra("bianhaolist", bianhaolist);
					intent.putStringArrayListExtra("list", list);
					this.setResult(3,intent);
					this.finish();
				}
			}
		}
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this,GongkuangActivity_.class);
		// Uses the clicked item's id as the dataList index and returns only that row's bianhao and
		// neirong with result code 3.
		Map<String,Object> m=dataList.get((int)id);
		String vinStr = MapUtils.getString(m, "bianhao");
		String vosStr = MapUtils.getString(m, "neirong");

		intent.putExtra("bianhao", vinStr);
		intent.putExtra("neirong", vosStr);

		this.setResult(3,intent);
		this.finish();
	}
}
