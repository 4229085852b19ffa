/*
 * Binds the fragment's annotated view fields by id and routes clicks on the two calendar icons to
 * onViewClicked through debouncing listeners. Instances come from ButterKnife.bind in
 * onCreateView, and unbind reverses every assignment so the fragment drops its views.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import net.zalnemex.zhinengwei.R;

public class BasicInforagment_ViewBinding<T extends BasicInforagment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View viewIvBasicStart;

  private View viewIvBasicEnd;

  @UiThread
  public BasicInforagment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // layout changes surface at bind time.
    target.etBasicStart = Utils.findRequiredViewAsType(source, R.id.et_basic_start, "field 'etBasicStart'", EditText.class);
    target.etBasicEnd = Utils.findRequiredViewAsType(source, R.id.et_basic_end, "field 'etBasicEnd'", EditText.class);
    target.plvBasic = Utils.findRequiredViewAsType(source, R.id.plv_basic, "field 'plvBasic'", PullToRefreshListView.class);
    target.spCallbackModel = Utils.findRequiredViewAsType(source, R.id.sp_callback_model, "field 'spCallbackModel'", Spinner.class);
    target.tvCalltime = Utils.findRequiredViewAsType(source, R.id.tv_calltime, "field 'tvCalltime'", TextView.class);
    target.vCalltime = Utils.findRequiredView(source, R.id.v_calltime, "field 'vCalltime'");
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_basic_start, "method 'onViewClicked'");
    viewIvBasicStart = view;
    // The debouncing listener collapses rapid repeated taps into one, so a double tap opens only
    // one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_basic_end, "method 'onViewClicked'");
    viewIvBasicEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etBasicStart = null;
    target.etBasicEnd = null;
    target.plvBasic = null;
    target.spCallbackModel = null;
    target.tvCalltime = null;
    target.vCalltime = null;
    target.tvReplyTime = null;
    target.tvReplyContent = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    viewIvBasicStart.setOnClickListener(null);
    viewIvBasicStart = null;
    viewIvBasicEnd.setOnClickListener(null);
    viewIvBasicEnd = null;

    this.target = null;
  }
}
