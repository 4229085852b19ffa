/*
 * Keeps its own copy of the items and a selected index. refreshData replaces both, and
 * setSelectItem moves only the index. getView asks the subclass for each row's text and marks as
 * activated the row whose position equals the index.
 */
package net.zalnemex.zhinengwei.utils.spinerpoowindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a SpinerPopWindow: one line of text per item, the selected one marked as activated.
 * Subclasses say how an item reads.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Told which row of the popup list was picked.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<T>();
    /**
     * This index is not bounded by the item count; a value past the end simply matches no row.
     */
    private int mSelectItem = 0;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<T> objects, int selIndex) {
        mObjects.clear();
        if (objects != null) {
            // The items are copied, so later changes to the caller's list show up only after the
            // next refreshData.
            mObjects.addAll(objects);
        }
        // A negative index selects the first row; for example, -1 becomes 0.
        mSelectItem = (selIndex < 0) ? 0 : selIndex;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selIndex) {
        // Unlike refreshData, this does not clamp negative values, so -1 leaves no row activated.
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    protected abstract String getItemText(T item);

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; the platform row layout supplies the text1 view used
            // below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(getItemText(mObjects.get(pos)));
        // This is set on every call because a recycled row may still carry the activated state of
        // another position.
        convertView.setActivated(pos == mSelectItem);
        return convertView;
    }
}
