// Small working replacement for the pull-to-refresh library's PaigongPullToRefreshListView.
package com.lee.pullrefresh.ui.paigong;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

import net.zalnemex.zhinengwei.R;

/**
 * Small working replacement for the pull-to-refresh library's PaigongPullToRefreshListView: a
 * pull-to-refresh list of dispatch orders whose empty state offers two actions, "new dispatch"
 * (R.id.ty_pull_to_only_listview_lay_pai) and "user report"
 * (R.id.ty_pull_to_only_listview_lay_weixiu). Their clicks go to the listener given to
 * setOnClickListener. The empty state shows while the list is empty and setTxtEmpty has not
 * hidden it (it takes View.VISIBLE or View.GONE).
 */
public class PaigongPullToRefreshListView extends PullToRefreshBase<ListView> {
    private final LinearLayout empty;
    private final TextView pai;
    private final TextView weixiu;
    private int emptyVisibility = VISIBLE;

    public PaigongPullToRefreshListView(Context context) {
        this(context, null);
    }

    public PaigongPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty = new LinearLayout(context);
        empty.setOrientation(HORIZONTAL);
        empty.setGravity(Gravity.CENTER);
        pai = action(context, R.id.ty_pull_to_only_listview_lay_pai, R.string.xinzengpaigong);
        weixiu = action(context, R.id.ty_pull_to_only_listview_lay_weixiu, R.string.yonghubaogao);
        empty.addView(pai);
        empty.addView(weixiu);
        addView(empty, indexOfChild(getRefreshableView()) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateEmpty();
    }

    private static TextView action(Context context, int id, int text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateEmpty();
                }

                @Override
                public void onInvalidated() {
                    updateEmpty();
                }
            });
        }
        updateEmpty();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** The listener gets the clicks on the two actions of the empty state. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        pai.setOnClickListener(listener);
        weixiu.setOnClickListener(listener);
    }

    public void setTxtEmpty(int visibility) {
        emptyVisibility = visibility;
        updateEmpty();
    }

    private void updateEmpty() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        boolean isEmpty = adapter == null || adapter.isEmpty();
        empty.setVisibility(isEmpty && emptyVisibility == VISIBLE ? VISIBLE : GONE);
    }
}
