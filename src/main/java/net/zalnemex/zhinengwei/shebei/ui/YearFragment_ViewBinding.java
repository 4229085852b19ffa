/*
 * Binds YearFragment's annotated view fields from an inflated view tree and clears them again on
 * unbind. The constructor fills each field with a required lookup, which throws when the id is
 * missing or the view has the wrong type; unbind sets the same fields and its own target to null.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class YearFragment_ViewBinding<T extends YearFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YearFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here at bind time, not
    // later.
    target.dateBtn = Utils.findRequiredViewAsType(source, R.id.dateBtn, "field 'dateBtn'", TextView.class);
    target.linearlayoutGongkuangbiaoti = Utils.findRequiredViewAsType(source, R.id.linearlayout_gongkuangbiaoti, "field 'linearlayoutGongkuangbiaoti'", RelativeLayout.class);
    // No type check here because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.lvJianyi = Utils.findRequiredViewAsType(source, R.id.lv_jianyi, "field 'lvJianyi'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.shebeiGongkuangJianyi = Utils.findRequiredViewAsType(source, R.id.shebei_gongkuang_jianyi, "field 'shebeiGongkuangJianyi'", LinearLayout.class);
    target.shebeiGongkuangWeb = Utils.findRequiredViewAsType(source, R.id.shebei_gongkuang_web, "field 'shebeiGongkuangWeb'", LinearLayout.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateBtn = null;
    target.linearlayoutGongkuangbiaoti = null;
    target.view = null;
    target.lvJianyi = null;
    target.empty = null;
    target.layoutEmpty = null;
    target.shebeiGongkuangJianyi = null;
    target.shebeiGongkuangWeb = null;
    target.sc = null;

    // Clearing the target drops the reference to the fragment and marks this binding as spent.
    this.target = null;
  }
}
