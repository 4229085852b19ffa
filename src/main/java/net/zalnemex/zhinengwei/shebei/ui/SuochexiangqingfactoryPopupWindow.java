/*
 * Builds a full-width popup that lists the given vcl_lock strings through
 * SuochexiangqingListAdapter. Clicks on its tv_guanbi view go to the fragment, which therefore has
 * to be a View.OnClickListener; the window sets no dismiss of its own on that click. The caller
 * shows the window.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.adapter.SuochexiangqingListAdapter;

/**
 * 锁车详情弹出窗口: lists a machine's vcl_lock entries; tv_guanbi goes to the fragment's click
 * handler, as in the fragment's lock-detail dialog.
 */
public class SuochexiangqingfactoryPopupWindow extends PopupWindow {

    public SuochexiangqingfactoryPopupWindow(MyFactoryShebeiFragment context, String[] vcl_lock) {
        LayoutInflater inflater = (LayoutInflater) context.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_suochexqingqing_pop, null);
        ListView listview = (ListView) view.findViewById(R.id.suochexiangqing_listview);
        // Arrays.asList wraps the array without copying, so vcl_lock must be non-null; an empty
        // array gives an empty list.
        listview.setAdapter(new SuochexiangqingListAdapter(context.getActivity(), Arrays.asList(vcl_lock)));
        view.findViewById(R.id.tv_guanbi).setOnClickListener(context);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets an outside touch dismiss the popup on older platform
        // versions.
        this.setBackgroundDrawable(new BitmapDrawable());
    }
}
