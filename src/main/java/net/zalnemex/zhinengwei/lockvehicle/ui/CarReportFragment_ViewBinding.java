/*
 * Connects CarReportFragment's annotated view fields to its layout and disconnects them. The
 * constructor looks up each id in the given view, checks its type and writes it into the
 * fragment's package-private field; unbind nulls those fields and drops the target, so the views
 * are no longer held after teardown.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import net.zalnemex.zhinengwei.R;

public class CarReportFragment_ViewBinding<T extends CarReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so layout and field types must agree.
    target.carportStartedt = Utils.findRequiredViewAsType(source, R.id.carport_startedt, "field 'carportStartedt'", EditText.class);
    target.carportStart = Utils.findRequiredViewAsType(source, R.id.carport_start, "field 'carportStart'", ImageView.class);
    target.carportEndedt = Utils.findRequiredViewAsType(source, R.id.carport_endedt, "field 'carportEndedt'", EditText.class);
    target.carportEnd = Utils.findRequiredViewAsType(source, R.id.carport_end, "field 'carportEnd'", ImageView.class);
    target.carportListview = Utils.findRequiredViewAsType(source, R.id.carport_listview, "field 'carportListview'", PullToRefreshListView.class);
    target.activityCarReport = Utils.findRequiredViewAsType(source, R.id.activity_car_report, "field 'activityCarReport'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carportStartedt = null;
    target.carportStart = null;
    target.carportEndedt = null;
    target.carportEnd = null;
    target.carportListview = null;
    target.activityCarReport = null;

    this.target = null;
  }
}
