/*
 * Popup for entering a start and end time, inflated from pop_gongzuoshijian for its owning
 * fragment. The fragment handles clicks on both buttons and reads the entered times through
 * getStartTime and getEndTime. The constructor finds and wires the views, then show sets the size,
 * focus and outside-touch behaviour. The popup still has to be placed with a PopupWindow show
 * call.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;

/**
 * 工作时间选择弹出窗
 * 
 */
public class GongzuoshijianPopupWindow extends PopupWindow{

	/** 所属Fragment */
	private MyFactoryShebeiFragment context;

	private View mMenuView;
	/** 开始 */
	EditText et_starttime;
	/** 结束 */
	EditText et_endtime;
	RelativeLayout relative_time_queding;
	RelativeLayout relative_time_buxian;

	/** 通讯录View */
	private XListView linkmanListView;

	private int width;
	private int height;

	@SuppressLint("InflateParams") public GongzuoshijianPopupWindow(final MyFactoryShebeiFragment context) {

		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mInflater.inflate(R.layout.pop_gongzuoshijian, null);

		et_starttime = (EditText) mMenuView.findViewById(R.id.et_starttime);
		et_endtime = (EditText) mMenuView.findViewById(R.id.et_endtime);
		relative_time_queding = (RelativeLayout) mMenuView.findViewById(R.id.relative_time_queding);
		relative_time_buxian = (RelativeLayout) mMenuView.findViewById(R.id.relative_time_buxian);

		// One listener serves both buttons, so the fragment must tell them apart by view id.
		relative_time_queding.setOnClickListener(context);
		relative_time_buxian.setOnClickListener(context);

		show();
	}

	public void show() {
		this.setContentView(mMenuView);

		getwh();
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A non-null background is what lets a touch outside dismiss the popup on older platform
		// versions.
		this.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * 获得屏幕宽高
	 */
	private void getwh() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getActivity().getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);

		// A 1080 by 1920 screen gives width 864 and height 960; the int cast drops any fraction.
		width = (int) (dm.widthPixels * 0.8);
		height = (int) (dm.heightPixels * 0.5);
	}

	public String getStartTime() {
		// Trimmed, so a field holding only spaces yields "".
		return et_starttime.getText().toString().trim();
	}

	public String getEndTime() {
		return et_endtime.getText().toString().trim();
	}

	/** 设置时间初始化 */
	public void settime(){
		// Empties both fields so the same popup can be reused for a new entry.
		et_starttime.setText("");
		et_endtime.setText("");
	}
}
