/*
 * Binds a list of part records to swipeable rows that show part name, part number, count and an
 * icon for how the part was added. The constructor chooses the mode. The Context constructor
 * leaves swiping disabled. The fragment constructor enables swiping and sends each row's delete
 * clicks to that fragment, with the row position stored as the button's tag. Rows are recycled
 * through a ViewHolder kept in the view tag, and a recycled row left swiped open is closed before
 * it is shown again.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.ui.SwipeListLayout;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiPaiGongRiZhiPart;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongRiZhiFragment;

public class FuWuguanliWodepgRizhilingjianAdapter extends BaseAdapter {

    /**
     * Both constructors replace this empty default with the caller's own list rather than a copy,
     * so the caller's changes appear after notifyDataSetChanged.
     */
    List<FuWuGuanLiPaiGongRiZhiPart> list = new ArrayList<FuWuGuanLiPaiGongRiZhiPart>();
    FuWuGuanLiPaiGongRiZhiPart currentData;
    private Context context;
    private LayoutInflater mInflater;
    private FuWuguanliWodePaiGongRiZhiFragment riZhiFragment;

    ViewHolder viewHolder = null;

    boolean showDeleteButton;

    public FuWuguanliWodepgRizhilingjianAdapter(Context context, List<FuWuGuanLiPaiGongRiZhiPart> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        showDeleteButton = false;
    }

    /**
     * The fragment must already be attached, because the inflater comes from getActivity(). The
     * fragment also serves as the click listener for every delete button.
     */
    public FuWuguanliWodepgRizhilingjianAdapter(FuWuguanliWodePaiGongRiZhiFragment riZhiFragment, List<FuWuGuanLiPaiGongRiZhiPart> list) {
        this.riZhiFragment = riZhiFragment;
        this.list = list;
        mInflater = LayoutInflater.from(this.riZhiFragment.getActivity());
        showDeleteButton = true;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.activity_fuwuguanli_wodepg_rizhi_lingjian_adapter,
                    null);
            // The holder is built only when a row is first inflated; recycled rows get it back
            // from the tag in the else branch.
            viewHolder = buildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        currentData = list.get(position);
        viewHolder.tvPartName.setText(currentData.getPartName());
        viewHolder.tvPartNo.setText(currentData.getPartNo());
        // cusPartIsScan true selects erweima01; false selects shouxie01.
        viewHolder.ivAddWay.setImageResource(currentData.cusPartIsScan() ? R.drawable.erweima01 : R.drawable.shouxie01);
        viewHolder.tvCount.setText(currentData.getPartCount());
        if (showDeleteButton) {
            viewHolder.itemSwipeListLayout.setEnable(true);
            // The tag must be set again on every bind, because a recycled row still carries the
            // position of the item it showed before.
            viewHolder.tvDelete.setTag(position);
            viewHolder.tvDelete.setOnClickListener(riZhiFragment);
        } else {
            viewHolder.itemSwipeListLayout.setEnable(false);
        }
        // A recycled view can keep the open state of its previous item. Closing it without
        // animation (false) keeps a delete button from appearing on a row the user never swiped.
        if (viewHolder.itemSwipeListLayout.isOpened()) {
            viewHolder.itemSwipeListLayout.setStatus(SwipeListLayout.Status.Close, false);
        }
        return convertView;
    }

    public class ViewHolder {
        SwipeListLayout itemSwipeListLayout;
        TextView tvDelete;
        TextView tvPartName;
        TextView tvPartNo;
        ImageView ivAddWay;
        TextView tvCount;
    }

    /**
     * Looks up every child view once per inflated row, so later binds skip findViewById.
     */
    ViewHolder buildViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.itemSwipeListLayout = (SwipeListLayout) convertView.findViewById(R.id.itemSwipeListLayout);
        viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
        viewHolder.tvPartName = (TextView) convertView.findViewById(R.id.tvPartName);
        viewHolder.tvPartNo = (TextView) convertView.findViewById(R.id.tvPartNo);
        viewHolder.ivAddWay = (ImageView) convertView.findViewById(R.id.ivAddWay);
        viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
        return viewHolder;
    }

}
