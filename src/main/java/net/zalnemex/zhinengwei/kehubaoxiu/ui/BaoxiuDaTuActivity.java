/*
 * Shows a repair record's photos and videos in a swipeable pager, opened at a chosen page.
 * onCreate parses the "url" extra as JSON, takes its "photo" list as the pages and its "index" as
 * the start page. For each entry with file_type "2", init asks the control layer for more data,
 * and shiHandler later swaps that entry for the reply and redraws the pager. The close icon
 * finishes the screen, and a view with id img_item_chakan opens a player for an entry with
 * file_type "1".
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.takevideo.record.landscapevideocamera.PlayVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.module.HorizontalScrollViewAdapter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class BaoxiuDaTuActivity extends BaseActivity implements View.OnClickListener {
	List<Map<String, Object>> dataArray=new ArrayList<Map<String,Object>>();
	List<Map<String, Object>> pathlist=new ArrayList<Map<String,Object>>();
	HorizontalScrollViewAdapter adapter;
	private String path="http://203.0.113.10:1406/Images/UserImg/20160330/635949430048390191.png"; 
	
	Message message;
	ViewPager viewPager;
	private int mIndex=0;//当前位置 
	
	ImageView  gallery_shanchu;
	/**
	 * Each reply is a JSON string whose "index" names the page to replace, e.g. index 3 replaces
	 * the fourth entry; a missing index counts as 0. The adapter must already be set by init when
	 * a reply is dispatched.
	 */
	Handler shiHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void dispatchMessage(Message msg) {
			String jsonstr=(String) msg.obj;
			Map<String, Object> caseInsensitiveMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonstr);
			int  index=MapUtils.getIntValue(caseInsensitiveMap, "index");
			dataArray.set(index, caseInsensitiveMap);
			adapter.notifyDataSetChanged();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxiudatu);
		Display d = this.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // E.g. a 1920 by 1080 display gives a height of 1344 and a width of 972.
        p.height=(int) (((double)d.getHeight())*0.7);
        p.width=(int) (((double)d.getWidth())*0.9);
		Intent intent = getIntent();
		String string = intent.getStringExtra("url");
		Map<String, Object> tmp=JsonUtils.fromJsonToCaseInsensitiveMap(string);
		dataArray = (List<Map<String, Object>>) MapUtils.getObject(tmp,"photo");
		 // Starts on the first page when the JSON has no index.
		 mIndex=MapUtils.getIntValue(tmp, "index",0);;
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		init();
		
	}
	private void init() {
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		gallery_shanchu=(ImageView)findViewById(R.id.gallery_shanchu);
		
		//初始化数据
		if (dataArray==null) {
			// A missing "photo" list becomes an empty one, so the pager opens with no pages.
			dataArray=new ArrayList<Map<String,Object>>();
		}
		// Requests go out before the adapter exists. Each carries its entry's position so the
		// reply can replace the right page.
		for (int i = 0; i < dataArray.size(); i++) {
			Map<String, Object> map = dataArray.get(i);
			String img_url=MapUtils.getString(map, "img_url");
			String filetype=MapUtils.getString(map, "file_type");
			if (filetype.equals("2")) {
				getShipin(img_url, filetype, i);
			}
		}
	    adapter=new HorizontalScrollViewAdapter(this, dataArray,dataArray.size());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(mIndex);
		gallery_shanchu.setOnClickListener(this);
		
	}
	public void getShipin(String vediourl,String filetype,int index){
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("img_url", vediourl);
		item1.put("file_type", filetype);
		item1.put("index", index);
		String jsonrizhi = JsonUtils.toJson(item1);
		KehubaoxiuControlFactory.getControl().getShipin(BaoxiuDaTuActivity.this, shiHandler.obtainMessage(), jsonrizhi);
		
	}

	@Override
	public void onClick(View v) {
		if (v==gallery_shanchu) {
			finish();
		}
		//查看视频
		if (v.getId()==R.id.img_item_chakan) {
			// The clicked view's tag must hold the entry's position as an Integer.
			int flag = (Integer) v.getTag();
			Map<String, Object> tmp =dataArray.get(flag);
			String filetype=MapUtils.getString(tmp, "file_type", "");
			String videoUrl=MapUtils.getString(tmp, "img_url", "");
			// Only file_type "1" with a non-blank url starts the player; other entries do nothing.
			if (filetype.equals("1")) {
				if (StringUtils.isNotBlank(videoUrl)) {
					Intent intent = new Intent(BaoxiuDaTuActivity.this,PlayVideo.class);
					intent.putExtra("path",videoUrl);
					startActivity(intent);
				}
			}
		}
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
