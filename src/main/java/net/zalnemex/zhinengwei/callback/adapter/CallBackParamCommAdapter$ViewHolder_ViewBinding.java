/*
 * Wires the six view fields of a CallBackParamCommAdapter row holder to views found by id in the
 * row layout, and clears them again on unbind.
 */
package net.zalnemex.zhinengwei.callback.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class CallBackParamCommAdapter$ViewHolder_ViewBinding<T extends CallBackParamCommAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CallBackParamCommAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or, for typed lookups, the view is not a
    // TextView; the quoted field name appears in that error.
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvMsgtime = Utils.findRequiredViewAsType(source, R.id.tv_msgtime, "field 'tvMsgtime'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.tvParamGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvParamGroup'", TextView.class);
    target.vParamGroup = Utils.findRequiredView(source, R.id.v_group, "field 'vParamGroup'");
    target.v_settime = Utils.findRequiredView(source, R.id.v_settime, "field 'v_settime'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSettime = null;
    target.tvMsgtime = null;
    target.tvDetails = null;
    target.tvParamGroup = null;
    target.vParamGroup = null;
    target.v_settime=null;
    // Dropping the target reference is what makes a later unbind fail.
    this.target = null;
  }
}
