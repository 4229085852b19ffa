/*
 * Shows device images in a grid and lets the user tick up to a set number of them, then returns
 * the chosen paths to the caller. onCreate reads the cap from the "size" extra into Bimp.volumn,
 * and init fills dataList from every bucket AlbumHelper returns. The grid adapter is given
 * dataList and pathsChosen themselves, so notifyDataSetChanged must follow any change to either
 * list. The title's right text opens AlbumSelectionActivity with request 103, and onActivityResult
 * narrows or widens dataList, or rewrites the selection, according to the result code. The finish
 * button returns result 110 with the selection packed under "pigechang", and the back key returns
 * 111.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.AlbumGridViewAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ImageItem;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.AlbumHelper;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Bimp;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.ImageBucket;

import org.apache.commons.lang.StringUtils;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
	private GridView gridView;
	private AlbumGridViewAdapter gridImageAdapter;
	private TextView tv;
	/**
	 * Decoded from a drawable in init and kept in a static field, so each instance's init replaces
	 * it and all instances share it.
	 */
	public static Bitmap bitmap;
	private TextView back;
	RelativeLayout title_left;
	TextView title_right;
	TextView title_tobar;
	private TextView preview;
	private TextView okButton;
	/**
	 * Paths of ticked images; the adapter holds this same list object, so it is only cleared and
	 * refilled in place.
	 */
	private List<String> pathsChosen = new ArrayList<String>();
	/**
	 * Images shown in the grid; grid positions from the item listener index into this list.
	 */
	public List<ImageItem> dataList = new ArrayList<ImageItem>();
	AlbumHelper helper;
	/**
	 * Name of the bucket picked in AlbumSelectionActivity, or empty when all buckets are shown;
	 * refreshAlbum uses it to choose which images to reload.
	 */
	String isShowing = "";
	String bucketName = "";
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		bucketName = this.getIntent().getExtras().getString("bucketName");
		Bimp.volumn = this.getIntent().getExtras().getInt("size");
		init();
		initListener();
		// Must run after initListener: setting a click listener makes okButton clickable again,
		// and this call turns that off while nothing is chosen.
		isShowOkBt();

	}

	/**
	 * @param b
	 *            为true时重新加载相册
	 */

	void refreshAlbum(boolean b) {
		// Reloads the buckets from AlbumHelper with argument true and rebuilds dataList: only the
		// first bucket named isShowing when a name is set, otherwise all buckets joined in order.
		// If no bucket matches, dataList ends empty and the grid shows its empty view.
		if (b != true) {
			return;
		}
		if (isShowing != "") {
			final List<ImageBucket> bb = helper.getImagesBucketList(true);
			dataList.clear();
			for (int i = 0; i < bb.size(); i++) {
				if (StringUtils.equals(bb.get(i).bucketName, isShowing)) {
					dataList.addAll(bb.get(i).imageList);
					break;
				}

			}

		} else {
			final List<ImageBucket> bb = helper.getImagesBucketList(true);
			dataList.clear();
			for (int i = 0; i < bb.size(); i++) {

				dataList.addAll(bb.get(i).imageList);

			}
		}
		gridImageAdapter.notifyDataSetChanged();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 103 is handled, and the result codes are distinct, so at most one branch
		// runs; for 112, 113 and 114 the "ems" extra decides whether refreshAlbum reloads the
		// grid.
		switch (requestCode) {
		case 103:

			if (resultCode == 112) {
				pathsChosen.clear();
				gridImageAdapter.notifyDataSetChanged();
				isShowOkBt();
				refreshAlbum(data.getExtras().getBoolean("ems"));

			}
			if (resultCode == 114) {
				refreshAlbum(data.getExtras().getBoolean("ems"));

			}
			if (resultCode == 113) {
				pathsChosen.clear();
				String pigechang = data.getExtras().getString("pigechang");
				// Result 113 replaces the whole selection with the paths decoded from "pigechang",
				// the key AlbumSendListener writes.
				List<String> rs = Bimp.fromJsonToAlbumSetInfo(pigechang);
				pathsChosen.addAll(rs);
				gridImageAdapter.notifyDataSetChanged();
				isShowOkBt();
				refreshAlbum(data.getExtras().getBoolean("ems"));
			}

			if (resultCode == 115) {
				// Result 115 carries the tapped bucket's name under "wanmao"; the selection is
				// kept, so ticks made in other buckets still count toward the cap.
				isShowing = data.getExtras().getString("wanmao");
				dataList.clear();

				final List<ImageBucket> bb = helper.getImagesBucketList(false);
				for (int i = 0; i < bb.size(); i++) {
					if (StringUtils.equals(bb.get(i).bucketName, isShowing)) {
						dataList.addAll(bb.get(i).imageList);
						break;
					}

				}
				gridImageAdapter.notifyDataSetChanged();
			}
			if (resultCode == 116) {
				// Result 116, sent by the back key in AlbumSelectionActivity, clears the filter
				// and shows every bucket again.
				isShowing = "";
				dataList.clear();

				final List<ImageBucket> bb = helper.getImagesBucketList(false);
				for (int i = 0; i < bb.size(); i++) {

					dataList.addAll(bb.get(i).imageList);

				}
				gridImageAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

	@Override
	public void onClick(View v) {
		// Leaves without calling setResult, unlike the back key, which sets 111.
		if (v == title_left) {
			finish();
		}
	}

	private class CancelListener implements View.OnClickListener {// 取消按钮被按下的监听事件处理

		public void onClick(View v) {
			overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			Intent intent = new Intent();
			setResult(111, intent);
			finish();
		}

	}

	private class AlbumSendListener implements View.OnClickListener {// 完成按钮的监听事件处理
		public void onClick(View v) {
			overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			// The caller reads this string back from the "pigechang" extra of result 110.
			String pigechang = Bimp.wrapAlbumSetInfo(pathsChosen);

			Intent intent = new Intent();
			Bundle b = new Bundle();;
			b.putString("pigechang", pigechang);
			intent.putExtras(b);
			setResult(110, intent);
			finish();
		}
	}

	private class BackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent it = new Intent(AlbumActivity.this,
					AlbumSelectionActivity.class);
			startActivityForResult(it, 103);
		}

	}

	private void init() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_addpic_unfocused);

		final List<ImageBucket> bb = helper.getImagesBucketList(false);
		dataList.clear();
		for (int i = 0; i < bb.size(); i++) {

			dataList.addAll(bb.get(i).imageList);

		}
		back = (TextView) findViewById(R.id.back);
		preview = (TextView) findViewById(R.id.preview);
		gridView = (GridView) findViewById(R.id.myGrid);
		title_left = (RelativeLayout) findViewById(R.id.title_layout_left);
		title_tobar = (TextView) findViewById(R.id.title_topbar);
		title_right = (TextView) findViewById(R.id.title_tv_right);
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				pathsChosen);
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(R.id.myText);
		gridView.setEmptyView(tv);
		title_tobar.setText("选择照片");

		title_right.setText("选择相册");
		okButton = (TextView) findViewById(R.id.ok_button);
		// The label is the finish text followed by (chosen/cap), for example (0/9) when the "size"
		// extra was 9.
		okButton.setText(getString(R.string.finish) + "(" + pathsChosen.size()
				+ "/" + Bimp.volumn + ")");

	}

	private void initListener() {

		gridImageAdapter
				.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

							public void onItemClick(final ToggleButton toggleButton,
									int position, boolean isChecked,
									Button chooseBt) {
								// At the cap no new tick is allowed: the toggle is reset and the
								// marker hidden. If the tapped image was already chosen,
								// removeOneData drops it, so the toast only appears for an
								// unchosen image. Example: with a cap of 3 and 3 chosen, tapping a
								// new image shows the toast and leaves 3, while tapping a chosen
								// image leaves 2.
								if (pathsChosen.size() >= Bimp.volumn) {
									toggleButton.setChecked(false);
									chooseBt.setVisibility(View.GONE);
									if (!removeOneData(dataList.get(position))) {
										Toast.makeText(AlbumActivity.this,
												"最多可选择" + Bimp.volumn + "张",
												Toast.LENGTH_SHORT).show();
									}
									isShowOkBt();
									return;
								}

								// Below the cap, the toggle's new state decides: checked appends
								// the path, and unchecked removes its first occurrence.
								if (isChecked) {
									chooseBt.setVisibility(View.VISIBLE);
									pathsChosen.add(dataList.get(position)
											.getImagePath());
									okButton.setText(getString(R.string.finish)
											+ "(" + pathsChosen.size() + "/"
											+ Bimp.volumn + ")");
								} else {
									chooseBt.setVisibility(View.GONE);
									pathsChosen.remove(dataList.get(position)
											.getImagePath());
									okButton.setText(getString(R.string.finish)
											+ "(" + pathsChosen.size() + "/"
											+ Bimp.volumn + ")");
								}
								isShowOkBt();

							}
						});
		okButton.setOnClickListener(new AlbumSendListener());
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(new BackListener());
	}

	/**
	 * Changes the selection and the label only when the path is present, and reports that with its
	 * return value.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		if (pathsChosen.contains(imageItem.getImagePath())) {
			pathsChosen.remove(imageItem.getImagePath());
			okButton.setText(getString(R.string.finish) + "("
					+ pathsChosen.size() + "/" + Bimp.volumn + ")");

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rewrites the count label in both branches. With at least one path chosen, the finish and
	 * preview texts are pressed, clickable and white; with none they are unpressed, unclickable
	 * and grey.
	 */
	public void isShowOkBt() {
		if (pathsChosen.size() > 0) {
			okButton.setText(getString(R.string.finish) + "("
					+ pathsChosen.size() + "/" + Bimp.volumn + ")");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText(getString(R.string.finish) + "("
					+ pathsChosen.size() + "/" + Bimp.volumn + ")");
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The method returns false for every key, including back.
			setResult(111);
			finish();
		}
		return false;
	}
	@Override
	protected void onRestart() {
		// Re-applies the button state from the current selection each time the activity restarts.
		isShowOkBt();
		super.onRestart();
	}

}
