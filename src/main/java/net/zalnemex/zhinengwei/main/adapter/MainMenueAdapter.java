/*
 * Feeds the home grid with MenuItemBean list items that can come from three sources: a supplied
 * list, a default list built from MyApplication.homeFunlist plus a trailing "更多" entry with id
 * "0", or eleven placeholder items with ids "1" to "11". Each refresh method creates the list on
 * first use, replaces its contents and then triggers a redraw. getView takes both the title and
 * the icon from the item's module id through getTitle and getResouseId. It also tags the title
 * view with that id, the same id DistributeMainItemClick switches on.
 */
package net.zalnemex.zhinengwei.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.util.AdapterViewHolder;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.main.bean.MenuItemBean;

/**
 * 首页adapter
 */
public class MainMenueAdapter extends BaseAdapter {
    /**
     * Stays null until one of the refresh methods runs, which is why getCount, getItem and
     * getItemId all check for null.
     */
    private List<MenuItemBean.DataBean.ListBean> datas;
    int mHeight;

    public MainMenueAdapter(int height) {
        mHeight = height;
    }

    /**
     * A height of 0 tells getView to leave each cell's inflated layout height alone.
     */
    public MainMenueAdapter() {
        mHeight = 0;
    }

    public void notifyDataSetChanged(List<MenuItemBean.DataBean.ListBean> newData) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        // A null or empty list falls back to the defaults, e.g. homeFunlist ["506","502"] gives
        // three cells: 506, 502 and "更多".
        if (newData == null || newData.size() <= 0) {
            List<MenuItemBean.DataBean.ListBean> defaultData = getDefaultData();
            datas.addAll(defaultData);
        } else {
            datas.addAll(newData);
        }
        notifyDataSetChanged();

    }

    /**
     * Shows the homeFunlist defaults whatever data was loaded before.
     */
    public void notifyDefaultDataSetChanged() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        List<MenuItemBean.DataBean.ListBean> defaultData = getDefaultData();
        datas.clear();
        datas.addAll(defaultData);
        notifyDataSetChanged();

    }

    public void notifyDefaultAllDataSetChanged() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // None of ids "1" to "11" has a case in getTitle or getResouseId, so each of these cells
        // shows "未知" with the gongkuangtongji_1 icon.
        List<MenuItemBean.DataBean.ListBean> defaultData = getAllDefaultData();
        datas.clear();
        datas.addAll(defaultData);
        notifyDataSetChanged();

    }

    private List<MenuItemBean.DataBean.ListBean> getDefaultData() {

        List<MenuItemBean.DataBean.ListBean> data = new ArrayList<>();
        // Cells follow homeFunlist order, and the sort field simply holds the id string itself.
        for (int i = 0; i < MyApplication.homeFunlist.size(); i++) {
            String funId = MyApplication.homeFunlist.get(i);
            MenuItemBean.DataBean.ListBean item = new MenuItemBean.DataBean.ListBean();
            item.setModule_id(funId);
            item.setSort(funId);
            item.setDrawable(getResouseId(funId));
            item.setModule_name(getTitle(funId));
            data.add(item);
        }

        //添加更多
        MenuItemBean.DataBean.ListBean item = new MenuItemBean.DataBean.ListBean();
        item.setModule_id("0");
        item.setDrawable(R.drawable.gengduo);
        item.setModule_name("更多");
        data.add(item);
        return data;
    }

    private List<MenuItemBean.DataBean.ListBean> getAllDefaultData() {

        List<MenuItemBean.DataBean.ListBean> data = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            MenuItemBean.DataBean.ListBean item = new MenuItemBean.DataBean.ListBean();
            item.setModule_id(String.valueOf(i));
            item.setSort(String.valueOf(i));
            data.add(item);
        }
        return data;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MenuItemBean.DataBean.ListBean getItem(int position) {
        // Never returns null: with no list or an out-of-range position it returns a fresh, empty
        // bean.
        return datas == null ? new MenuItemBean.DataBean.ListBean() : datas.size() > position ? datas.get(position) : new MenuItemBean.DataBean.ListBean();
    }

    @Override
    public long getItemId(int position) {
        return datas == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mian_grid_adapter, null);
            // Resizing happens only on inflation; recycled cells keep whatever height they already
            // had.
            if (mHeight > 0) {
                LinearLayout mainlay = AdapterViewHolder.get(convertView, R.id.main_grid_lay);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight / 2);
                mainlay.setLayoutParams(params);
            }
        }
        TextView main_grid_title = AdapterViewHolder.get(convertView, R.id.main_grid_title);
        ImageView main_grid_img = AdapterViewHolder.get(convertView, R.id.main_grid_img);
        MenuItemBean.DataBean.ListBean item = getItem(position);
        if (item != null) {
            // Stores the module id on the title view under the main_men_index key, so code that
            // holds the view can read the id back.
            main_grid_title.setTag(R.id.main_men_index, item.getModule_id());
            String mllId = item.getModule_id();
            // The bean's own module_name and drawable are not read here; both come from the id, so
            // an unknown id shows "未知" regardless of what the bean carries.
            main_grid_title.setText(getTitle(mllId));
            main_grid_img.setImageResource(getResouseId(mllId));
        }
        return convertView;
    }


    /**
     * 获取标题
     */
    private String getTitle(String mllId) {
        // Ids without a case keep the "未知" default.
        String strTitle="未知";
        switch (mllId) {
            case "506":
                strTitle = "工况统计";
                break;
            case "502":
                strTitle = "客户报修";
                break;
            case "503":
                strTitle = "我的派工";
                break;
            case "504":
                strTitle = "服务统计";
                break;
            case "505":
                strTitle = "扫零件";
                break;
            case "508":
                strTitle = "调查问卷";
                break;
            case "530":
                strTitle = "锁解车设置";
                break;
            case "0":
                strTitle = "更多";
                break;
        }
        return strTitle;
    }

    /**
     * 获取默认图标
     */
    private int getResouseId(String mllId) {
        // An unknown id falls back to the same icon as "506".
        int tb_id = R.drawable.gongkuangtongji_1;
        switch (mllId) {
            case "506":
                tb_id = R.drawable.gongkuangtongji_1;
                break;
            case "502":
                tb_id = R.drawable.kefubaoxiu;
                break;
            case "503":
                tb_id = R.drawable.wodepaigong;
                break;
            case "504":
                tb_id = R.drawable.fuwutongji;
                break;
            case "505":
                tb_id = R.drawable.saolingjian;
                break;
            case "508":
                tb_id = R.drawable.tiaochawenjuan;
                break;
            case "530":
                tb_id = R.drawable.suojiecheshezhi;
                break;
            case "0":
                tb_id = R.drawable.gengduo;
                break;
        }
        return tb_id;
    }
}
