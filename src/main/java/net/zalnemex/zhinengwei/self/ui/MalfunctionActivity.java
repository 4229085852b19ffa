/*
 * Presents a fixed eleven-row multi-select list of fault areas and returns the chosen areas to its
 * caller. Each row is a map holding a code under "bian", a label under "key" and an optional
 * "isCheck" flag of 1 or 0. dataList, the adapter and the two result lists are shared by the setup
 * and click paths. afterViews fills the rows and pre-checks those whose codes arrive in the
 * launching intent. Row clicks toggle a flag and rebuild both lists, and the confirm click builds
 * a summary string and finishes with result code 9.
 */
package net.zalnemex.zhinengwei.self.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.self.module.MalfunctionAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.malfunction_listview)
public class MalfunctionActivity extends Activity implements XListView.IXListViewListener,View.OnClickListener, AdapterView.OnItemClickListener{
	@ViewById(R.id.title_topbar)
	TextView malfun_topbar;
	@ViewById(R.id.title_layout_left)
	RelativeLayout malfun_left;
	@ViewById(R.id.title_tv_right)
	TextView malfun_right;
	@ViewById
	XListView MalfunctionActivity_listview;

	MalfunctionAdapter adapter;
	List<Map<String,Object>> dataList=new ArrayList<Map<String,Object>>();
	/**
	 * Summary text sent back under "duibi_str". It is null until the first row click resets it to
	 * an empty string, and only the confirm click fills it.
	 */
	String duibi_str;
	/**
	 * Labels of the checked rows in row order, returned under "keylist". It is kept parallel to
	 * bianhaolist, which holds the matching codes returned under "list".
	 */
	ArrayList<String> list= new ArrayList<String>();
	ArrayList<String> bianhaolist= new ArrayList<String>();
	@AfterViews
	public void afterViews(){
		inSetData();
	}
	/**
	 * Row order matters: the index of each map in dataList is both the position carried by the row
	 * tags in onClick and the target of the code-to-row mapping below.
	 */
	private void inSetData() {
		Map<String,Object> tempMap=new HashMap<String ,Object>();
		tempMap.put("bian", "11");
		tempMap.put("key", "全部");
		Map<String,Object> tempMap1=new HashMap<String ,Object>();
		tempMap1.put("bian", "1");
		tempMap1.put("key", getString(R.string.dianqixitong));
		Map<String,Object> tempMap2=new HashMap<String ,Object>();
		tempMap2.put("bian", "2");
		tempMap2.put("key", getString(R.string.dongxichuanchu));
		Map<String,Object> tempMap3=new HashMap<String ,Object>();
		tempMap3.put("bian", "3");
		tempMap3.put("key", getString(R.string.fadongji));
		Map<String,Object> tempMap4=new HashMap<String ,Object>();
		tempMap4.put("bian", "4");
		tempMap4.put("key", getString(R.string.huizhuanxitong));
		Map<String,Object> tempMap5=new HashMap<String ,Object>();
		tempMap5.put("bian", "5");
		tempMap5.put("key", getString(R.string.kongtiaoxitong));
		Map<String,Object> tempMap6=new HashMap<String ,Object>();
		tempMap6.put("bian", "6");
		tempMap6.put("key", getString(R.string.ranyouxitong));
		Map<String,Object> tempMap7=new HashMap<String ,Object>();
		tempMap7.put("bian", "7");
		tempMap7.put("key", getString(R.string.shangbugongzuo));
		Map<String,Object> tempMap8=new HashMap<String ,Object>();
		tempMap8.put("bian", "8");
		tempMap8.put("key", getString(R.string.yeyaxitong));
		Map<String,Object> tempMap9=new HashMap<String ,Object>();
		tempMap9.put("bian", "9");
		tempMap9.put("key", getString(R.string.zhuanxiangdipan));
		Map<String,Object> tempMap10=new HashMap<String ,Object>();
		tempMap10.put("bian", "10");
		tempMap10.put("key",  getString(R.string.common_qi_ta));
		dataList.add(tempMap);
		dataList.add(tempMap1);
		dataList.add(tempMap2);
		dataList.add(tempMap3);
		dataList.add(tempMap4);
		dataList.add(tempMap5);
		dataList.add(tempMap6);
		dataList.add(tempMap7);
		dataList.add(tempMap8);
		dataList.add(tempMap9);
		dataList.add(tempMap10);
		malfun_right.setText(getString(R.string.shure_add));
		 malfun_topbar.setText(getString(R.string.guzhangbuwei));	
		adapter = new MalfunctionAdapter(MalfunctionActivity.this, dataList);
		MalfunctionActivity_listview.setAdapter(adapter);
		MalfunctionActivity_listview.setOnItemClickListener(this);
		// Each code in "list" must parse as an integer. Codes 1 to 10 are rows 1 to 10 and code 11
		// ("全部") is row 0.
		if(this.getIntent().getExtras()!=null){
			// Both lists are replaced by the caller's lists, so a confirm click with no row click
			// in between sends back the caller's codes and labels, and the summary is rebuilt from
			// the "keylist" labels.
			bianhaolist=this.getIntent().getStringArrayListExtra("list");
			list=this.getIntent().getStringArrayListExtra("keylist");
			for(int i=0;i<bianhaolist.size();i++){
				int chenghao=Integer.valueOf(bianhaolist.get(i));
				// Codes above 11 wrap as well: a code of 14 would check row 3.
				dataList.get(chenghao % 11).put("isCheck", 1);
			}
			
		}
		
	}

	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Click({R.id.title_layout_left,R.id.title_tv_right})
	@Override
	public void onClick(View v) {
		if(v==malfun_left){
			MalfunctionActivity.this.finish();
		}
		// Row views (malfinction_rl and its checkbox) must carry their position in dataList as an
		// Integer tag. A missing tag throws NullPointerException on unboxing.
		if (v.getId() == R.id.malfinction_rl || v.getId() == R.id.malfinction_cb) {				
				int location = (Integer) v.getTag();
				// Both lists are rebuilt from the flags on every row click, so they never carry
				// entries left over from an earlier selection.
				list.clear();
				bianhaolist.clear();
				duibi_str="";
				// A row without "isCheck" counts as unchecked through the default of 0, so rows
				// not pre-checked from the intent start unchecked.
				if (MapUtils.getInteger(dataList.get(location),"isCheck", 0) == 0) {
					dataList.get(location).put("isCheck", 1);
					adapter.notifyDataSetChanged();

				} else {
					dataList.get(location).put("isCheck", 0);
					adapter.notifyDataSetChanged();
				}
				//对“全部”进行特殊处理
				if (location == 0) {										
					for (int i = 0; i < dataList.size(); i++) {
						list.add(MapUtils.getString(dataList.get(i), "key") );
						bianhaolist.add(MapUtils.getString(dataList.get(i),"bian"));
						dataList.get(i).put("isCheck",1);
						adapter.notifyDataSetChanged();
					}

				} else {
					//选中的项的名称列表
					for (int i = 0; i < dataList.size(); i++) {
						if (MapUtils.getIntValue(dataList.get(i),"isCheck", 0) == 1) {
						
								list.add(MapUtils.getString(dataList.get(i),"key") );
								bianhaolist.add(MapUtils.getString(dataList.get(i),"bian"));
															
						}
					}
				}
			}
		if(v==malfun_right){			
			// Only the last pass counts. With labels A, B, C the value ends as A, then the "deng"
			// text, then 3, then the "chuwenti" text. One label gives just A, and two give A, the
			// "dian" text, then B.
			for(int i=0;i<list.size();i++){
				if(i==0){
					duibi_str=list.get(0);
				}
				if(i==1){
					duibi_str=list.get(0)+getString(R.string.dian)+list.get(1);
				}
				if(i>=2){
					duibi_str=list.get(0)+getString(R.string.deng)+(i+1)+getString(R.string.chuwenti);
				}
			}
		
			// An empty list leaves duibi_str null or empty, which isBlank treats as blank, so the
			// toast shows and the activity stays open.
			if(StringUtils.isBlank(duibi_str)){
			ToastUtil.show(MalfunctionActivity.this, getString(R.string.qingxuanzebuwei));
			}else{
				//以下语句用于将数据回调出去
				Intent intent = new Intent(MalfunctionActivity.this,SelfServiceActivity_.class);
				intent.putExtra("duibi_str", duibi_str);
				intent.putStringArrayListExtra("keylist",list);
				intent.putStringArrayListExtra("list",bianhaolist);
				// The caller reads result code 9 and the three extras; the intent's target class
				// plays no part in delivering a result.
				setResult(9, intent);
				MalfunctionActivity.this.finish();
				return;
			}
		
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}	
	
}
