/*
 * Shows a row of photo thumbnails from a list of maps, each read by its "path" entry, followed by
 * one extra slot that acts as an add-picture button. The fragment passed to the constructor
 * inflates the views and handles clicks. The thumbnail and the delete icon both get the fragment
 * as click listener and their position as tag, so the fragment can tell which image was clicked.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongRiZhiFragment;

import org.apache.commons.collections.MapUtils;

public class HorizontalScrollViewAdapter extends BaseAdapter {

    List<Map<String, Object>> list;
    FuWuguanliWodePaiGongRiZhiFragment fra;
    ChuliPhoto vhuliphotopath = new ChuliPhoto(fra);

    public HorizontalScrollViewAdapter(FuWuguanliWodePaiGongRiZhiFragment fra, List<Map<String, Object>> list) {
        this.fra = fra;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing add button, so an empty list still shows a single slot.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position; the fragment finds the data through the view tag and its
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class Hordler {
        ImageView delImg;
        ImageView addImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hordler hordler;
        if (convertView == null) {
            hordler = new Hordler();
            convertView = LayoutInflater.from(fra.getActivity()).inflate(R.layout.shangbao_tupian, null);
            hordler.addImg =  (ImageView) convertView
                    .findViewById(R.id.wodepg_rizhi_addhoto_img);
            hordler.delImg =  (ImageView) convertView.findViewById(R.id.wodepg_rizhi_addhoto_delimg);
            convertView.setTag(hordler);
        } else {
            hordler = (Hordler) convertView.getTag();
        }
        // Visibility is reset on every bind, because a recycled view may have hidden its delete
        // icon while it was showing the add slot.
        hordler.delImg.setVisibility(View.VISIBLE);
        // The last position equals list.size() and always shows the add-picture button, with no
        // delete icon.
        if (position == list.size()) {
            // 最后一项为添加图片按钮
            hordler.addImg.setImageResource(R.drawable.djb_addpic);
            hordler.delImg.setVisibility(View.GONE);
        } else {
            // A map with no path entry passes an empty string to ChuliPhoto.getphoto.
            Bitmap bitmap = ChuliPhoto.getphoto(MapUtils.getString(list.get(position), "path", ""));
            hordler.addImg.setImageBitmap(bitmap);
        }
        // Tags are set on every bind so that recycled views report their current position, not the
        // one they had before.
        hordler.addImg.setTag(position);
        hordler.addImg.setOnClickListener(fra);
        hordler.delImg.setTag(position);
        hordler.delImg.setOnClickListener(fra);
        return convertView;
    }

}
