/*
 * Builds and wires the view for FuWuguanliWodePaiGongDaoDaFragment, then hands control to the base
 * class. During onCreate the fragment registers itself on its own OnViewChangedNotifier.
 * onCreateView keeps the root view in contentView_. onViewCreated fires that notifier, and
 * onViewChanged then looks up each widget field through contentView_, routes clicks on nine
 * widgets to the base onclick, and calls init last. onDestroyView drops every reference, so the
 * fields are valid only between onViewCreated and onDestroyView.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliWodePaiGongDaoDaFragment_
  extends FuWuguanliWodePaiGongDaoDaFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Root view returned by onCreateView and the only source for internalFindViewById. It is null
   * before onCreateView runs and after onDestroyView runs.
   */
  private View contentView_;
  /**
   * Owned by this fragment. Listeners registered while it is the current static notifier in
   * onCreate are attached here, and notifyViewChanged in onViewCreated fires them.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Backing store for getBean and putBean, keyed by class, so each class holds at most one bean
   * and a second put for the same class replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap();

  public void onCreate(Bundle savedInstanceState) {
    // This notifier is made the static current one so that registerOnViewChangedListener in init_,
    // and any registration made inside super.onCreate, attaches to this fragment. The previous
    // notifier is restored at the end so later registrations by other components are not captured
    // here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    // Returns null when there is no content view. In that case every field assigned in
    // onViewChanged becomes null and the null checks there skip listener setup.
    return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view built by the base class takes precedence, and the layout is inflated only when super
    // returns null. attachToRoot is false because the fragment system attaches the returned view
    // to container itself.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null)
    {
      this.contentView_ = inflater.inflate(R.layout.activity_fuwugl_wodepg_daoda_fragment, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    // References are cleared after super.onDestroyView so the fragment does not hold a destroyed
    // view hierarchy. They are rebound only when the view is created again, so base-class code
    // that runs between these two points sees null fields.
    super.onDestroyView();
    this.contentView_ = null;
    this.weizhimiaoshu = null;
    this.daoda_bt = null;
    this.xaunzeweizhi = null;
    this.paigong_daoda_paigongdanbianhao = null;
    this.paigong_daoda_guzhangcontext = null;
    this.paigong_daoda_guzhangcontexts = null;
    this.youguzhang_img = null;
    this.wuguzhang_img = null;
    this.paigong_daoda_jihao = null;
    this.paigong_daoda_worktime = null;
    this.paigong_daoda_number = null;
    this.paigong_daoda_weixiu = null;
    this.paigong_daoda_guzhangphoto_img1 = null;
    this.paigong_daoda_guzhangphoto_img2 = null;
    this.paigong_daoda_guzhangphoto_img3 = null;
    this.paigong_daoda_guzhangphoto_img4 = null;
    this.paigong_daoda_guzhangphoto_layout1 = null;
    this.paigong_daoda_guzhangphoto_layout2 = null;
    this.paigong_daoda_guzhangphoto_layout3 = null;
    this.paigong_daoda_guzhangphoto_layout4 = null;
    this.paigong_daoda_username = null;
    this.paigong_daoda_userphone = null;
    this.paigong_daoda_xianchangname = null;
    this.paigong_daoda_xianchangphone = null;
    this.paigong_daoda_shebeiadr = null;
    this.paigong_daoda_tingji = null;
    this.paigong_daoda_guzhangtimes = null;
    this.paigong_daoda_fadongji_context = null;
    this.paigong_daoda_fuwurenyuan_name = null;
    this.paigong_daoda_fuwurenyuan_chufatimes = null;
    this.paigong_daoda_fuwuzhishi_context = null;
    this.paigong_daoda_gpsxinhao = null;
    this.paigong_daoda_gprsxinhao = null;
    this.paigong_daoda_guzhang_list = null;
    this.paigong_daoda_text_gps = null;
    this.paigong_daoda_text_gprs = null;
    this.paigong_daoda_userphone_img = null;
    this.paigong_daoda_xianchangphone_img = null;
    this.wopaigong_daoda_img5 = null;
    this.wopaigong_daoda_layout5 = null;
    this.wodefuwuguanli_daoda_shipin = null;
    this.wodepaigong_daoda_layout6 = null;
    this.wodeguzhanglllayouts = null;
    this.wodewuchanglllayoutss = null;
    this.wodebaoyanglllayoutss = null;
    this.wodepaigong_tv_baoyangzhouqiss = null;
    this.wodepaigong_tv_wuchangtitless = null;
    this.wodepaigong_tv_wuchangtextss = null;
    this.wodepaigong_edt_wuchangss = null;
    this.daotubiao = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Attaches to whichever notifier is current, which at this call is onViewChangedNotifier_,
    // installed in onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Fires after super.onViewCreated with this fragment as the HasViews, so onViewChanged
    // resolves ids against contentView_, which onCreateView has already set.
    this.onViewChangedNotifier_.notifyViewChanged(this); } 
  /**
   * Entry point for creating the fragment with arguments, for example builder().build() returns a
   * new FuWuguanliWodePaiGongDaoDaFragment_ whose arguments are the builder's bundle.
   */
  public static FuWuguanliWodePaiGongDaoDaFragment_.FragmentBuilder_ builder() { return new FragmentBuilder_(); } 
  @SuppressWarnings("unchecked")
public <T> T getBean(Class<T> clazz) {
    // Unchecked cast of the stored bean. It returns null when nothing was put for clazz.
    return (T) this.beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    this.beans_.put(clazz, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    // Each lookup is cast to the declared field type, so an id that refers to a widget of another
    // type throws ClassCastException, while an id absent from the layout leaves the field null.
    this.weizhimiaoshu = ((EditText)hasViews.internalFindViewById(R.id.weizhimiaoshu));
    this.daoda_bt = ((Button)hasViews.internalFindViewById(R.id.daoda_bt));
    this.xaunzeweizhi = ((TextView)hasViews.internalFindViewById(R.id.xaunzeweizhi));
    this.paigong_daoda_paigongdanbianhao = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_paigongdanbianhao));
    this.paigong_daoda_guzhangcontext = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangcontext));
    this.paigong_daoda_guzhangcontexts = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangcontexts));
    this.youguzhang_img = ((TextView)hasViews.internalFindViewById(R.id.youguzhang_img));
    this.wuguzhang_img = ((LinearLayout)hasViews.internalFindViewById(R.id.wuguzhang_img));
    this.paigong_daoda_jihao = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_jihao));
    this.paigong_daoda_worktime = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_worktime));
    this.paigong_daoda_number = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_number));
    this.paigong_daoda_weixiu = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_weixiu));
    this.paigong_daoda_guzhangphoto_img1 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_img1));
    this.paigong_daoda_guzhangphoto_img2 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_img2));
    this.paigong_daoda_guzhangphoto_img3 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_img3));
    this.paigong_daoda_guzhangphoto_img4 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_img4));
    this.paigong_daoda_guzhangphoto_layout1 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_layout1));
    this.paigong_daoda_guzhangphoto_layout2 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_layout2));
    this.paigong_daoda_guzhangphoto_layout3 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_layout3));
    this.paigong_daoda_guzhangphoto_layout4 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangphoto_layout4));
    this.paigong_daoda_username = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_username));
    this.paigong_daoda_userphone = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_userphone));
    this.paigong_daoda_xianchangname = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_xianchangname));
    this.paigong_daoda_xianchangphone = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_xianchangphone));
    this.paigong_daoda_shebeiadr = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_shebeiadr));
    this.paigong_daoda_tingji = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_tingji));
    this.paigong_daoda_guzhangtimes = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhangtimes));
    this.paigong_daoda_fadongji_context = ((EditText)hasViews.internalFindViewById(R.id.paigong_daoda_fadongji_context));
    this.paigong_daoda_fuwurenyuan_name = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_fuwurenyuan_name));
    this.paigong_daoda_fuwurenyuan_chufatimes = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_fuwurenyuan_chufatimes));
    this.paigong_daoda_fuwuzhishi_context = ((EditText)hasViews.internalFindViewById(R.id.paigong_daoda_fuwuzhishi_context));
    this.paigong_daoda_gpsxinhao = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_gpsxinhao));
    this.paigong_daoda_gprsxinhao = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_gprsxinhao));
    this.paigong_daoda_guzhang_list = ((ListView)hasViews.internalFindViewById(R.id.paigong_daoda_guzhang_list));
    this.paigong_daoda_text_gps = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_text_gps));
    this.paigong_daoda_text_gprs = ((TextView)hasViews.internalFindViewById(R.id.paigong_daoda_text_gprs));
    this.paigong_daoda_userphone_img = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_userphone_img));
    this.paigong_daoda_xianchangphone_img = ((ImageView)hasViews.internalFindViewById(R.id.paigong_daoda_xianchangphone_img));
    this.wopaigong_daoda_img5 = ((ImageView)hasViews.internalFindViewById(R.id.wopaigong_daoda_img5));
    this.wopaigong_daoda_layout5 = ((LinearLayout)hasViews.internalFindViewById(R.id.wopaigong_daoda_layout5));
    this.wodefuwuguanli_daoda_shipin = ((LinearLayout)hasViews.internalFindViewById(R.id.wodefuwuguanli_daoda_shipin));
    this.wodepaigong_daoda_layout6 = ((RelativeLayout)hasViews.internalFindViewById(R.id.wodepaigong_daoda_layout6));
    this.wodeguzhanglllayouts = ((LinearLayout)hasViews.internalFindViewById(R.id.wodeguzhanglllayouts));
    this.wodewuchanglllayoutss = ((LinearLayout)hasViews.internalFindViewById(R.id.wodewuchanglllayoutss));
    this.wodebaoyanglllayoutss = ((RelativeLayout)hasViews.internalFindViewById(R.id.wodebaoyanglllayoutss));
    this.wodepaigong_tv_baoyangzhouqiss = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_tv_baoyangzhouqiss));
    this.wodepaigong_tv_wuchangtitless = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_tv_wuchangtitless));
    this.wodepaigong_tv_wuchangtextss = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_tv_wuchangtextss));
    this.wodepaigong_edt_wuchangss = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_edt_wuchangss));
    this.daotubiao = ((ImageView)hasViews.internalFindViewById(R.id.daotubiao));
    // The same null-guarded pattern repeats for nine widgets, and every listener forwards the
    // clicked View to the base onclick, which must tell the widgets apart by that view.
    if (this.paigong_daoda_guzhangphoto_img1 != null) {
      this.paigong_daoda_guzhangphoto_img1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_daoda_guzhangphoto_img2 != null) {
      this.paigong_daoda_guzhangphoto_img2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_daoda_guzhangphoto_img3 != null) {
      this.paigong_daoda_guzhangphoto_img3.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_daoda_guzhangphoto_img4 != null) {
      this.paigong_daoda_guzhangphoto_img4.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_daoda_userphone_img != null) {
      this.paigong_daoda_userphone_img.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_daoda_xianchangphone_img != null) {
      this.paigong_daoda_xianchangphone_img.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.xaunzeweizhi != null) {
      this.xaunzeweizhi.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.wopaigong_daoda_img5 != null) {
      this.wopaigong_daoda_img5.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    if (this.daoda_bt != null) {
      this.daoda_bt.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongDaoDaFragment_.this.onclick(view);
        }
      });
    }
    // Runs only after every field is bound and every listener is set, so the base init can use
    // them.
    init();
  }

  /**
   * Collects arguments in the inherited args bundle, and build produces the subclass rather than
   * the base fragment, so the view wiring above takes effect.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FuWuguanliWodePaiGongDaoDaFragment_.FragmentBuilder_, FuWuguanliWodePaiGongDaoDaFragment>
  {
    public FuWuguanliWodePaiGongDaoDaFragment build()
    {
      FuWuguanliWodePaiGongDaoDaFragment_ fragment_ = new FuWuguanliWodePaiGongDaoDaFragment_();
      // Arguments are attached right after construction, before the fragment is added anywhere.
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
