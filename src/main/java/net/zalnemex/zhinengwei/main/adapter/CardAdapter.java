/*
 * Shows dealer image cards in a RecyclerView, each about four fifths of the list's width.
 * notifyDataSetChanged(list, append) fills the adapter's own list. onBindViewHolder loads each
 * card's image either from a drawable id or through Glide. A click reports the card's position to
 * the CardOnSelected callback given at construction.
 */
package net.zalnemex.zhinengwei.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

/**
 * 首页经销商图片卡片. Each map of dealer_img_list gives its image under "dealerimg_url": a URL
 * string from the server, or a drawable id (HomeFragment's placeholder when the list is empty).
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private final Context mContext;
    private final CardOnSelected mOnSelected;
    private final List<Map<String, Object>> mList = new ArrayList<>();

    public interface CardOnSelected {
        void cardSelected(int postion);
    }

    public CardAdapter(Context context, CardOnSelected onSelected) {
        mContext = context;
        mOnSelected = onSelected;
    }

    /**
     * append false replaces the cards, true adds the maps after the current ones.
     */
    public void notifyDataSetChanged(List<Map<String, Object>> list, boolean append) {
        if (!append) {
            mList.clear();
        }
        // A null list adds nothing, so with append false the call just empties the cards.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_card_item, parent, false);
        // 卡片宽度为列表宽度的4/5, 两侧露出相邻卡片
        if (parent.getWidth() > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = parent.getWidth() * 4 / 5;
            view.setLayoutParams(lp);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Object img = mList.get(position).get("dealerimg_url");
        // A number is used as a drawable resource id. Anything else is loaded as a string, with
        // null turned into an empty string instead of being passed to Glide.
        if (img instanceof Number) {
            holder.cardImg.setImageResource(((Number) img).intValue());
        } else {
            Glide.with(mContext).load(img == null ? "" : img.toString())
                    .placeholder(R.drawable.xia_jiazaiweikong).into(holder.cardImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelected != null) {
                    // The position captured at bind time is reported, so it is this card's index
                    // in mList as of its last bind.
                    mOnSelected.cardSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImg;

        ViewHolder(View itemView) {
            super(itemView);
            cardImg = (ImageView) itemView.findViewById(R.id.card_img);
        }
    }
}
