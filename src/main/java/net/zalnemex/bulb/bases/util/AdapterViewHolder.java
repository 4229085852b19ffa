package net.zalnemex.bulb.bases.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder helper for list adapters: the child views of a row are looked up once and kept in a
 * SparseArray stored as the row's tag.
 */
public class AdapterViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
