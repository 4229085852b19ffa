/*
 * Connects CallBackFragment's annotated view fields to the views of an inflated layout and
 * releases them again. The constructor finds each id in source with Utils.findRequiredViewAsType,
 * which throws when a view is missing or has a different type, and stores it on target. unbind
 * nulls the same nine fields and then target itself, so a second unbind throws
 * IllegalStateException.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;

public class CallBackFragment_ViewBinding<T extends CallBackFragment> implements Unbinder {
    /**
     * Non-null only between construction and unbind; null means the bindings were cleared.
     */
    protected T target;

    @UiThread
    public CallBackFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the lookup fails.
        target.itemBasicInfoType = Utils.findRequiredViewAsType(source, R.id.item_basic_info_type, "field 'itemBasicInfoType'", CheckBox.class);
        target.itemParamInfoType = Utils.findRequiredViewAsType(source, R.id.item_param_info_type, "field 'itemParamInfoType'", CheckBox.class);
        target.rtBasicInterval = Utils.findRequiredViewAsType(source, R.id.rt_basic_interval, "field 'rtBasicInterval'", EditText.class);
        target.rtBasicFrequency = Utils.findRequiredViewAsType(source, R.id.rt_basic_frequency, "field 'rtBasicFrequency'", EditText.class);
        target.llBasic = Utils.findRequiredViewAsType(source, R.id.ll_basic, "field 'llBasic'", LinearLayout.class);
        target.gvParam = Utils.findRequiredViewAsType(source, R.id.gv_param, "field 'gvParam'", GridView.class);
        target.llParam = Utils.findRequiredViewAsType(source, R.id.ll_param, "field 'llParam'", LinearLayout.class);
        target.spParam = Utils.findRequiredViewAsType(source, R.id.sp_param, "field 'spParam'", Spinner.class);
        target.expandablelist = Utils.findRequiredViewAsType(source, R.id.expandablelist, "field 'expandablelist'", PinnedHeaderExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind from running on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls exactly the fields set in the constructor, so the fragment holds no stale views.
        target.itemBasicInfoType = null;
        target.itemParamInfoType = null;
        target.rtBasicInterval = null;
        target.rtBasicFrequency = null;
        target.llBasic = null;
        target.gvParam = null;
        target.llParam = null;
        target.spParam = null;
        target.expandablelist = null;
        this.target = null;
    }
}
