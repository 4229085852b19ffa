/*
 * Connects a CallBackDetailsActivity to its layout. The constructor finds each required view in
 * the source view, casts it and stores it in the activity's fields. It also attaches a debounced
 * click listener to the back area that calls onViewClicked. unbind reverses this by clearing the
 * listener and the fields, and it may be called only once.
 */
package net.zalnemex.zhinengwei.callback.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;

public class CallBackDetailsActivity_ViewBinding<T extends CallBackDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the back-area view so that unbind can remove its click listener after the activity's
     * field has been cleared.
     */
    private View view2131297823;

    @UiThread
    public CallBackDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_layout_left, "field 'titleLayoutLeft' and method 'onViewClicked'");
        target.titleLayoutLeft = Utils.castView(view, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
        view2131297823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
        target.plvCallbackDetails = Utils.findRequiredViewAsType(source, R.id.plv_callback_details, "field 'plvCallbackDetails'", PinnedHeaderExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleLayoutLeft = null;
        target.titleTopbar = null;
        target.plvCallbackDetails = null;

        view2131297823.setOnClickListener(null);
        view2131297823 = null;

        this.target = null;
    }
}
