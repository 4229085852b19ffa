/*
 * Connects a RriceListActivity to its layout. The constructor finds the title bar's left area and
 * the pull-to-refresh list by id and stores them in the activity's fields, failing if either view
 * is missing or of another class. unbind nulls both fields and then its own target, so a second
 * unbind throws.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import net.zalnemex.zhinengwei.R;

public class RriceListActivity_ViewBinding<T extends RriceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RriceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.rriceListview = Utils.findRequiredViewAsType(source, R.id.rrice_listview, "field 'rriceListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayoutLeft = null;
    target.rriceListview = null;

    this.target = null;
  }
}
