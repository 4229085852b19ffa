/*
 * Connects AutographActivity's seven view fields to the views in its layout and disconnects them
 * again. The constructor looks each field up by id in source and assigns it with its expected
 * type. unbind clears every field and the stored target.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.module.Draw;

public class AutographActivity_ViewBinding<T extends AutographActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AutographActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain all seven views.
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.btnClean, "field 'btnClean'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.draw, "field 'draw'", Draw.class);
    target.activityAutograph = Utils.findRequiredViewAsType(source, R.id.activity_autograph, "field 'activityAutograph'", LinearLayout.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_right, "field 'titleTvRight'", TextView.class);
    target.title_topbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'title_topbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClean = null;
    target.btnOk = null;
    target.draw = null;
    target.activityAutograph = null;
    target.titleLayoutLeft = null;
    target.titleTvRight = null;
    target.title_topbar = null;

    this.target = null;
  }
}
