/*
 * Connects a MineFragment to the views of its layout, and undoes that again. The constructor looks
 * up each required view in source and stores nine of them into the fragment's fields. It gives
 * thirteen a debouncing click listener that forwards to target.onViewClicked; two of them,
 * head_image and relative_qiandao, get both treatments. unbind() reverses this by clearing the
 * fragment fields and the listeners, and it may run only once per binding.
 */
package net.zalnemex.zhinengwei.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalnemex.bulb.bases.util.MyImageView;
import net.zalnemex.zhinengwei.R;

/**
 * The type parameter lets a subclass of MineFragment be bound while keeping its own type in
 * target.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;
  /**
   * The clickable views are held here so unbind can take their listeners off again; the fragment's
   * fields do not cover most of them.
   */
  private View viewRlModifyPsw;
  private View viewLlNikname;
  private View viewRlGesturePsw;
  private View viewRlPhoneNumber;
  private View viewHeadImage;
  private View viewRlSubsidiaryAccount;
  private View viewRlCleanCache;
  private View viewRlDriverSetting;
  private View viewSettingAbout;
  private View viewRelativeQiandao;
  private View viewExitBut;
  private View viewRlVersionNum;
  private View viewLlGrade;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_image, "field 'headImage' and method 'onViewClicked'");
    // castView checks the view's type against the field, here MyImageView, and fails with the same
    // kind of described error on a mismatch.
    target.headImage = Utils.castView(view, R.id.head_image, "field 'headImage'", MyImageView.class);
    viewHeadImage = view;
    // Each listener captures target, so it keeps the fragment reachable from the view until unbind
    // removes it. The debouncing base class drops a click that arrives before the previous click's
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These seven TextViews are only stored; they have no click handling.
    target.tvNikname = Utils.findRequiredViewAsType(source, R.id.tv_nikname, "field 'tvNikname'", TextView.class);
    target.setUpdateRuanjianVerson = Utils.findRequiredViewAsType(source, R.id.set_update_ruanjian_verson, "field 'setUpdateRuanjianVerson'", TextView.class);
    target.tvDianhua = Utils.findRequiredViewAsType(source, R.id.tv_dianhua, "field 'tvDianhua'", TextView.class);
    target.tvLoginDay = Utils.findRequiredViewAsType(source, R.id.tv_login_day, "field 'tvLoginDay'", TextView.class);
    target.tv_dengji = Utils.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tv_dengji'", TextView.class);
    target.setShoushiOn = Utils.findRequiredViewAsType(source, R.id.set_shoushi_on, "field 'setShoushiOn'", TextView.class);
    target.tv_qiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tv_qiandao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_qiandao, "field 'relative_qiandao' and method 'onViewClicked'");
    target.relative_qiandao = Utils.castView(view, R.id.relative_qiandao, "field 'relative_qiandao'", RelativeLayout.class);
    viewRelativeQiandao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no fragment field. Only their click is bound, and all of them
    // share one handler, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.rl_modify_psw, "method 'onViewClicked'");
    viewRlModifyPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nikname, "method 'onViewClicked'");
    viewLlNikname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gesture_psw, "method 'onViewClicked'");
    viewRlGesturePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_number, "method 'onViewClicked'");
    viewRlPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_subsidiary_account, "method 'onViewClicked'");
    viewRlSubsidiaryAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onViewClicked'");
    viewRlCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_driver_setting, "method 'onViewClicked'");
    viewRlDriverSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_but, "method 'onViewClicked'");
    viewExitBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_num, "method 'onViewClicked'");
    viewRlVersionNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'onViewClicked'");
    viewLlGrade = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields first means any fragment code that touches them after unbind
    // sees null rather than a detached view.
    target.headImage = null;
    target.tvNikname = null;
    target.setUpdateRuanjianVerson = null;
    target.tvDianhua = null;
    target.tvLoginDay = null;
    target.tv_dengji = null;
    target.setShoushiOn = null;
    target.tv_qiandao = null;
    target.relative_qiandao = null;

    // Removing each listener breaks the view-to-fragment reference held through the listener's
    // captured target.
    viewRlModifyPsw.setOnClickListener(null);
    viewRlModifyPsw = null;
    viewLlNikname.setOnClickListener(null);
    viewLlNikname = null;
    viewRlGesturePsw.setOnClickListener(null);
    viewRlGesturePsw = null;
    viewRlPhoneNumber.setOnClickListener(null);
    viewRlPhoneNumber = null;
    viewHeadImage.setOnClickListener(null);
    viewHeadImage = null;
    viewRlSubsidiaryAccount.setOnClickListener(null);
    viewRlSubsidiaryAccount = null;
    viewRlCleanCache.setOnClickListener(null);
    viewRlCleanCache = null;
    viewRlDriverSetting.setOnClickListener(null);
    viewRlDriverSetting = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewRelativeQiandao.setOnClickListener(null);
    viewRelativeQiandao = null;
    viewExitBut.setOnClickListener(null);
    viewExitBut = null;
    viewRlVersionNum.setOnClickListener(null);
    viewRlVersionNum = null;
    viewLlGrade.setOnClickListener(null);
    viewLlGrade = null;

    // Cleared last, and its nullness is what the check at the top of unbind tests.
    this.target = null;
  }
}
