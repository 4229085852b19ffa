/*
 * Ties the departure fragment's lifecycle to view binding. onCreate makes this fragment's notifier
 * current while init_ registers the fragment as its listener, runs the parent onCreate, then puts
 * the previous notifier back. onCreateView keeps the parent's view or inflates
 * activity_fuwugl_wodepg_chufa_fragment into contentView_. onViewCreated fires the notifier, and
 * onViewChanged then looks up each view field by id through internalFindViewById, sends nine
 * clickable views to onclick and finally calls init. onDestroyView drops contentView_ and every
 * bound field, so nothing holds the old hierarchy once the view is gone.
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
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of FuWuguanliWodePaiGongChuFaFragment (the departure tab) that binds the view fields and
 * click handlers through the AndroidAnnotations notifier, in the form of its twin
 * FuWuguanliWodePaiGongDaoDaFragment_.
 */
public final class FuWuguanliWodePaiGongChuFaFragment_
  extends FuWuguanliWodePaiGongChuFaFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Root view from onCreateView; internalFindViewById searches only inside it. It is null before
   * onCreateView and after onDestroyView.
   */
  private View contentView_;
  /**
   * Holds the listener registered during onCreate and fires it from onViewCreated; it belongs to
   * this instance, so two fragments of this class never bind each other's views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * BeanHolder storage keyed by class: one bean per class, and a later putBean for the same class
   * replaces the earlier one.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap();

  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this fragment's notifier the current one and returns the notifier it
    // replaced, so the registration in init_ goes here and not to whatever component was being
    // created before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    // Any registration made while the parent's onCreate runs also goes to this fragment's
    // notifier, because it is still current.
    super.onCreate(savedInstanceState);
    // Putting the previous notifier back stops later registrations elsewhere from landing in this
    // fragment.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    // Every lookup gives null while contentView_ is null, that is, before onCreateView or after
    // onDestroyView.
    return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view returned by the parent's onCreateView takes priority; the layout is inflated only
    // when the parent returns null.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null)
    {
      // attachToRoot is false because the fragment manager adds the returned view to container
      // itself.
      this.contentView_ = inflater.inflate(R.layout.activity_fuwugl_wodepg_chufa_fragment, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing these after the parent's teardown lets the old view tree be collected while the
    // fragment object lives on, for example on the back stack; the next onViewCreated binds them
    // again.
    this.contentView_ = null;
    this.paigong_chafa_guzhangphoto_layout1 = null;
    this.paigong_chafa_guzhangphoto_layout2 = null;
    this.paigong_chafa_guzhangphoto_layout3 = null;
    this.paigong_chafa_guzhangphoto_layout4 = null;
    this.paigong_chafa_fuwuzhishi_context = null;
    this.weizhimiaoshu = null;
    this.chufa_bt = null;
    this.paigong_chafa_xianchangphone = null;
    this.paigong_chafa_fuwurenyuan_name = null;
    this.paigong_chafa_fuwurenyuan_chufatimes = null;
    this.xaunzeweizhi = null;
    this.paigong_chafa_guzhangcontexts = null;
    this.paigong_chafa_guzhangphoto_img1 = null;
    this.paigong_chafa_guzhangphoto_img2 = null;
    this.paigong_chafa_guzhangphoto_img3 = null;
    this.paigong_chafa_guzhangphoto_img4 = null;
    this.guzhang_img = null;
    this.paigong_chufa_gprsxinhao = null;
    this.paigong_chufa_gpsxinhao = null;
    this.paigong_chufa_text_gprs = null;
    this.paigong_chufa_text_gps = null;
    this.paigong_chafa_xianchangname = null;
    this.paigong_chafa_weixiu = null;
    this.paigong_chafa_tingji = null;
    this.paigong_chafa_guzhangcontext = null;
    this.paigong_chafa_guzhangtimes = null;
    this.youguzhang_img = null;
    this.paigong_chafa_number = null;
    this.paigong_chafa_paigongdanbianhao = null;
    this.paigong_chafa_jihao = null;
    this.paigong_chafa_username = null;
    this.paigong_chafa_userphone = null;
    this.paigong_chafa_shebeiadr = null;
    this.paigong_chafa_worktime = null;
    this.paigong_chafa_guzhang_list = null;
    this.scrollviews = null;
    this.wodepaigong_chufa_layout6 = null;
    this.wodebaoyanglllayouts = null;
    this.wodepaigong_tv_baoyangzhouqis = null;
    this.wodepaigong_tv_wuchangtitles = null;
    this.wodepaigong_tv_wuchangtexts = null;
    this.wodepaigong_edt_wuchangs = null;
    this.paigong_chafa_userphone_img = null;
    this.paigong_chafa_xianchangphone_img = null;
    this.wopaigong_chufa_img5 = null;
    this.wodefuwuguanli_chufa_shipin = null;
    this.wopaigong_cuhfa_layout5 = null;
    this.wodeguzhanglllayout = null;
    this.wodewuchanglllayouts = null;
    this.tubiao = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with the current notifier, which onCreate has just set to onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the parent's onViewCreated has finished, so onViewChanged and init run after the
    // parent's own view setup.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating the fragment with arguments; see FragmentBuilder_.build.
   */
  public static FuWuguanliWodePaiGongChuFaFragment_.FragmentBuilder_ builder() { return new FragmentBuilder_(); }

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> clazz) {
    // Unchecked cast; returns null when no bean has been stored for clazz.
    return (T) this.beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    this.beans_.put(clazz, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    // Each result is cast to the field's widget type. A view of a different type under the id
    // throws ClassCastException, and an id missing from the layout leaves the field null.
    this.paigong_chafa_guzhangphoto_layout1 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_layout1));
    this.paigong_chafa_guzhangphoto_layout2 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_layout2));
    this.paigong_chafa_guzhangphoto_layout3 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_layout3));
    this.paigong_chafa_guzhangphoto_layout4 = ((RelativeLayout)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_layout4));
    this.paigong_chafa_fuwuzhishi_context = ((EditText)hasViews.internalFindViewById(R.id.paigong_chafa_fuwuzhishi_context));
    this.weizhimiaoshu = ((EditText)hasViews.internalFindViewById(R.id.weizhimiaoshu));
    this.chufa_bt = ((Button)hasViews.internalFindViewById(R.id.chufa_bt));
    this.paigong_chafa_xianchangphone = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_xianchangphone));
    this.paigong_chafa_fuwurenyuan_name = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_fuwurenyuan_name));
    this.paigong_chafa_fuwurenyuan_chufatimes = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_fuwurenyuan_chufatimes));
    this.xaunzeweizhi = ((TextView)hasViews.internalFindViewById(R.id.xaunzeweizhi));
    this.paigong_chafa_guzhangcontexts = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangcontexts));
    this.paigong_chafa_guzhangphoto_img1 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_img1));
    this.paigong_chafa_guzhangphoto_img2 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_img2));
    this.paigong_chafa_guzhangphoto_img3 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_img3));
    this.paigong_chafa_guzhangphoto_img4 = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangphoto_img4));
    this.guzhang_img = ((LinearLayout)hasViews.internalFindViewById(R.id.guzhang_img));
    this.paigong_chufa_gprsxinhao = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chufa_gprsxinhao));
    this.paigong_chufa_gpsxinhao = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chufa_gpsxinhao));
    this.paigong_chufa_text_gprs = ((TextView)hasViews.internalFindViewById(R.id.paigong_chufa_text_gprs));
    this.paigong_chufa_text_gps = ((TextView)hasViews.internalFindViewById(R.id.paigong_chufa_text_gps));
    this.paigong_chafa_xianchangname = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_xianchangname));
    this.paigong_chafa_weixiu = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_weixiu));
    this.paigong_chafa_tingji = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_tingji));
    this.paigong_chafa_guzhangcontext = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangcontext));
    this.paigong_chafa_guzhangtimes = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhangtimes));
    this.youguzhang_img = ((TextView)hasViews.internalFindViewById(R.id.youguzhang_img));
    this.paigong_chafa_number = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_number));
    this.paigong_chafa_paigongdanbianhao = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_paigongdanbianhao));
    this.paigong_chafa_jihao = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_jihao));
    this.paigong_chafa_username = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_username));
    this.paigong_chafa_userphone = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_userphone));
    this.paigong_chafa_shebeiadr = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_shebeiadr));
    this.paigong_chafa_worktime = ((TextView)hasViews.internalFindViewById(R.id.paigong_chafa_worktime));
    this.paigong_chafa_guzhang_list = ((ListView)hasViews.internalFindViewById(R.id.paigong_chafa_guzhang_list));
    this.scrollviews = ((ScrollView)hasViews.internalFindViewById(R.id.scrollviews));
    this.wodepaigong_chufa_layout6 = ((RelativeLayout)hasViews.internalFindViewById(R.id.wodepaigong_chufa_layout6));
    this.wodebaoyanglllayouts = ((RelativeLayout)hasViews.internalFindViewById(R.id.wodebaoyanglllayouts));
    this.wodepaigong_tv_baoyangzhouqis = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_tv_baoyangzhouqis));
    this.wodepaigong_tv_wuchangtitles = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_tv_wuchangtitles));
    this.wodepaigong_tv_wuchangtexts = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_tv_wuchangtexts));
    this.wodepaigong_edt_wuchangs = ((TextView)hasViews.internalFindViewById(R.id.wodepaigong_edt_wuchangs));
    this.paigong_chafa_userphone_img = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chafa_userphone_img));
    this.paigong_chafa_xianchangphone_img = ((ImageView)hasViews.internalFindViewById(R.id.paigong_chafa_xianchangphone_img));
    this.wopaigong_chufa_img5 = ((ImageView)hasViews.internalFindViewById(R.id.wopaigong_chufa_img5));
    this.wodefuwuguanli_chufa_shipin = ((LinearLayout)hasViews.internalFindViewById(R.id.wodefuwuguanli_chufa_shipin));
    this.wopaigong_cuhfa_layout5 = ((LinearLayout)hasViews.internalFindViewById(R.id.wopaigong_cuhfa_layout5));
    this.wodeguzhanglllayout = ((LinearLayout)hasViews.internalFindViewById(R.id.wodeguzhanglllayout));
    this.wodewuchanglllayouts = ((LinearLayout)hasViews.internalFindViewById(R.id.wodewuchanglllayouts));
    this.tubiao = ((ImageView)hasViews.internalFindViewById(R.id.tubiao));
    // A listener is attached only when its view was found. All nine clickable views forward to the
    // same onclick, so onclick must tell them apart by the view it receives.
    if (this.chufa_bt != null) {
      this.chufa_bt.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.xaunzeweizhi != null) {
      this.xaunzeweizhi.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_chafa_guzhangphoto_img1 != null) {
      this.paigong_chafa_guzhangphoto_img1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_chafa_guzhangphoto_img2 != null) {
      this.paigong_chafa_guzhangphoto_img2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_chafa_guzhangphoto_img3 != null) {
      this.paigong_chafa_guzhangphoto_img3.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_chafa_guzhangphoto_img4 != null) {
      this.paigong_chafa_guzhangphoto_img4.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_chafa_userphone_img != null) {
      this.paigong_chafa_userphone_img.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.paigong_chafa_xianchangphone_img != null) {
      this.paigong_chafa_xianchangphone_img.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    if (this.wopaigong_chufa_img5 != null) {
      this.wopaigong_chufa_img5.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          FuWuguanliWodePaiGongChuFaFragment_.this.onclick(view);
        }
      });
    }
    // Runs last, after every field is bound and every listener attached, so init may use any of
    // them.
    init();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FuWuguanliWodePaiGongChuFaFragment_.FragmentBuilder_, FuWuguanliWodePaiGongChuFaFragment>
  {
    public FuWuguanliWodePaiGongChuFaFragment build()
    {
      // build creates this subclass and not the parent class, so the fragment it returns gets the
      // binding above; the builder's collected args become the fragment's arguments.
      FuWuguanliWodePaiGongChuFaFragment_ fragment_ = new FuWuguanliWodePaiGongChuFaFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
