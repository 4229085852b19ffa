/*
 * Butter Knife binding for NewMainActivity: the constructor fills mainTabsRg, main_tab_three and
 * mainTabContent from the source view, failing when an id is missing or has another type, and
 * unbind sets those fields back to null.
 */
package net.zalnemex.zhinengwei.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class NewMainActivity_ViewBinding<T extends NewMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainTabsRg = Utils.findRequiredViewAsType(source, R.id.main_tabs_rg, "field 'mainTabsRg'", RadioGroup.class);
    target.main_tab_three = Utils.findRequiredViewAsType(source, R.id.main_tab_three, "field 'main_tab_three'", RadioButton.class);
    target.mainTabContent = Utils.findRequiredViewAsType(source, R.id.main_tab_content, "field 'mainTabContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTabsRg = null;
    target.main_tab_three = null;
    target.mainTabContent = null;

    this.target = null;
  }
}
