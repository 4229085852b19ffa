/*
 * Builds a white ListView with a string adapter that shows each item unchanged, and makes it the
 * popup's wrap-content content. refreshData passes straight through to the adapter. A row tap
 * dismisses the popup, marks that row as selected in the adapter, and then tells the listener if
 * one is set.
 */
package net.zalnemex.zhinengwei.utils.spinerpoowindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list shown under a field: refreshData fills it, a tap on a row closes it and tells
 * the item listener the row's index.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final AbstractSpinerAdapter<String> mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new AbstractSpinerAdapter<String>(context) {
            @Override
            protected String getItemText(String item) {
                return item;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it; the transparent background leaves the list's white as the only colour shown.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dismiss();
        // The marker moves even though the popup has closed, so the picked row is highlighted the
        // next time it is shown.
        mAdapter.setSelectItem(pos);
        // The listener is optional; without one, a tap only closes the popup and marks the row.
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
