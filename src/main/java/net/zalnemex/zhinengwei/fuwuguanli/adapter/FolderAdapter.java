/*
 * Shows one row per image bucket: its name, its image count and a thumbnail of its first image.
 * getView binds the text, tags the thumbnail view with the first image's path and asks BitmapCache
 * to load it. The result comes back through the shared callback, which applies a bitmap only when
 * its path still matches the view's tag. The display metrics read in the constructor are used by
 * dipToPx.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ImageItem;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.BitmapCache;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.ImageBucket;

/*
 * 服务管理相册
 *		FolderAdapter.java 
 *		
 */
public class FolderAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	List<ImageBucket> data = new ArrayList<ImageBucket>();
	/**
	 * A load can finish after its view has been recycled for another bucket. Comparing the first
	 * callback parameter with the tag set in getView drops bitmaps meant for an earlier row. A
	 * null view or bitmap is only logged.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					((ImageView) imageView).setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};
	private DisplayMetrics dm;
	ViewHolder holder = null;
	BitmapCache cache = new BitmapCache();

	/**
	 * mContext must be an Activity, because it is cast to read the default display's metrics. Any
	 * other Context throws ClassCastException here.
	 */
	public FolderAdapter(Context mContext, List<ImageBucket> data) {
		this.mContext = mContext;
		this.data = data;
		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.plugin_camera_select_folder, null);
			holder = new ViewHolder();

			holder.backImage = (ImageView) convertView
					.findViewById(R.id.file_back);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.file_image);
			holder.choose_back = (ImageView) convertView
					.findViewById(R.id.choose_back);
			holder.folderName = (TextView) convertView.findViewById(R.id.name);
			holder.fileNum = (TextView) convertView.findViewById(R.id.filenum);

			holder.imageView.setAdjustViewBounds(true);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = "";

		// A bucket without an image list gets a marker path so the placeholder picture is shown.
		// In that case the name and count are not set, so they keep whatever text the reused row
		// had.
		if (data.get(position).imageList != null) {
			path = (String) data.get(position).imageList.get(0).getImagePath();
			holder.folderName.setText(data.get(position).bucketName);
			holder.fileNum.setText(data.get(position).count + "");
		} else {
			path = "android_hybrid_camera_default";
		}

		// A real image path that happens to contain the marker text also takes the placeholder
		// branch.
		if (path.contains("android_hybrid_camera_default")) {
			holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
		} else {
			ImageItem item = data.get(position).imageList.get(0);
			// The tag is set before displayBmp because the callback accepts a bitmap only when its
			// path equals this tag.
			holder.imageView.setTag(item.getImagePath());

			cache.displayBmp(holder.imageView, item.getThumbnailPath(),
					item.getImagePath(), callback);
		}
		return convertView;
	}
	/**
	 * Converts dp to pixels, rounding half up. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px. At
	 * density 2.0, 10 dp gives 20.5, which the cast cuts to 20.
	 */
	public  int dipToPx(int dip) {
		 return (int) (dip * dm.density + 0.5f);
		}

	private Context mContext;

	private class ViewHolder {
		public ImageView backImage;
		public ImageView imageView;
		public ImageView choose_back;
		public TextView folderName;
		public TextView fileNum;
	}

}
