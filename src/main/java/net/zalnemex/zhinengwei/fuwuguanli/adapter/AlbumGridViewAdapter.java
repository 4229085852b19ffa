/*
 * Fills a grid from a list of ImageItem. Each cell tags its ImageView with the image path and asks
 * BitmapCache to load the thumbnail, and the callback sets the bitmap only if the tag still holds
 * that path. A ToggleButton laid over the picture is checked when the path appears in
 * selectedDataList. Its clicks go to OnItemClickListener with the position, the checked state and
 * the cell's choose button. The adapter only reads selectedDataList; what a click selects is up to
 * the listener.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ImageItem;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.BitmapCache;

/*
 * 服务管理相册图片网格
 *		AlbumGridViewAdapter.java
 *
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	private Context mContext;
	/** Both lists are the caller's own, so its changes show after notifyDataSetChanged. */
	private List<ImageItem> dataList;
	private List<String> selectedDataList;
	/**
	 * Each adapter has its own cache instance.
	 */
	BitmapCache cache = new BitmapCache();
	private OnItemClickListener mOnItemClickListener;

	/**
	 * A finished load is applied only when the view still shows the same path.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				// The bitmap is applied only when params[0] equals the path tagged on the view in
				// getView. A recycled cell now showing another path drops a late load.
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};

	public AlbumGridViewAdapter(Context c, List<ImageItem> dataList, List<String> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	@Override
	public int getCount() {
		// dataList is used here without a null check, so the adapter needs a non-null list.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		public ImageView imageView;
		public ToggleButton toggleButton;
		public Button choosetoggle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			viewHolder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
			// The holder rides on the row's tag, while the image view and the toggle carry their
			// own tags.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = dataList.get(position);
		// The tag is set before displayBmp, so any callback, including one that arrives at once
		// from the cache, finds the current path.
		viewHolder.imageView.setTag(item.getImagePath());
		cache.displayBmp(viewHolder.imageView, item.getThumbnailPath(), item.getImagePath(), callback);

		// The toggle covers the picture; its tag is the position the listener reports.
		viewHolder.toggleButton.setTag(position);
		viewHolder.choosetoggle.setTag(position);
		// A new listener is made on each bind so that it holds this cell's own choose button.
		viewHolder.toggleButton.setOnClickListener(new ToggleClickListener(viewHolder.choosetoggle));
		// Both toggle state and button visibility are set on every bind. A recycled cell would
		// otherwise keep the last item's state.
		if (selectedDataList.contains(item.getImagePath())) {
			viewHolder.toggleButton.setChecked(true);
			viewHolder.choosetoggle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.toggleButton.setChecked(false);
			viewHolder.choosetoggle.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ToggleClickListener implements View.OnClickListener {
		Button chooseBt;

		public ToggleClickListener(Button choosebt) {
			this.chooseBt = choosebt;
		}

		@Override
		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) view;
				// ToggleButton flips its state before calling onClick, so isChecked() already
				// gives the new state.
				int position = (Integer) toggleButton.getTag();
				// The bound check skips a position that is no longer in dataList.
				if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
				}
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		public void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}
}
