/*
 * Supplies the pages of a horizontal image pager, one inflated item view per position, choosing
 * what each page shows from its map's "file_type" and "img_url" entries. The page count is the
 * datasize passed in, not the list size, so a position past the list's end gets an empty map and
 * the default drawable. Each image reports its position to the activity through its view tag.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.BaoxiuDaTuActivity;

import org.apache.commons.collections.MapUtils;

public class HorizontalScrollViewAdapter extends PagerAdapter {

	BaoxiuDaTuActivity activity;
	LayoutInflater inflater;
	List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	List<View> mList = new ArrayList<View>(); 
	int datasize;
	
	/**
	 * Number of getItemPosition calls that must still answer POSITION_NONE; it is reset from
	 * getCount on every notifyDataSetChanged.
	 */
	int mChildCount = 0;
	

	public HorizontalScrollViewAdapter(BaoxiuDaTuActivity activity, List<Map<String, Object>> list, int datasize) {
		this.activity = activity;
		this.list = list;
		this.datasize = datasize;
	}

	@Override
	public int getCount() {
		return datasize;
	}
	
	class ViewHodler {
		ImageView chakan;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View)object);
	}

	 @Override 
	 public void notifyDataSetChanged() { 
		 mChildCount = getCount(); 
		 super.notifyDataSetChanged(); 
	} 

	 // Forces the pager to recreate every page after a data change
	 @Override 
	 public int getItemPosition(Object object) { 
		 // With datasize 3, for example, a data change makes the next three calls return
		 // POSITION_NONE, and calls after those return the default.
		 if (mChildCount > 0) { 
			 mChildCount --; 
			 return POSITION_NONE; 
		 } 
		 return super.getItemPosition(object); 
	} 
	
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		ViewHodler hodler;
		Map<String, Object> map = new HashMap<String, Object>();
		if (list.size() > 0&&list.size()>position) {
				map.clear();
				map = list.get(position);
		}
		hodler = new ViewHodler();
		View contentView = LayoutInflater.from(activity).inflate(R.layout.baoxiudatu_item,
				null);
		hodler.chakan = (ImageView) contentView.findViewById(R.id.img_item_chakan);
		view.addView(contentView,0);
		// With an empty map both lookups return "", which matches neither type, so the wuguzhang
		// drawable is shown.
		String path = MapUtils.getString(map, "img_url", "");
		String type = MapUtils.getString(map, "file_type", "");
		if (type.equals("0")) {
			Bitmap bitmap = ChuliPhoto.getphoto(path);
			hodler.chakan.setImageBitmap(bitmap);
		}else if (type.equals("1")) {
			// Type "1" is treated as a video: the image is a thumbnail built from the path, with
			// 600 and 800 passed as the size.
			hodler.chakan.setImageBitmap(CommonUtils.createVideoThumbnail(path, 600, 800));
		}else {
			hodler.chakan.setImageResource(R.drawable.wuguzhang);
		}
		// The activity is the click listener and reads this tag to learn which page was tapped.
		hodler.chakan.setTag(position);
		hodler.chakan.setOnClickListener(activity);
		return contentView;
	}
}
