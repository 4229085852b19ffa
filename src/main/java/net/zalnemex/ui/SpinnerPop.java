package net.zalnemex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import net.zalnemex.bulb.androidstandard.shared.login.module.GroupEntity;

/**
 * Drop-down list under a view: one row per GroupEntity, showing its DG_Name (GroupEntity.toString).
 * A picked row goes to the caller's listener (parent.getAdapter().getItem(position) is the entity)
 * and closes the window.
 */
public class SpinnerPop extends PopupWindow {
	private ArrayAdapter<GroupEntity> adapter;

	public SpinnerPop(Context context, final AdapterView.OnItemClickListener listener, int width) {
		super(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		adapter = new ArrayAdapter<GroupEntity>(context, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position, id);
				dismiss();
			}
		});
		setContentView(listView);
		// The anchor may not be laid out yet (width 0): then the list takes its own width.
		setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void addAll(List<GroupEntity> list) {
		adapter.addAll(list);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
