/*
 * Binds SelfServiceActivity's layout at runtime. onCreate makes this instance's notifier current
 * while the base onCreate runs, so init_ registers this object as its listener; it then restores
 * the previous notifier and sets activity_self_service. Each setContentView overload calls the
 * platform method first and then notifies, which runs onViewChanged. That method looks up each
 * view field of the base class, attaches click listeners that all forward to the one base
 * onClick(View), and calls afterViews last. The nested IntentBuilder_ launches this subclass from
 * a context, an activity or either kind of fragment.
 */
package net.zalnemex.zhinengwei.self.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

/**
 * Subclass that binds the views and click handlers of SelfServiceActivity, then runs afterViews. Start this class, not the base.
 */
public final class SelfServiceActivity_
    extends SelfServiceActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance alone; it collects the listeners registered while it is the current
     * notifier during onCreate, and it is what the setContentView overrides notify.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, holding at most one bean per class: a second putBean for the same
     * class replaces the first, and getBean returns null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Returns a builder whose intent targets SelfServiceActivity_. With a plain context,
     * startForResult uses ActivityCompat when the context is an Activity and plain startActivity
     * otherwise.
     */
    public static SelfServiceActivity_.IntentBuilder_ intent(Context context) {
        return new SelfServiceActivity_.IntentBuilder_(context);
    }

    /**
     * Takes its context from fragment.getActivity() and keeps the fragment, so startForResult
     * launches through the fragment and the result is delivered to that fragment.
     */
    public static SelfServiceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelfServiceActivity_.IntentBuilder_(fragment);
    }

    /**
     * Support-library counterpart; startForResult checks the support fragment before every other
     * launch path.
     */
    public static SelfServiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelfServiceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs onViewChangedNotifier_ as the current notifier and returns the
        // one it displaced, which is kept here so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run after the swap: registerOnViewChangedListener adds this activity to whichever
        // notifier is current, and at this point that is this instance's own.
        init_(savedInstanceState);
        // The base onCreate runs while this notifier is still current; if it sets a layout itself,
        // the override below fires and binding plus afterViews also run at that point.
        super.onCreate(savedInstanceState);
        // Restoring before setContentView keeps listeners that other objects register later off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so by the end of onCreate every view field is assigned
        // and afterViews has run; afterViews runs again on each later setContentView.
        setContentView(R.layout.activity_self_service);
    }

    /**
     * savedInstanceState is not read; the only setup done here is the listener registration.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be in place before notifying, because onViewChanged looks the views up
        // immediately.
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

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing id yields null. Because the cast is unchecked, a view of the wrong type fails
        // with ClassCastException only at the explicit cast in onViewChanged where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // No type check on the way out: whatever putBean stored under this class is returned as it
        // is, or null if nothing was stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view absent from the layout leaves its field null without error. Only the click wiring
        // below checks for null, so afterViews must cope with null fields if the layout changes.
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        title_tobar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        tv_shebeiweizhi = ((TextView) hasViews.internalFindViewById(R.id.self_service_tv_shebeiweizhi));
        tv_shebeiweizhi1 = ((TextView) hasViews.internalFindViewById(R.id.self_service_tv_shebeiweizhi1));
        tv_baoyangriqi = ((TextView) hasViews.internalFindViewById(R.id.self_service_tvbaoyang_qiwangriqi));
        tv_baoyangzhouqi = ((TextView) hasViews.internalFindViewById(R.id.self_service_tv_baoyangzhouqi));
        tv_guzhangbuwei = ((TextView) hasViews.internalFindViewById(R.id.self_service_tv_guzhangbuwei));
        tv_qiwangriqi = ((TextView) hasViews.internalFindViewById(R.id.self_service_tv_qiwangriqi));
        edt_baoyangdianhua = ((EditText) hasViews.internalFindViewById(R.id.self_service_edt_baoyangdianhua));
        edt_beizhu = ((EditText) hasViews.internalFindViewById(R.id.self_service_edt_beizhu));
        edt_baoyanglianxiren = ((EditText) hasViews.internalFindViewById(R.id.self_service_edit_baoyanglianxiren));
        edt_guzhangdianhua = ((EditText) hasViews.internalFindViewById(R.id.self_service_edt_guzhangdianhua));
        edt_guzhangshijian = ((EditText) hasViews.internalFindViewById(R.id.self_service_edt_guzhangshijian));
        edt_guzhanglianxiren = ((EditText) hasViews.internalFindViewById(R.id.self_service_edit_guzhanglianxiren));
        edt_miaoshu = ((EditText) hasViews.internalFindViewById(R.id.self_service_miaoshu));
        rbt_guzhang = ((RadioButton) hasViews.internalFindViewById(R.id.self_service_rbt_guzhang));
        rbt_baoyang = ((RadioButton) hasViews.internalFindViewById(R.id.self_service_rbt_baoyang));
        ll_guzhang = ((LinearLayout) hasViews.internalFindViewById(R.id.service_ll_guzhang));
        ll_baoyang = ((LinearLayout) hasViews.internalFindViewById(R.id.service_ll_baoyang));
        img_tupian1 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_img1));
        img_tupian2 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_img2));
        img_tupian3 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_img3));
        img_tupian4 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_img4));
        // The rl_ fields here are typed ImageView and are read from self_img_ ids, so they hold
        // image views, not layouts.
        rl_baoyangzhouqi = ((ImageView) hasViews.internalFindViewById(R.id.self_img_baoyangzhou));
        img_guzhangbuwei = ((ImageView) hasViews.internalFindViewById(R.id.self_img_guzhangbuwei));
        img_shebeiweizhi = ((ImageView) hasViews.internalFindViewById(R.id.self_img_shebeiweizhi));
        img_shebeiweizhi1 = ((ImageView) hasViews.internalFindViewById(R.id.self_img_shebeiweizhi1));
        rl_guzhanglie = ((ImageView) hasViews.internalFindViewById(R.id.self_img_guzhanglian));
        rl_baoyanglie = ((ImageView) hasViews.internalFindViewById(R.id.self_img_baoyanglian));
        bt_guzhangtijiao = ((Button) hasViews.internalFindViewById(R.id.self_service_bt_guzhangtijiao));
        bt_baoyangtijiao = ((Button) hasViews.internalFindViewById(R.id.self_service_bt_baoyangtijiao));
        img_delimg1 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_delimg1));
        img_delimg2 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_delimg2));
        img_delimg3 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_delimg3));
        img_delimg4 = ((ImageView) hasViews.internalFindViewById(R.id.self_service_delimg4));
        // These three ToggleButtons also get click listeners below; a CompoundButton flips its
        // checked state before its click listener runs, so onClick sees the new state.
        tb_tingji = ((ToggleButton) hasViews.internalFindViewById(R.id.self_service_tb_tingji));
        tb_baoyangshijian = ((ToggleButton) hasViews.internalFindViewById(R.id.self_service_tb_baoyangshijian));
        tb_guzhangshijian = ((ToggleButton) hasViews.internalFindViewById(R.id.self_service_tb_guzhangshijian));
        {
            // Each block looks the view up again and attaches a listener only if the view exists,
            // so an id missing from the layout is skipped silently. Every block forwards to the
            // same base onClick(View), which must tell the source apart by the view or its id.
            View view = hasViews.internalFindViewById(R.id.self_service_tb_tingji);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_tb_baoyangshijian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_tb_guzhangshijian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // These are click listeners, not checked-change listeners, on the radio buttons: they
            // fire on taps, not when the checked state is changed from code.
            View view = hasViews.internalFindViewById(R.id.self_service_rbt_guzhang);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_rbt_baoyang);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // Images and text views become tap targets as well, because setOnClickListener marks a
            // view clickable even when the layout does not.
            View view = hasViews.internalFindViewById(R.id.self_img_shebeiweizhi);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_img_shebeiweizhi1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // title_layout_left also has a field above; this listener goes on the same view
            // instance that the field holds.
            View view = hasViews.internalFindViewById(R.id.title_layout_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // This EditText gets a click listener; if it is focusable in touch mode, the first tap
            // may only give it focus and the click then arrives on the next tap.
            View view = hasViews.internalFindViewById(R.id.self_service_edt_guzhangshijian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_img_guzhangbuwei);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_tv_guzhangbuwei);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_tv_qiwangriqi);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_tvbaoyang_qiwangriqi);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_img_baoyangzhou);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // The four picture slots, and further down the four delete icons, all share the one
            // handler, so onClick has to distinguish slot 1 from slot 4 by the view.
            View view = hasViews.internalFindViewById(R.id.self_service_img1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_img2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_img3);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_img4);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // Both submit buttons route to the same handler as every other control here.
            View view = hasViews.internalFindViewById(R.id.self_service_bt_guzhangtijiao);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_bt_baoyangtijiao);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_delimg1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_delimg2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_delimg3);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_service_delimg4);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_img_guzhanglian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.self_img_baoyanglian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelfServiceActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs last, once all fields and listeners are set, and on every notifyViewChanged, so any
        // unguarded work in it repeats on each setContentView call.
        afterViews();
    }

    /**
     * Builder returned by the static intent methods; the constructor used decides which launch
     * path startForResult takes.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelfServiceActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, and neither is set when the builder is made from a
         * plain context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelfServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelfServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelfServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in order: support fragment, framework fragment, Activity, then any other
            // context, and the first match wins. For example, a builder made from a support
            // fragment never reaches the context check.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // The result comes back to that activity's onActivityResult with this
                        // requestCode.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped here and the screen is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so that callers can chain further steps after the launch.
            return new PostActivityStarter(context);
        }

    }

}
