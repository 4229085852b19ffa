/*
 * Renders a vertical timeline of service progress stages in a ListView. Each row gets top and
 * bottom connector segments, a stage icon, the stage time and a content card chosen by the item's
 * stage code. getView inflates a fresh card on every call, fills it from the item's stage detail
 * entries, and swaps it into the recycled row's content frame. Clicks on type 3 detail values and
 * rating submissions go to the DashlineCommonAdapterInterface callback, while the report entry on
 * completed stages goes to a separate FuwuOnclickListener. checkState is a helper a caller can run
 * on the list before binding, to insert transitional stages.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.dashline.FuwuOnclickListener;
import net.zalnemex.zhinengwei.dashline.PingjiaResult;
import net.zalnemex.zhinengwei.shebei.bean.EvolveListItem;

import org.apache.commons.lang.StringUtils;

@SuppressLint({ "InflateParams" })
public class DashlineCommonAdapter extends BaseAdapter {
	private Context context;
	// Set only by the three-argument constructor and never changed afterwards, so the one-argument
	// constructor keeps it at 0 and never shows the report entry.
	private int mType = 0; // 1表示在已完成阶段显示报告入口

	// Receiver of type 3 detail clicks and rating submissions; it may stay null, and every use
	// checks for null first, so events are then dropped.
	private DashlineCommonAdapterInterface IDashlineAdapterInterface;

	// Kept by reference from the caller; with the one-argument constructor it stays null and
	// getCount reports no rows.
	private List<EvolveListItem.Data.ProgressItem> adapterData;

	public DashlineCommonAdapter(Context context) {
		this.context = context;
	}

	public DashlineCommonAdapter(Context context,
			List<EvolveListItem.Data.ProgressItem> adapterData, int type) {
		this.context = context;
		this.mType = type;
		this.adapterData = adapterData;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a ListView before any
		// data exists.
		return (adapterData == null) ? 0 : adapterData.size();
	}

	@Override
	public Object getItem(int position) {
		return (adapterData == null) ? null : adapterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (adapterData == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On the first use of a row view, inflate the row layout and cache its child views in a
		// ViewHolder stored as the tag, so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dashline_adapter_item, null);
			holder = new ViewHolder();
			holder.tvInfo = (FrameLayout) convertView
					.findViewById(R.id.contentInfo_frame);
			holder.tvStayTime = (TextView) convertView
					.findViewById(R.id.tvStayTime);
			holder.tvTimeEnd = (TextView) convertView
					.findViewById(R.id.tvTimeEnd);
			holder.tvTimeMiddle = (TextView) convertView
					.findViewById(R.id.tvTimeMiddle);
			holder.tvTimeStart = (TextView) convertView
					.findViewById(R.id.tvTimeStart);
			holder.viewStay = (FrameLayout) convertView
					.findViewById(R.id.viewStay);
			holder.viewLineGreenBottom = convertView
					.findViewById(R.id.viewLineGreenBottom);
			holder.viewLineGreenTop = convertView
					.findViewById(R.id.viewLineGreenTop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row hides the upper connector and the last row hides the lower one, so the
		// line starts and ends at the outer icons; with a single item both are hidden. Both
		// branches set visibility because a recycled row may carry the opposite state.
		if (position == 0) {
			holder.viewLineGreenTop.setVisibility(View.INVISIBLE);
		} else {
			holder.viewLineGreenTop.setVisibility(View.VISIBLE);

		}

		if (position == getCount() - 1) {
			holder.viewLineGreenBottom.setVisibility(View.INVISIBLE);
		} else {
			holder.viewLineGreenBottom.setVisibility(View.VISIBLE);
			
		}
		
		// Unlike getCount, this line does not check for a null list; ListView only requests
		// positions below getCount, so a null list never reaches here.
		final EvolveListItem.Data.ProgressItem data = adapterData.get(position);
		
		// A new card is inflated on every bind rather than recycled. It is attached below only for
		// stage codes the switch handles, so for other codes the detail rows built next are
		// discarded.
		View view=LayoutInflater.from(context).inflate(R.layout.dashline_common_adapter_item_fragmentview, null);
		LinearLayout contetLay=(LinearLayout)view.findViewById(R.id.dashline_common_item_fragmentview_lay);
		TextView toptitle=(TextView)view.findViewById(R.id.dashline_common_item_fragmentview_title);
		RelativeLayout baogaoLayout = (RelativeLayout) view.findViewById(R.id.baogaolianjie);
		List<EvolveListItem.Data.ProgressItem.ProStageDetails> ps = data.getPro_stage_details();
			// Builds one content row per stage detail entry, appended in list order; a null detail
			// list leaves the card body empty.
			if (ps != null) {
				for (EvolveListItem.Data.ProgressItem.ProStageDetails proStageDetails : ps) {
					
					View viewcontet=LayoutInflater.from(context).inflate(R.layout.dashline_common_adapter_item_content, null);
					TextView tilefirst=(TextView)viewcontet.findViewById(R.id.dashline_common_item_content_name);
					TextView tilesevond=(TextView)viewcontet.findViewById(R.id.dashline_common_item_content_value);
					ImageView imgleft=(ImageView)viewcontet.findViewById(R.id.dashline_common_item_content_img);
					LinearLayout valueLay=(LinearLayout)viewcontet.findViewById(R.id.dashline_common_item_content_value_lay);
					ImageView imgright=(ImageView)viewcontet.findViewById(R.id.dashline_common_item_content_value_right);
					TextView tvphonevalue=(TextView)viewcontet.findViewById(R.id.dashline_common_item_content_phonevalue);
					
					String proStage_key = proStageDetails.getPro_stage_key();
	        		String proStage_value = proStageDetails.getPro_stage_value();
	        		int proStage_type = proStageDetails.getPro_stage_type();
	        		
	        		// A missing key or value is shown as "--"; StringUtils.isEmpty treats both
	        		// null and zero-length strings as missing.
	        		if(StringUtils.isEmpty(proStage_key)){
	        			proStage_key="--";
	        		}
	        		if(StringUtils.isEmpty(proStage_value)){
	        			proStage_value="--";
	        		}
					tilefirst.setText(proStage_key);
	        		tilesevond.setText(proStage_value);
	        		// Both icons start hidden and only the type switch reveals one, so a detail of
	        		// any other type shows as plain key and value text.
	        		imgleft.setVisibility(View.GONE);
	        		imgright.setVisibility(View.GONE);
	        		
	        		// Type 1 adds the person icon. Type 2 adds the phone icon and moves the value
	        		// into the separate phone text view. Type 3 adds the right arrow and makes the
	        		// value area clickable.
	        		switch (proStage_type) {
					case 1:
						imgleft.setVisibility(View.VISIBLE);
						imgleft.setImageResource(R.drawable.fuwu_renyuan);
						break;
					case 2:
						imgleft.setVisibility(View.VISIBLE);
						imgleft.setImageResource(R.drawable.fuwu_tel);
						tilesevond.setVisibility(View.GONE);
						tvphonevalue.setVisibility(View.VISIBLE);
						tvphonevalue.setText(proStage_value);
						break;
					case 3:
						imgright.setVisibility(View.VISIBLE);
	            		// The value, which cannot be empty after the "--" substitution, is stored
	            		// as the view's tag so the fuwuOnClick receiver can read it back from the
	            		// clicked view.
	            		valueLay.setTag(proStage_value+"");
	            		valueLay.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The callback field is read at click time, so a receiver set
								// after binding still gets the click.
								if( IDashlineAdapterInterface!= null){
									IDashlineAdapterInterface.fuwuOnClick(v);
								}
							}
						});
					break;

					default:
						break;
					}
	        		
	        		contetLay.addView(viewcontet);
				}
			}
			
		
		
		// The recycled frame may still hold the previous row's card; clearing it first keeps at
		// most one card per row.
		if (holder.tvInfo.getChildCount() > 0) {
			holder.tvInfo.removeAllViews();
		}

		// The stage code picks the title, the node icon and which card goes into the frame. Codes
		// 11, 21, 31 and 51 are the transitional stages that checkState inserts, and they share
		// the stage 5 icon. An unknown code leaves the frame empty.
		switch (data.getPro_stage()) {
		case 1:
			toptitle.setText(""+context.getString(R.string.fwjz_baoxiu));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_baoxiu_1);
			holder.tvInfo.addView(view);
			break;
		case 2:
			toptitle.setText(""+context.getString(R.string.fwjz_paigong));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_paigong_2);
			holder.tvInfo.addView(view);
			break;
		case 3:
			toptitle.setText(""+context.getString(R.string.fwjz_renyuan_chufa));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_chufa_3);
			holder.tvInfo.addView(view);
			break;
		case 4:
			toptitle.setText(" "+context.getString(R.string.fwjz_renyuan_daoda));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_daoda_4);
			holder.tvInfo.addView(view);
			break;
		case 5:
			toptitle.setText(""+context.getString(R.string.fwjz_renyuan_working));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
			holder.tvInfo.addView(view);
			break;
		case 51:
			toptitle.setText(""+context.getString(R.string.fwjz_renyuan_wait_worked));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
			holder.tvInfo.addView(view);
			break;
		case 31:
			toptitle.setText(""+context.getString(R.string.fwjz_renyuan_lushang));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
			holder.tvInfo.addView(view);
			break;
		case 11:
			toptitle.setText(""+context.getString(R.string.fwjz_dengdaipaigong));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
			holder.tvInfo.addView(view);
			break;
		case 21:
			toptitle.setText(""+context.getString(R.string.fwjz_zhengzaipaigong));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
			holder.tvInfo.addView(view);
			break;
		case 6:
			toptitle.setText(""+context.getString(R.string.fwjz_renyuan_worked));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_wancheng_6);
			holder.tvInfo.addView(view);
			// The report entry uses the FuwuOnclickListener, not the adapter interface; tag 6 lets
			// that listener identify the stage from the clicked view.
			if (mType == 1) {//显示已完成服务

				baogaoLayout.setVisibility(View.VISIBLE);
				baogaoLayout.setTag(6);
				baogaoLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( myClickListener!= null){
							myClickListener.fuwuOnClick(v);
						}
					}
				});
			
			}
			
			
			break;
		case 7:
			toptitle.setText(""+context.getString(R.string.buxiuliyuanyin));
			holder.viewStay.setBackgroundResource(R.drawable.anjian_wancheng_6);
			holder.tvInfo.addView(view);
			break;
		case 8:
			toptitle.setText(""+context.getString(R.string.yubaojia));
			holder.viewStay.setBackgroundResource(R.drawable.icon_yubaojia);
			holder.tvInfo.addView(view);
			break;
		case 9:
			toptitle.setText(""+context.getString(R.string.kehuqueren));
			holder.viewStay.setBackgroundResource(R.drawable.icon_queren);
			holder.tvInfo.addView(view);
			break;
		// Code 81 puts an editable rating form in place of the generic card, so the detail card
		// built above goes unused.
		case 81:
			View views=LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_pingjia, null);
			TextView title=(TextView)views.findViewById(R.id.dashline_item_pingjia_title);
			title.setText(""+context.getString(R.string.pingjia_title));
			final RatingBar jinengRB =(RatingBar)views.findViewById(R.id.dashline_item_pingjia_jineng_rb);
			final RatingBar jishixingRB =(RatingBar)views.findViewById(R.id.dashline_item_pingjia_jishixing_rb);
			final RatingBar taiduRB =(RatingBar)views.findViewById(R.id.dashline_item_pingjia_taidu_rb);
			final RatingBar manyiduRB =(RatingBar)views.findViewById(R.id.dashline_item_pingjia_manyidu_rb);
			final EditText yijian=(EditText)views.findViewById(R.id.dashline_item_pingjia_yijian);
			Button info=(Button)views.findViewById(R.id.dashline_item_pingjia_pingjia_but);
			// On submit, the four ratings and the trimmed opinion are read at that moment and
			// passed to pingjiaResult. The adapter stores none of them, so a rebind, for example
			// after scrolling, inflates a fresh form and loses unsubmitted input.
			info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					PingjiaResult resultData=new PingjiaResult();
					resultData.setJinengReslult(jinengRB.getRating());
					resultData.setJishixingReslult(jishixingRB.getRating());
					resultData.setTaiduReslult(taiduRB.getRating());
					resultData.setManyiduReslult(manyiduRB.getRating());
					resultData.setYijianContent(yijian.getText().toString().trim());
					if( IDashlineAdapterInterface!= null){
						IDashlineAdapterInterface.pingjiaResult(resultData);
					}
				}
			});
			
			holder.viewStay.setBackgroundResource(R.drawable.pingjia);
			holder.tvInfo.addView(views);
			break;
		// Code 91 shows a read-only copy of a submitted rating. The four scores arrive as strings
		// and are parsed to floats, so "4.5" sets a rating of 4.5f.
		case 91:
			View viewsfinish=LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_pingjia_finish, null);
			TextView titlefinish=(TextView)viewsfinish.findViewById(R.id.dashline_item_pingjia_title_finish);
			titlefinish.setText(""+context.getString(R.string.pingjia_titles));
			RatingBar jinengRBfinish =(RatingBar)viewsfinish.findViewById(R.id.dashline_item_pingjia_jineng_rb_finish);
			RatingBar jishixingRBfinish =(RatingBar)viewsfinish.findViewById(R.id.dashline_item_pingjia_jishixing_rb_finish);
			RatingBar taiduRBfinish=(RatingBar)viewsfinish.findViewById(R.id.dashline_item_pingjia_taidu_rb_finish);
			RatingBar manyiduRBfinish=(RatingBar)viewsfinish.findViewById(R.id.dashline_item_pingjia_manyidu_rb_finish);
			TextView yijianfinish=(TextView)viewsfinish.findViewById(R.id.dashline_item_pingjia_yijian_txt_finish);
			
			jinengRBfinish.setRating(Float.parseFloat(data.getSkill()));
			jishixingRBfinish.setRating(Float.parseFloat(data.getTimely()));
			taiduRBfinish.setRating(Float.parseFloat(data.getManner()));
			manyiduRBfinish.setRating(Float.parseFloat(data.getSatisfied()));
			yijianfinish.setText(data.getOpinion());
			
		
			holder.viewStay.setBackgroundResource(R.drawable.pingjia);
			holder.tvInfo.addView(viewsfinish);
			break;

		default:
			break;
		}
		// Every row sets only the middle time label; the start, end and stay-time labels are
		// cached in the holder but not set here.
		String moveTime = data.getPro_stage_time();//时间
		holder.tvTimeMiddle.setText(moveTime);
		return convertView;
	}

	// Holds the child views of one row layout, looked up once when the row is inflated and reused
	// on every rebind.
	class ViewHolder {
		public FrameLayout viewStay;
		public TextView tvStayTime;
		public FrameLayout tvInfo;
		public View viewLineGreenTop, viewLineGreenBottom;

		public TextView tvTimeStart;
		public TextView tvTimeMiddle;
		public TextView tvTimeEnd;
	}

	// Callbacks from row controls to the hosting screen. Both are called from click listeners, so
	// they run on the UI thread.
	public interface DashlineCommonAdapterInterface {
		/**
		 * 点击事件回调
		 * 
		 * @param v
		 *            被点击的控件
		 */
		void fuwuOnClick(View v);
		

		/**
		 * 返回评价结果
		 */
		void pingjiaResult(PingjiaResult resultData);
	}


	public DashlineCommonAdapterInterface getIDashlineAdapterInterface() {
		return IDashlineAdapterInterface;
	}

	// Passing null silences both callbacks, since every call site checks for null.
	public void setIDashlineAdapterInterface(
			DashlineCommonAdapterInterface iDashlineAdapterInterface) {
		IDashlineAdapterInterface = iDashlineAdapterInterface;
	}

	/**
	 * 根据进度信息插入过渡状态
	 * 
	 * @param needTimer
	 *            true 表示过渡状态插在原状态之前，false 表示插在之后
	 */
	public List<EvolveListItem.Data.ProgressItem> checkState(
			List<EvolveListItem.Data.ProgressItem> mData, boolean needTimer) {
		// Returns a new list and leaves mData unchanged; an empty input gives an empty result.
		List<EvolveListItem.Data.ProgressItem> result = new ArrayList<EvolveListItem.Data.ProgressItem>();
		if (mData.size() > 0) {
			List<EvolveListItem.Data.ProgressItem> datas = new ArrayList<EvolveListItem.Data.ProgressItem>();
			for (int i = 0; i < mData.size(); i++) {
				EvolveListItem.Data.ProgressItem data = mData.get(i);
				int curState = data.getPro_stage();
				// A placeholder whose stage -1 means no transition is needed. Only its stage is
				// ever set, so an inserted item has no time, details or rating fields, and its row
				// shows an empty time label.
				EvolveListItem.Data.ProgressItem dataTemp = new EvolveListItem.Data.ProgressItem();
				dataTemp.setPro_stage(-1);
				// Stages 1, 2, 3 and 5 map to 11, 21, 31 and 51. For example, stages [1, 4] become
				// [11, 1, 4] when needTimer is true and [1, 11, 4] when it is false.
				if (1 == curState
						&& i <= mData.size() - 1) { // 变为等待派工
					dataTemp.setPro_stage(11);
				}
				if (2 == curState
						&& i <= mData.size() - 1) { // 变为正在派工
					dataTemp.setPro_stage(21);
				}
				if (3 == curState
						&& i <= mData.size() - 1) { // 变为人员在路上
					dataTemp.setPro_stage(31);
				}
				if (5 == curState
						&& i <= mData.size() - 1) {
					dataTemp.setPro_stage(51);
				}
				// 如果是这些状态则加入一个状态
				if (dataTemp.getPro_stage() != -1) {
					if (needTimer) {
						datas.add(dataTemp);
						datas.add(data);
					} else {
						datas.add(data);
						datas.add(dataTemp);
					}

				} else {
					datas.add(data);
				}
			}
			// The original items go into the result as the same objects; only the inserted
			// placeholders are new.
			result.addAll(datas);
		}
		return result;
	}

	// Receiver for the report entry on completed stages, kept separate from
	// IDashlineAdapterInterface; it is also read at click time and skipped when null.
	private FuwuOnclickListener myClickListener;

	public void setFuwuOnclickListener(FuwuOnclickListener myClickListener) {
		this.myClickListener = myClickListener;

	}
}
