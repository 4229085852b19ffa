/*
 * Lists the image buckets from AlbumHelper in a grid and reports the user's choice back to
 * AlbumActivity. Tapping a bucket finishes with result 115 and the bucket's name under "wanmao",
 * and AlbumActivity then shows only that bucket. The back key finishes with 116, which makes
 * AlbumActivity show every bucket again.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FolderAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.AlbumHelper;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.ImageBucket;

public class AlbumSelectionActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	AlbumHelper helper;
	List<ImageBucket> data = new ArrayList<ImageBucket>();
	GridView gv;
	private FolderAdapter folderAdapter;
	TextView title_tobar;
	TextView title_right;
	RelativeLayout title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		gv = (GridView) findViewById(R.id.fileGridView);
		title_left = (RelativeLayout) findViewById(R.id.title_layout_left);
		title_tobar = (TextView) findViewById(R.id.title_topbar);
		title_right = (TextView) findViewById(R.id.title_tv_right);

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		data.clear();
		// data now refers to the list AlbumHelper returns; the adapter is built on it, and
		// onItemClick indexes it by grid position.
		data = helper.getImagesBucketList(false);
		folderAdapter = new FolderAdapter(this, data);
		gv.setAdapter(folderAdapter);
		gv.setOnItemClickListener(this);
		title_left.setOnClickListener(this);
		title_tobar.setText("选择照片");

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 116 makes AlbumActivity show all buckets. Returning true consumes the back key;
			// other keys go to the default handling.
			setResult(116);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("wanmao", data.get(position).bucketName);
		intent.putExtras(b);
		setResult(115, intent);
		finish();

	}

	@Override
	public void onClick(View v) {
		if (v == title_left) {
		// Finishes without setting a result, so none of AlbumActivity's result branches run and
		// its grid stays as it was.
		finish();}
	}

}
