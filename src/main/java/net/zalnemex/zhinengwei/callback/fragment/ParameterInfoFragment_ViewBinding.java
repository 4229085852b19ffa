/*
 * Connects a ParameterInfoFragment to its inflated layout. The constructor finds the two date
 * EditTexts and the refresh list by id and stores them in the fragment's fields. It also wires
 * both calendar icons to onViewClicked through debouncing click listeners. unbind undoes each
 * step, nulling the fragment's fields and detaching the listeners, and can succeed only once.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import net.zalnemex.zhinengwei.R;

public class ParameterInfoFragment_ViewBinding<T extends ParameterInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Each icon view is kept so unbind can remove its click listener.
   */
  private View view2131296995;

  private View view2131296994;

  @UiThread
  public ParameterInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type makes this call fail; the quoted text names the field
    // in that error.
    target.etParamStart = Utils.findRequiredViewAsType(source, R.id.et_param_start, "field 'etParamStart'", EditText.class);
    target.etParamEnd = Utils.findRequiredViewAsType(source, R.id.et_param_end, "field 'etParamEnd'", EditText.class);
    target.plvParam = Utils.findRequiredViewAsType(source, R.id.plv_param, "field 'plvParam'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.iv_param_start, "method 'onViewClicked'");
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_param_end, "method 'onViewClicked'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etParamStart = null;
    target.etParamEnd = null;
    target.plvParam = null;

    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;

    this.target = null;
  }
}
