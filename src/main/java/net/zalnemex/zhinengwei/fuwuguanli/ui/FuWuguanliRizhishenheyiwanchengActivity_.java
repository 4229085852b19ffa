/*
 * Makes the review-detail activity's injection work at runtime: it reads the "intentmessage"
 * extra, looks up the layout's views into the parent's fields, attaches click handlers, and
 * provides a builder for starting the screen. In onCreate it swaps in its own notifier, registers
 * itself and injects the extra before the parent's onCreate runs, then restores the previous
 * notifier. Calling setContentView then fires the notifier, which runs onViewChanged. That method
 * fills the view fields, routes ten clickable views to the parent's onClick, and finally calls
 * init(). setIntent re-reads the extra, and IntentBuilder_ decides how the activity is launched.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliRizhishenheyiwanchengActivity_
    extends FuWuguanliRizhishenheyiwanchengActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Extra key shared by the builder's message(String) writer and the injectExtras_ reader, so
     * both sides must keep using this constant.
     */
    public final static String MESSAGE_EXTRA = "intentmessage";
    /**
     * Per-instance notifier; it receives this activity's registration in init_ and is fired from
     * every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, so it holds at most one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced before init_ so that the registration in init_ goes to
        // onViewChangedNotifier_ rather than to whichever notifier was current, for example one
        // belonging to another component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the message field is already set while the parent's
        // onCreate executes; the view fields are not, unless that code calls setContentView
        // itself.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier static notifier so later registrations made elsewhere do not land
        // on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so view lookups, listeners and init() all run
        // only after super.onCreate has returned.
        setContentView(R.layout.activity_fuwu_rizhishenhe_yiwancheng);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, and an id missing from the layout yields null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Order matters: registration must happen while onViewChangedNotifier_ is the current static
     * notifier, which onCreate guarantees.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each call rebinds all view fields, reattaches the listeners
        // and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @SuppressWarnings("unchecked")
    public static FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_ intent(Context context) {
        return new FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_(context);
    }

    @SuppressWarnings("unchecked")
    public static FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public static FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        // Storing a second bean under the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    /**
     * Each lookup writes into a field declared by the parent class and may leave it null if the
     * layout lacks that id.
     */
    public void onViewChanged(HasViews hasViews) {
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        kehu = ((LinearLayout) hasViews.internalFindViewById(R.id.kehu));
        fuwugl_rizhi_yiwancheng_jihao = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_jihao));
        fuwugl_rizhi_yiwancheng_zuoyewheresheng = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_zuoyewheresheng));
        fuwugl_rizhi_yiwancheng_zuoyewhere = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_zuoyewhere));
        fuwugl_rizhi_yiwancheng_fuwuleixing = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_fuwuleixing));
        fuwugl_rizhi_yiwancheng_fuwuzhuangtai = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_fuwuzhuangtai));
        fuwugl_rizhi_yiwancheng_edtext_yibiaowork = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_yibiaowork));
        fuwugl_rizhi_yiwancheng_edtext_paigongtime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_paigongtime));
        fuwugl_rizhi_yiwancheng_edtext_chufatime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_chufatime));
        fuwugl_rizhi_yiwancheng_edtext_daodatime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_daodatime));
        fuwugl_rizhi_yiwancheng_edtext_wanchengtime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_wanchengtime));
        et_biaoti = ((EditText) hasViews.internalFindViewById(R.id.et_biaoti));
        fuwugl_rizhi_yiwancheng_edtext_fuwucontext = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_fuwucontext));
        fuwugl_rizhi_yiwancheng_edtext_weixiugongshi_work = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_weixiugongshi_work));
        fuwugl_rizhi_yiwancheng_edtext_ljyingshoukuan = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_ljyingshoukuan));
        fuwugl_rizhi_yiwancheng_edtext_licheng = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_licheng));
        fuwugl_rizhi_yiwancheng_edtext_kuhuname = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_edtext_kuhuname));
        fuwugl_rizhi_yiwancheng_phone = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_phone));
        fuwugl_rizhi_yiwancheng_shizhenggongcheng = ((Spinner) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_shizhenggongcheng));
        driverImg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_driver_img));
        userImg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_user_img));
        fuwugl_rizhi_yiwancheng_kuhucheckbox = ((ToggleButton) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_kuhucheckbox));
        tv_shipin_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_shipin_wu));
        linearlayout_shipin = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_shipin));
        imageView_shipin = ((ImageView) hasViews.internalFindViewById(R.id.imageView_shipin));
        fuwugl_rizhi_yiwancheng_kuhumessage_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_kuhumessage_layout));
        rl_kehubiangeng = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_kehubiangeng));
        fuwugl_rizhi_yiwancheng_shifouwancheng = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_shifouwancheng));
        fuwugl_rizhi_yiwancheng_shiyonglingjian = ((ListView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_shiyonglingjian));
        fuwugl_rizhi_yiwancheng_addguzhang = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_addguzhang));
        fuwugl_rizhi_yiwancheng_guzhang_list = ((ListView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_guzhang_list));
        fuwugl_rizhi_yiwancheng_shenhetongguo = ((Button) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_shenhetongguo));
        fuwugl_rizhi_yiwancheng_shenhejujue = ((Button) hasViews.internalFindViewById(R.id.fuwugl_rizhi_yiwancheng_shenhejujue));
        linearlayout_zhaopian = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_zhaopian));
        tv_guzhang_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_guzhang_wu));
        tv_lingjian_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_lingjian_wu));
        tv_pic_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_pic_wu));
        id_horScrollView = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.id_horScrollView));
        id_gallery = ((LinearLayout) hasViews.internalFindViewById(R.id.id_gallery));
        // These two views are only needed for their click handlers, so they are kept as locals
        // instead of fields.
        View view_relative_buwei = hasViews.internalFindViewById(R.id.relative_buwei);
        View view_iv_right = hasViews.internalFindViewById(R.id.iv_right);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids does not throw here.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All ten handlers forward to the parent's single onClick(View), which must
                    // tell the sources apart by the view it receives.
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_edtext_paigongtime!= null) {
            fuwugl_rizhi_yiwancheng_edtext_paigongtime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_edtext_chufatime!= null) {
            fuwugl_rizhi_yiwancheng_edtext_chufatime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_edtext_daodatime!= null) {
            fuwugl_rizhi_yiwancheng_edtext_daodatime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_edtext_wanchengtime!= null) {
            fuwugl_rizhi_yiwancheng_edtext_wanchengtime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_addguzhang!= null) {
            fuwugl_rizhi_yiwancheng_addguzhang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_shenhetongguo!= null) {
            fuwugl_rizhi_yiwancheng_shenhetongguo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_yiwancheng_shenhejujue!= null) {
            fuwugl_rizhi_yiwancheng_shenhejujue.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_relative_buwei!= null) {
            view_relative_buwei.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_iv_right!= null) {
            view_iv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuWuguanliRizhishenheyiwanchengActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so init() can rely on every view field being assigned and every click
        // handler attached.
        init();
    }

    private void injectExtras_() {
        // Reads the activity's current intent, which is the new one when this is reached through
        // setIntent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // When the key is absent, message keeps its previous value instead of being cleared,
            // e.g. after setIntent with an intent that lacks the extra.
            if (extras_.containsKey(MESSAGE_EXTRA)) {
                message = ((String) extras_.getString(MESSAGE_EXTRA));
            }
        }
    }

    /**
     * Only the extra is re-injected; views are not rebound and init() does not run again.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds an Intent aimed at this subclass, and remembers the originating fragment so results
     * return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_ >
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FuWuguanliRizhishenheyiwanchengActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context, while the fragment itself is
            // kept for launching.
            super(fragment.getActivity(), FuWuguanliRizhishenheyiwanchengActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliRizhishenheyiwanchengActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment first, then framework fragment, then an
            // Activity context, then any other context. A builder made from a support fragment
            // therefore reports its result to that fragment.
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this path does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context that launched the activity, whichever branch ran.
            return new PostActivityStarter(context);
        }

        public FuWuguanliRizhishenheyiwanchengActivity_ .IntentBuilder_ message(String message) {
            // Writes under MESSAGE_EXTRA so that injectExtras_ in the started activity finds it;
            // the builder is returned for chaining.
            return super.extra(MESSAGE_EXTRA, message);
        }

    }

}
