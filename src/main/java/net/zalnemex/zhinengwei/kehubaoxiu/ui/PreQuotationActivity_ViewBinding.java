/*
 * Connects a PreQuotationActivity to its layout. The constructor looks up twenty-five views by
 * resource id under the given root view, casts each one to the expected widget class and stores it
 * in the matching field of the activity. unbind later sets all those fields back to null. The two
 * calls form a pair: construct once after the layout exists, then call unbind once when the views
 * are no longer needed. The target reference is the shared state: it is non-null between the two
 * calls and null afterwards, which is how a second unbind is detected.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class PreQuotationActivity_ViewBinding<T extends PreQuotationActivity> implements Unbinder {
  /**
   * The activity being bound; unbind clears it so this object no longer refers to it.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout has been inflated into source, because every lookup
   * is required. If an id is missing from the layout, or its view is not of the requested class,
   * findRequiredViewAsType throws and uses the quoted field description in its message.
   */
  @UiThread
  public PreQuotationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each field written here must be visible from this class and assignable from the class passed
    // in, or the assignment will not compile against PreQuotationActivity.
    target.titleTvMenu = Utils.findRequiredViewAsType(source, R.id.title_tv_menu, "field 'titleTvMenu'", TextView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_right, "field 'titleTvRight'", TextView.class);
    target.preTxtMachineno = Utils.findRequiredViewAsType(source, R.id.pre_txt_machineno, "field 'preTxtMachineno'", TextView.class);
    target.preTxtHours = Utils.findRequiredViewAsType(source, R.id.pre_txt_hours, "field 'preTxtHours'", TextView.class);
    target.preTxtOddnumbers = Utils.findRequiredViewAsType(source, R.id.pre_txt_oddnumbers, "field 'preTxtOddnumbers'", TextView.class);
    target.preTxtUser = Utils.findRequiredViewAsType(source, R.id.pre_txt_user, "field 'preTxtUser'", TextView.class);
    target.preTxtUsernumer = Utils.findRequiredViewAsType(source, R.id.pre_txt_usernumer, "field 'preTxtUsernumer'", TextView.class);
    target.preImgUsernumer = Utils.findRequiredViewAsType(source, R.id.pre_img_usernumer, "field 'preImgUsernumer'", ImageView.class);
    target.preTxtState = Utils.findRequiredViewAsType(source, R.id.pre_txt_state, "field 'preTxtState'", TextView.class);
    target.preTxtScenename = Utils.findRequiredViewAsType(source, R.id.pre_txt_scenename, "field 'preTxtScenename'", TextView.class);
    target.preTxtScene = Utils.findRequiredViewAsType(source, R.id.pre_txt_scene, "field 'preTxtScene'", TextView.class);
    target.preImgScene = Utils.findRequiredViewAsType(source, R.id.pre_img_scene, "field 'preImgScene'", ImageView.class);
    target.preTxtAddr = Utils.findRequiredViewAsType(source, R.id.pre_txt_addr, "field 'preTxtAddr'", TextView.class);
    target.preTxtStop = Utils.findRequiredViewAsType(source, R.id.pre_txt_stop, "field 'preTxtStop'", TextView.class);
    target.preListView = Utils.findRequiredViewAsType(source, R.id.pre_listView, "field 'preListView'", ListView.class);
    target.preLlFault = Utils.findRequiredViewAsType(source, R.id.pre_ll_fault, "field 'preLlFault'", LinearLayout.class);
    target.preEdtMeasures = Utils.findRequiredViewAsType(source, R.id.pre_edt_measures, "field 'preEdtMeasures'", EditText.class);
    target.preEdtOffer = Utils.findRequiredViewAsType(source, R.id.pre_edt_offer, "field 'preEdtOffer'", EditText.class);
    target.preEdtParts = Utils.findRequiredViewAsType(source, R.id.pre_edt_parts, "field 'preEdtParts'", EditText.class);
    target.preEdtCost = Utils.findRequiredViewAsType(source, R.id.pre_edt_cost, "field 'preEdtCost'", EditText.class);
    target.preImgSign = Utils.findRequiredViewAsType(source, R.id.pre_img_sign, "field 'preImgSign'", ImageView.class);
    target.autograph = Utils.findRequiredViewAsType(source, R.id.autograph, "field 'autograph'", ImageView.class);
    target.activityPreQuotation = Utils.findRequiredViewAsType(source, R.id.activity_pre_quotation, "field 'activityPreQuotation'", LinearLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rlSign, "field 'rlSign'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTvMenu = null;
    target.titleLayoutLeft = null;
    target.titleTvRight = null;
    target.preTxtMachineno = null;
    target.preTxtHours = null;
    target.preTxtOddnumbers = null;
    target.preTxtUser = null;
    target.preTxtUsernumer = null;
    target.preImgUsernumer = null;
    target.preTxtState = null;
    target.preTxtScenename = null;
    target.preTxtScene = null;
    target.preImgScene = null;
    target.preTxtAddr = null;
    target.preTxtStop = null;
    target.preListView = null;
    target.preLlFault = null;
    target.preEdtMeasures = null;
    target.preEdtOffer = null;
    target.preEdtParts = null;
    target.preEdtCost = null;
    target.preImgSign = null;
    target.autograph = null;
    target.activityPreQuotation = null;
    target.rlSign = null;

    // Dropping target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
