/*
 * Connects a PanelDetailsActivity to its layout. The constructor looks up each required view by id
 * in the source view, checks its type and stores it in the matching activity field. Unlike the
 * detail screen's binding, it attaches no listeners, because the activity wires its own back
 * click. unbind therefore only nulls the five fields and the target.
 */
package net.zalnemex.zhinengwei.callback.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class PanelDetailsActivity_ViewBinding<T extends PanelDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PanelDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails with the quoted field name in its message if the view is missing or
        // has another type.
        target.rl_title_back = Utils.findRequiredViewAsType(source,
                R.id.title_layout_left, "field 'rl_title_back'",
                RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source,
                R.id.title_topbar, "field 'tv_title'",TextView.class);
        target.stutasBar = Utils.findRequiredViewAsType(source,
                R.id.intrusive_stutas_bar, "field 'stutasBar'",
                RelativeLayout.class);
        target.rg_tabs = Utils.findRequiredViewAsType(source,
                R.id.act_panel_details_tab_rg, "field 'rg_tabs'", RadioGroup.class);

        target.vp_panelDetails = Utils.findRequiredViewAsType(source,
                R.id.act_panel_details_container_vp, "field 'vp_panelDetails'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.rl_title_back = null;
        target.tv_title = null;
        target.stutasBar = null;
        target.rg_tabs = null;
        target.vp_panelDetails = null;
        this.target = null;
    }
}
