/*
 * Builds a pop-up search form whose five text fields the owning activity reads back. The
 * constructor inflates pop_shebeidingyue, looks up the fields and routes clicks on the search row
 * to that activity. It then calls show() to size and configure the window. The activity receives
 * the search click and can then read the trimmed field values through the getters.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;

//自定义PopupWindow
public class DingyuePopupWindow extends PopupWindow {
	private View mMenuView;
	private int width;
	private int height;

	/**
	 * Each field is looked up once in the constructor from the inflated layout, and each getter
	 * reads its field directly.
	 */
	EditText et_starttime, et_endtime, et_username, et_jixing, et_jihao;
	private XListView linkmanListView;
	LinearLayout linearlayout_sousuo;
	/**
	 * The owning activity serves as the search row's click listener and as the source of resources
	 * and system services.
	 */
	private ShebeiFactorydingyueActivity context;

	public DingyuePopupWindow(ShebeiFactorydingyueActivity context) {
		super();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so its root layout params are not applied; show()
		// sets the window width and height explicitly instead.
		mMenuView = inflater.inflate(R.layout.pop_shebeidingyue, null);
		et_starttime = (EditText) mMenuView.findViewById(R.id.et_starttime);
		et_endtime = (EditText) mMenuView.findViewById(R.id.et_endtime);
		et_username = (EditText) mMenuView.findViewById(R.id.et_username);
		et_jixing = (EditText) mMenuView.findViewById(R.id.et_jixing);
		et_jihao = (EditText) mMenuView.findViewById(R.id.et_jihao);
		linearlayout_sousuo = (LinearLayout) mMenuView.findViewById(R.id.linearlayout_sousuo);
		// The activity must implement View.OnClickListener; this class does nothing on the click
		// itself.
		linearlayout_sousuo.setOnClickListener(context);

		// show() only sets size, content, focus and touch behaviour; the window is not displayed
		// until the caller uses one of PopupWindow's own show methods.
		show();

	}

	public void show() {
		getwh();
		// The width is a fixed pixel value from a dimension resource, and the height wraps the
		// content.
		int mywidth = context.getResources().getDimensionPixelOffset(
				R.dimen.popupwindow_width_dingyue);
		this.setWidth(mywidth);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(mMenuView);
		// Focusability lets the EditTexts take keyboard input; outside touches together with a
		// non-null background let a touch outside the popup dismiss it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * 窗体宽，高
	 */
	private void getwh() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		width = (int) (w * 0.80);
		height = (int) (h * 0.50);
	}

	/**
	 * 数据返回接口
	 */
	public String getStartTime() {
		// Each getter returns the field text without leading or trailing spaces, so an empty or
		// blank field gives "".
		return et_starttime.getText().toString().trim();
	}

	public String getEndTime() {
		return et_endtime.getText().toString().trim();
	}

	public String getusername() {
		return et_username.getText().toString().trim();
	}

	public String getjixing() {
		return et_jixing.getText().toString().trim();
	}

	public String getjihao() {
		return et_jihao.getText().toString().trim();
	}

}
