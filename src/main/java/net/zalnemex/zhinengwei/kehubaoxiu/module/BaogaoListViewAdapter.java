/*
 * Feeds a list view of fee rows for YonghuBaogaoaActivity from a private list of maps. The
 * constructor and notifyDataSetChanged fill that list, and getCount reports its size. getView
 * inflates the feiyong_item row and caches its four text views in a holder stored as the view's
 * tag. getAdapterData hands out a copy.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.YonghuBaogaoaActivity;

public class BaogaoListViewAdapter extends CommonBaseAdapter {
    YonghuBaogaoaActivity act;
    /**
     * The constructor copies the caller's entries in, so later changes to the caller's list are
     * not seen here, though the maps themselves are shared.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    LayoutInflater inflater;

    public BaogaoListViewAdapter(YonghuBaogaoaActivity act, List<Map<String, Object>> list) {
        this.act = act;
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when rows are cleared or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Only a fresh row is inflated and searched for its views; a recycled convertView reuses
        // the holder from its tag.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(act).inflate(R.layout.feiyong_item, null);
            hodler.tv_feiyong = (TextView) convertView.findViewById(R.id.item_tv_feiyong);
            hodler.tv_shoulingjian = (TextView) convertView.findViewById(R.id.item_tv_shoulingjian);
            hodler.tv_weixiuxiaoshi = (TextView) convertView.findViewById(R.id.item_tv_weixiuxiaoshi);
            hodler.tv_weixiugongshi = (TextView) convertView.findViewById(R.id.item_tv_weixiugongshi);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean isAdd) {
        // With isAdd false the data replaces the list, and with true it is appended: 3 rows plus 2
        // new ones gives 5 rather than 2.
        if (isAdd == false) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        // A new Vector is returned, so callers can change it without touching the adapter's list.
        Vector lst = new Vector();
        lst.addAll(list);
        return lst;
    }

    class ViewHodler {
        TextView tv_shoulingjian;
        TextView tv_weixiuxiaoshi;
        TextView tv_weixiugongshi;
        TextView tv_feiyong;
    }
}
