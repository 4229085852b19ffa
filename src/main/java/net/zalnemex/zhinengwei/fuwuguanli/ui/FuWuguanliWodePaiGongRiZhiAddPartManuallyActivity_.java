/*
 * Subclass of FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity that sets its layout and binds its
 * view fields. Each setContentView call fires onViewChanged, which looks up seven widgets on the
 * activity and then calls bindWidget. IntentBuilder_ starts the screen from a Context, a framework
 * Fragment or a support Fragment. When a fragment is given, startForResult sends the result back
 * to that fragment.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_
  extends FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();

  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier as the current one so that init_ and super.onCreate
    // register their listeners on it, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier is restored. The overridden setContentView then fires
    // onViewChangedNotifier_, which runs onViewChanged and, through it, bindWidget.
    setContentView(R.layout.activity_fuwugl_rizhishenhe_shoudongadd);
  }

  public <T extends View> T internalFindViewById(int id) {
    // Looks up ids in the activity's window and returns null before any content view is set.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * All three setContentView overloads notify, so any later call rebinds the fields and runs
   * bindWidget again.
   */
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view) {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_ intent(Context context) {
    return new FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_(context);
  }

  public static FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_(fragment);
  }

  public static FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
  {
    return new FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_(supportFragment);
  }

  @SuppressWarnings("unchecked")
public <T> T getBean(Class<T> clazz) {
    return (T) this.beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    this.beans_.put(clazz, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    this.title_tv_menu = ((TextView)hasViews.internalFindViewById(R.id.title_tv_menu));
    // No cast because the field is declared as a plain View.
    this.title_layout_left = hasViews.internalFindViewById(R.id.title_layout_left);
    this.title_topbar = ((TextView)hasViews.internalFindViewById(R.id.title_topbar));
    this.title_tv_right = ((TextView)hasViews.internalFindViewById(R.id.title_tv_right));
    this.etPartName = ((EditText)hasViews.internalFindViewById(R.id.etPartName));
    this.etPartNo = ((EditText)hasViews.internalFindViewById(R.id.etPartNo));
    this.etPartCount = ((EditText)hasViews.internalFindViewById(R.id.etPartCount));
    // Called last because bindWidget dereferences the fields assigned above.
    bindWidget();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.IntentBuilder_> {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.class);
    }

    /**
     * The fragment's activity serves as the context for the intent. The fragment itself is kept so
     * that startForResult can start from it and the result arrives in that fragment.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.class);
      this.fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.class);
      this.fragmentSupport_ = fragment;
    }

    /**
     * Chooses the starter in this order: support fragment, then framework fragment, then an
     * Activity context. The support-fragment branch does not pass lastOptions. Any other context
     * falls through to startActivity, which ignores requestCode, so no result comes back.
     */
    public PostActivityStarter startForResult(int requestCode) {
      if (this.fragmentSupport_ != null)
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      else if (this.fragment_ != null)
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      // The returned starter wraps the builder's context.
      return new PostActivityStarter(this.context);
    }
  }
}
