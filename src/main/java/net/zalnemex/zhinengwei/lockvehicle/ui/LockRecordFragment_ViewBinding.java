/*
 * Binds LockRecordFragment's six view fields to views found by id in the inflated layout, and
 * clears them again. The constructor assigns each field through Utils.findRequiredViewAsType,
 * which fails when a view is missing or has another type.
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

public class LockRecordFragment_ViewBinding<T extends LockRecordFragment> implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what detects a repeated unbind.
   */
  protected T target;

  @UiThread
  public LockRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.carportStartedt = Utils.findRequiredViewAsType(source, R.id.carport_startedt, "field 'carportStartedt'", EditText.class);
    target.carportStart = Utils.findRequiredViewAsType(source, R.id.carport_start, "field 'carportStart'", ImageView.class);
    target.carportEndedt = Utils.findRequiredViewAsType(source, R.id.carport_endedt, "field 'carportEndedt'", EditText.class);
    target.carportEnd = Utils.findRequiredViewAsType(source, R.id.carport_end, "field 'carportEnd'", ImageView.class);
    target.carportListview = Utils.findRequiredViewAsType(source, R.id.carport_listview, "field 'carportListview'", PullToRefreshListView.class);
    target.activityCarReport = Utils.findRequiredViewAsType(source, R.id.activity_car_report, "field 'activityCarReport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view field goes back to null, so the fragment holds no references to the old views.
    target.carportStartedt = null;
    target.carportStart = null;
    target.carportEndedt = null;
    target.carportEnd = null;
    target.carportListview = null;
    target.activityCarReport = null;

    this.target = null;
  }
}
