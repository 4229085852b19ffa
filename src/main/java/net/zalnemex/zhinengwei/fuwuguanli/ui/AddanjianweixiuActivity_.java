/*
 * Extends AddanjianweixiuActivity to read three launch extras into its fields, bind its form
 * views, forward clicks to onClick and start it through a builder. onCreate installs a private
 * notifier, then registers this object and injects the extras before the parent onCreate runs. It
 * restores the previous notifier and sets the activity_baoyang layout last. That layout change
 * fires onViewChanged, which binds every view, attaches nine click listeners and then calls init.
 * The nested builder writes the same three extras that injectExtras_ reads.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public final class AddanjianweixiuActivity_
        extends AddanjianweixiuActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These extra keys are shared by the builder setters that write them and by injectExtras_ that
     * reads them, so changing a string changes both sides.
     */
    public final static String DATAFROM_EXTRA = "datafrom";
    public final static String INTENT_STRING_MAP_EXTRA = "intentdata";
    public final static String M_CUSTOM_SERVICE_EXTRA = "customservice";
    /**
     * Receives notifyViewChanged from each setContentView overload; init_ registers this activity
     * with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stores objects by class for getBean and putBean, with at most one object per class; a later
     * put replaces the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ both registers the listener and reads the extras before super.onCreate, so the
        // parent's onCreate already sees mCustomService, intentStringMap and datafrom.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and therefore init, runs only after the
        // parent onCreate has finished.
        setContentView(R.layout.activity_baoyang);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong view type fails with ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static AddanjianweixiuActivity_.IntentBuilder_ intent(Context context) {
        return new AddanjianweixiuActivity_.IntentBuilder_(context);
    }

    public static AddanjianweixiuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddanjianweixiuActivity_.IntentBuilder_(fragment);
    }

    public static AddanjianweixiuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddanjianweixiuActivity_.IntentBuilder_(supportFragment);
    }


    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stores each view from activity_baoyang in a field of AddanjianweixiuActivity. An id
        // absent from the layout leaves that field null, and the listener blocks below then skip
        // it.
        list_baoyang = ((ListView) hasViews.internalFindViewById(R.id.list_baoyang));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        relative_tel = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_tel));
        tv_tel = ((TextView) hasViews.internalFindViewById(R.id.tv_tel));
        iv_tel = ((ImageView) hasViews.internalFindViewById(R.id.iv_tel));
        relative_yonghu = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_yonghu));
        tv_yonghu = ((TextView) hasViews.internalFindViewById(R.id.tv_yonghu));
        iv_yonghu = ((ImageView) hasViews.internalFindViewById(R.id.iv_yonghu));
        relative_jihao = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_jihao));
        tv_jihao = ((TextView) hasViews.internalFindViewById(R.id.tv_jihao));
        iv_jihao = ((ImageView) hasViews.internalFindViewById(R.id.iv_jihao));
        et_xiaoshishu = ((EditText) hasViews.internalFindViewById(R.id.et_xiaoshishu));
        relative_dizhi = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_dizhi));
        et_dizhi = ((EditText) hasViews.internalFindViewById(R.id.et_dizhi));
        iv_dizhilaiyuan = ((ImageView) hasViews.internalFindViewById(R.id.iv_dizhilaiyuan));
        relative_xianchanglianxiren = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_xianchanglianxiren));
        et_xianchanglianxiren = ((EditText) hasViews.internalFindViewById(R.id.et_xianchanglianxiren));
        relative_xianchanglianxidianhua = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_xianchanglianxidianhua));
        et_xianchanglianxidianhua = ((EditText) hasViews.internalFindViewById(R.id.et_xianchanglianxidianhua));
        checkbox_shifoutingji = ((ToggleButton) hasViews.internalFindViewById(R.id.checkbox_shifoutingji));
        et_guzhangfashengshijian = ((EditText) hasViews.internalFindViewById(R.id.et_guzhangfashengshijian));
        linear_xinzengtanpuji = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_xinzengtanpuji));
        et_shigongjuli = ((EditText) hasViews.internalFindViewById(R.id.et_shigongjuli));
        et_jiareshijian = ((EditText) hasViews.internalFindViewById(R.id.et_jiareshijian));
        et_hecaichuli = ((EditText) hasViews.internalFindViewById(R.id.et_hecaichuli));
        {
            // relative_zengjia is looked up only to receive a listener; no field keeps it.
            View view = hasViews.internalFindViewById(R.id.relative_zengjia);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // This block and the following ones reuse fields just bound. Every listener forwards
            // to the single onClick, so the action for each view is chosen there by its id.
            View view = relative_dizhi;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = title_tv_right;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = title_layout_left;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = relative_jihao;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // The edit field et_guzhangfashengshijian is also a click target, and taps on it go to
            // onClick like the row layouts.
            View view = et_guzhangfashengshijian;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = relative_xianchanglianxiren;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = relative_yonghu;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = relative_tel;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddanjianweixiuActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs after every field above is bound and every listener is attached, and after
        // injectExtras_ has filled the three extra fields.
        init();
    }

    /**
     * Reads each extra only when its key is present. An absent key leaves the field at its
     * previous value, and a launch with no extras changes nothing. For datafrom, Bundle.getInt
     * yields 0 when the stored value is not an int.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_CUSTOM_SERVICE_EXTRA)) {
                mCustomService = ((String) extras_.getString(M_CUSTOM_SERVICE_EXTRA));
            }
            if (extras_.containsKey(INTENT_STRING_MAP_EXTRA)) {
                intentStringMap = ((String) extras_.getString(INTENT_STRING_MAP_EXTRA));
            }
            if (extras_.containsKey(DATAFROM_EXTRA)) {
                datafrom = ((int) extras_.getInt(DATAFROM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent reads the extras again, so the fields follow the newest intent.
        // Keys missing from it keep their older values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the Intent for AddanjianweixiuActivity_. The fragment constructors use the fragment's
     * activity as the context and keep the fragment, so the result is delivered to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddanjianweixiuActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddanjianweixiuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddanjianweixiuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddanjianweixiuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
         * Each setter stores one extra under its matching key and returns the builder for
         * chaining, e.g. intent(context).datafrom(2).intentStringMap(json).startForResult(code).
         * injectExtras_ later copies the value into the field of the same name.
         */
        public AddanjianweixiuActivity_.IntentBuilder_ mCustomService(String mCustomService) {
            return (super.extra(AddanjianweixiuActivity_.M_CUSTOM_SERVICE_EXTRA, mCustomService));
        }

        public AddanjianweixiuActivity_.IntentBuilder_ intentStringMap(String intentStringMap) {
            return (super.extra(AddanjianweixiuActivity_.INTENT_STRING_MAP_EXTRA, intentStringMap));
        }

        public AddanjianweixiuActivity_.IntentBuilder_ datafrom(int datafrom) {
            return (super.extra(AddanjianweixiuActivity_.DATAFROM_EXTRA, datafrom));
        }

    }

}
