/*
 * Connects HomeFragment's view fields to views found under a source view and sends clicks on the
 * message row to onViewClicked. The constructor fills every field and fails if a required view is
 * absent or has the wrong type. unbind nulls those fields and removes the listener, and it may run
 * only once per binding.
 */
package net.zalnemex.zhinengwei.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.utils.bannerView.BannerView;
import net.zalnemex.zhinengwei.widget.SpeedRecyclerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can later remove the click listener set on the message row.
   */
  private View view2131297591;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.llTopImg = Utils.findRequiredViewAsType(source, R.id.ll_top_img, "field 'llTopImg'", LinearLayout.class);
    target.fragmentMainGrid = Utils.findRequiredViewAsType(source, R.id.fragment_main_grid, "field 'fragmentMainGrid'", GridView.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'blurView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    target.tvMessagesum = Utils.findRequiredViewAsType(source, R.id.tv_messagesum, "field 'tvMessagesum'", TextView.class);
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'llIndex'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    // Found as a plain View first, so the same reference fills rlMessage and also receives the
    // listener.
    view2131297591 = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view2131297591, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    // A debouncing listener keeps quick repeated taps from calling onViewClicked several times.
    view2131297591.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTopImg = null;
    target.fragmentMainGrid = null;
    target.blurView = null;
    target.recyclerView = null;
    target.tvMessagesum = null;
    target.llIndex = null;
    target.imageView2 = null;
    target.rlMessage = null;
    target.bannerView = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the fragment.
    view2131297591.setOnClickListener(null);
    view2131297591 = null;

    // Cleared last; the null check at the start of unbind relies on this.
    this.target = null;
  }
}
