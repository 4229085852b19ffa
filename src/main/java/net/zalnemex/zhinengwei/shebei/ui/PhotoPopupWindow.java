/*
 * Bottom popup menu with three text options, all sharing one click listener supplied by the
 * caller. The third option shows the given text and carries a tag map holding that text under
 * "value" and the given index under "position", so the listener can read both from the clicked
 * view. Touches above the popup's inner layout dismiss the window.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

public class PhotoPopupWindow extends PopupWindow {

	private TextView tv_take_photo;
	private TextView tv_pick_photo;
	private TextView tv_pick_del;
	private View mMenuView;

	public PhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick,String str,int position) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_photo_alert_dialog, null);
		tv_take_photo = (TextView) mMenuView.findViewById(R.id.tv_take_photo);
		tv_pick_photo = (TextView) mMenuView.findViewById(R.id.tv_pick_photo);
		tv_pick_del = (TextView) mMenuView.findViewById(R.id.tv_pick_del);
		
		tv_pick_del.setText(str);
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("value", tv_pick_del.getText().toString());
		map.put("position", position);
		
		tv_pick_del.setTag(map);
		
		//设置按钮监听
		tv_take_photo.setOnClickListener(itemsOnClick);
		tv_pick_photo.setOnClickListener(itemsOnClick);
		tv_pick_del.setOnClickListener(itemsOnClick);
		/* 设置弹出窗口特征 */
		// 设置视图
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Fixed height of 500 pixels whatever the screen size, while the width fills the parent.
		this.setHeight(500);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置触摸事件：点击弹出布局上方区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top, in the menu view's coordinates, marks the edge; an ACTION_UP
				// above it, for example at y 120 with a top of 300, dismisses the window.
				// Returning true consumes every touch on the root.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
