/*
 * Binds PanelDetailsFragment's single list field to the view with the refresh-list id, throwing if
 * it is missing or of another type, and on unbind nulls that field and the target, so a second
 * unbind throws IllegalStateException.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lee.pullrefresh.ui.PullToRefreshExpanableListView;

import net.zalnemex.zhinengwei.R;

public class PanelDetailsFragment_ViewBinding<T extends PanelDetailsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PanelDetailsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.fragment_panel_details_refreshlist, "field 'refreshListView'", PullToRefreshExpanableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshListView = null;
        this.target = null;
    }
}
