/*
 * Binds the views of a ViewquoteActivity. The constructor looks up eight views by id in the given
 * source view and stores them in the target's fields. unbind() sets those same fields to null and
 * drops the target. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * fails with the quoted field name if the id is absent or the view has a different type. Unbinding
 * works once; a second call finds target already null and throws IllegalStateException.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class ViewquoteActivity_ViewBinding<T extends ViewquoteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewquoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.preEdtMeasures = Utils.findRequiredViewAsType(source, R.id.pre_edt_measures, "field 'preEdtMeasures'", EditText.class);
    target.preEdtOffer = Utils.findRequiredViewAsType(source, R.id.pre_edt_offer, "field 'preEdtOffer'", EditText.class);
    target.preEdtParts = Utils.findRequiredViewAsType(source, R.id.pre_edt_parts, "field 'preEdtParts'", EditText.class);
    target.preEdtCost = Utils.findRequiredViewAsType(source, R.id.pre_edt_cost, "field 'preEdtCost'", EditText.class);
    target.preImgSign = Utils.findRequiredViewAsType(source, R.id.pre_img_sign, "field 'preImgSign'", ImageView.class);
    target.autograph = Utils.findRequiredViewAsType(source, R.id.autograph, "field 'autograph'", ImageView.class);
    target.activityViewquote = Utils.findRequiredViewAsType(source, R.id.activity_viewquote, "field 'activityViewquote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayoutLeft = null;
    target.preEdtMeasures = null;
    target.preEdtOffer = null;
    target.preEdtParts = null;
    target.preEdtCost = null;
    target.preImgSign = null;
    target.autograph = null;
    target.activityViewquote = null;

    // Clearing target last leaves this binding unusable, and it is exactly what the null check
    // above detects on a repeated unbind.
    this.target = null;
  }
}
