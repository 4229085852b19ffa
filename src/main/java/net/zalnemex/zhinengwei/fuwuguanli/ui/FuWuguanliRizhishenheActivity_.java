/*
 * Adds extras injection, view binding, click wiring and launch helpers to the service log review
 * screen, using the AndroidAnnotations runtime. During onCreate the activity registers with its
 * own notifier and copies the "intentmessage" extra into message before the superclass onCreate
 * runs. It then inflates activity_fuwu_rizhishenhe, which triggers onViewChanged to fill about
 * forty view fields, send nine clickable views to the superclass onClick and finally call init.
 * setIntent re-reads the extra. IntentBuilder_.message writes the same key, so a launch through
 * intent(...).message(...) delivers its value to the message field.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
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

public final class FuWuguanliRizhishenheActivity_
    extends FuWuguanliRizhishenheActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The same key is written by IntentBuilder_.message and read by injectExtras_, so changing it
     * here keeps the two in step.
     */
    public final static String MESSAGE_EXTRA = "intentmessage";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, so the
        // register call in init_ binds this activity to it. The old notifier is restored before
        // the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_fuwu_rizhishenhe);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injecting before super.onCreate lets the superclass onCreate already read message.
        injectExtras_();
    }

    private void injectExtras_() {
        // Null extras or a missing key leave message as it was. For example, a launch built with
        // message("A") sets it to "A", while a launch with no extras leaves the field untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MESSAGE_EXTRA)) {
                // A key stored with a null value still passes containsKey, so message(null) on the
                // builder sets the field to null rather than skipping it.
                message = extras_.getString(MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the superclass call means the lookups in onViewChanged run against the
        // new layout. Any later setContentView call repeats all of them along with init.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static FuWuguanliRizhishenheActivity_ .IntentBuilder_ intent(Context context) {
        return new FuWuguanliRizhishenheActivity_ .IntentBuilder_(context);
    }

    public static FuWuguanliRizhishenheActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new FuWuguanliRizhishenheActivity_ .IntentBuilder_(fragment);
    }

    public static FuWuguanliRizhishenheActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FuWuguanliRizhishenheActivity_ .IntentBuilder_(fragment);
    }

    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup whose id is absent from the current layout stores null. Only the views given
        // listeners below are null-checked.
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        kehu = ((LinearLayout) hasViews.internalFindViewById(R.id.kehu));
        fuwugl_rizhi_jihao = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_jihao));
        fuwugl_rizhi_zuoyewheresheng = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_zuoyewheresheng));
        fuwugl_rizhi_zuoyewhere = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_zuoyewhere));
        fuwugl_rizhi_fuwuleixing = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_fuwuleixing));
        fuwugl_rizhi_fuwuzhuangtai = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_fuwuzhuangtai));
        fuwugl_rizhi_edtext_yibiaowork = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_yibiaowork));
        fuwugl_rizhi_edtext_paigongtime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_paigongtime));
        fuwugl_rizhi_edtext_chufatime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_chufatime));
        fuwugl_rizhi_edtext_daodatime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_daodatime));
        fuwugl_rizhi_edtext_wanchengtime = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_wanchengtime));
        et_biaoti = ((EditText) hasViews.internalFindViewById(R.id.et_biaoti));
        fuwugl_rizhi_edtext_fuwucontext = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_fuwucontext));
        fuwugl_rizhi_edtext_fuwuweiwancheng = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_fuwuweiwancheng));
        fuwugl_rizhi_edtext_weixiugongshi_work = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_weixiugongshi_work));
        fuwugl_rizhi_edtext_ljyingshoukuan = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_ljyingshoukuan));
        fuwugl_rizhi_edtext_licheng = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_licheng));
        fuwugl_rizhi_edtext_kuhuname = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_kuhuname));
        fuwugl_rizhi_phone = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_phone));
        fuwugl_rizhi_shizhenggongcheng = ((Spinner) hasViews.internalFindViewById(R.id.fuwugl_rizhi_shizhenggongcheng));
        fuwugl_rizhi_kuhucheckbox = ((ToggleButton) hasViews.internalFindViewById(R.id.fuwugl_rizhi_kuhucheckbox));
        tv_shipin_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_shipin_wu));
        linearlayout_shipin = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_shipin));
        imageView_shipin = ((ImageView) hasViews.internalFindViewById(R.id.imageView_shipin));
        // These two field names differ from their ids, fuwugl_rizhi_driver_img and
        // fuwugl_rizhi_user_img, so renaming an id means editing this line.
        driverImg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_driver_img));
        userImg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_user_img));
        fuwugl_rizhi_kuhumessage_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwugl_rizhi_kuhumessage_layout));
        fuwugl_rizhi_shiyonglingjian = ((ListView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_shiyonglingjian));
        fuwugl_rizhi_saomaluru_img = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_saomaluru_img));
        fuwugl_rizhi_addguzhang = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwugl_rizhi_addguzhang));
        fuwugl_rizhi_guzhang_list = ((ListView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_guzhang_list));
        id_horScrollView = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.id_horScrollView));
        id_gallery = ((LinearLayout) hasViews.internalFindViewById(R.id.id_gallery));
        linearlayout_zhaopian = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_zhaopian));
        tv_guzhang_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_guzhang_wu));
        tv_lingjian_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_lingjian_wu));
        tv_pic_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_pic_wu));
        // These two views are held only in locals, because they are needed just to attach click
        // listeners.
        View view_relative_buwei = hasViews.internalFindViewById(R.id.relative_buwei);
        View view_iv_right = hasViews.internalFindViewById(R.id.iv_right);
        // Nine views send clicks to the same superclass onClick(View): the title left area, the
        // four time fields, the add-fault row, the scan image, relative_buwei and iv_right. That
        // method receives the clicked view to tell them apart.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        // The four time EditTexts take clicks as well as typed input, so tapping one reaches
        // onClick.
        if (fuwugl_rizhi_edtext_paigongtime != null) {
            fuwugl_rizhi_edtext_paigongtime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_edtext_chufatime != null) {
            fuwugl_rizhi_edtext_chufatime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_edtext_daodatime != null) {
            fuwugl_rizhi_edtext_daodatime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_edtext_wanchengtime != null) {
            fuwugl_rizhi_edtext_wanchengtime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_addguzhang != null) {
            fuwugl_rizhi_addguzhang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwugl_rizhi_saomaluru_img != null) {
            fuwugl_rizhi_saomaluru_img.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_relative_buwei!= null) {
            view_relative_buwei.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_iv_right!= null) {
            view_iv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliRizhishenheActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs after every field and listener is in place, so init can use the looked-up views.
        init();
    }

    /**
     * Builds an intent aimed at this subclass. The Fragment constructors take
     * fragment.getActivity() as the context, which is null for an unattached fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FuWuguanliRizhishenheActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliRizhishenheActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliRizhishenheActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity context,
            // then a plain Context. The support-fragment call omits lastOptions, and the
            // plain-Context path uses startActivity, so no result is returned there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under MESSAGE_EXTRA and returns the builder for chaining. On launch,
         * injectExtras_ copies the value into the message field of the started activity.
         */
        public FuWuguanliRizhishenheActivity_ .IntentBuilder_ message(String message) {
            return super.extra(MESSAGE_EXTRA, message);
        }

    }

}
