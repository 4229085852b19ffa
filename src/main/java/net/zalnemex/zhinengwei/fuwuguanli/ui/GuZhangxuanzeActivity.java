/*
 * Lists fault locations so one can be picked; a tap returns the row index under "guzhangbuwei"
 * with result code 2, and the guzhang_id extra decides which screen class the returned intent
 * names. After views are bound, inSetData sets the title bar and attaches GuzhanglistAdapter and
 * this item listener; the back area finishes without setting a result.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.MessageType.guzhangTypeKeys;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.GuzhanglistAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guzhangxuanze_listview)
public class GuZhangxuanzeActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener, AdapterView.OnItemClickListener{
	
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById 
	TextView title_tv_menu;
	@ViewById 
	TextView title_topbar;
	@ViewById
	TextView title_tv_right;
	@ViewById
	XListView MalfunctionActivity_listview;
	
	/**
	 * Selects the branch in onItemClick: "", "1", "2" or "3"; with any other value a tap does
	 * nothing and the screen stays open.
	 */
	@Extra("guzhang_id")
	String guzhang_id;
	
	String[] list ;
	
	GuzhanglistAdapter adapter;
	String duibi_str;
	
	/**
	 * Ten fault-type keys in a fixed order, public and static so other classes can read them.
	 */
	public static guzhangTypeKeys[] guzhangTypeKeyslist={
		guzhangTypeKeys.Dianqixitong_Noti,
		guzhangTypeKeys.Donglichuanshu_Noti,
		guzhangTypeKeys.Fadongji_Noti,
		guzhangTypeKeys.Huizhuanxitong_Noti,
		guzhangTypeKeys.Kongtiaoxitong_Noti,
		guzhangTypeKeys.Ranyouxitong_Noti,
		guzhangTypeKeys.Shangbugongzuoxitong_Noti,
		guzhangTypeKeys.Yeya_Noti,
		guzhangTypeKeys.Zhuangxianghedipan_Noti,
		guzhangTypeKeys.Qita_Noti,
	};
	
	@AfterViews
	public void afterViews(){
		inSetData();
	}
	
	private void inSetData(){
		
		title_tv_menu.setText(getString(R.string.fanhui));
		// The right-hand title view is hidden, so its empty click branch gets no taps while it
		// stays hidden.
		title_tv_right.setVisibility(View.GONE);
		title_topbar.setText(getString(R.string.guzhangbuwei));
		
		adapter = new GuzhanglistAdapter(GuZhangxuanzeActivity.this);
		
		MalfunctionActivity_listview.setAdapter(adapter);
		MalfunctionActivity_listview.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	@Click({R.id.title_layout_left, R.id.title_tv_right})
	public void onClick(View view) {
		if(view == title_layout_left) {
			finish();
		}else if(view == title_tv_right) {
			
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each branch ends in finish, and the four values are distinct, so at most one branch
		// runs. Example: with guzhang_id "3", a tap on row 5 returns code 2 with guzhangbuwei 5 in
		// an intent aimed at FuWuguanliRizhishenheActivity_.
		if(guzhang_id.equals("")){
			Intent intent = new Intent(GuZhangxuanzeActivity.this,AddanjianweixiuActivity.class);
			intent.putExtra("guzhangbuwei", position);
			setResult(2,intent);
			finish();
		}
		
		if(guzhang_id.equals("1")){
			
			// The builder is used only for get(), which yields an intent whose component is that
			// screen; nothing is started.
			Intent intent = FuWuguanliRizhishenheyiwanchengActivity_.intent(GuZhangxuanzeActivity.this).get();
			
			intent.putExtra("guzhangbuwei", position);
			setResult(2,intent);
			finish();
		}
		
		if(guzhang_id.equals("2")){
			
			Intent intent = new Intent(GuZhangxuanzeActivity.this,FuWuguanliWodePaiGongRiZhiFragment.class);
			
			intent.putExtra("guzhangbuwei", position);
			setResult(2,intent);
			finish();
		}
		
		if(guzhang_id.equals("3")){
			Intent intent = FuWuguanliRizhishenheActivity_.intent(GuZhangxuanzeActivity.this).get();
			intent.putExtra("guzhangbuwei", position);
			setResult(2,intent);
			finish();
		}
		
		
	}
	

}
