/*
 * The AndroidAnnotations subclass of the screen above, which is the class that actually gets
 * launched. On creation it reads the three intent extras into the base fields, then loads the
 * layout. Every setContentView overload notifies onViewChanged, which binds five views by id and
 * then calls init. IntentBuilder_ builds the launch intent with typed extra setters and starts it
 * from a context, a platform fragment or a support fragment. It also keeps a class-keyed bean map.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public final class FuwugunaliLiShirizhiActivity_ extends net.zalnemex.zhinengwei.fuwuguanli.ui.FuwugunaliLiShirizhiActivity implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String WORK_ORDER_ID_EXTRA = "work_order_id";
    public final static String INITENT_DATAS_EXTRA = "initentDatas";
    public final static String LISHIRIZHI_EXTRA = "lishirizhi";
    /**
     * Per-instance notifier; each setContentView call passes through it to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class key; putting a second value for the same key replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FuwugunaliLiShirizhiActivity_.IntentBuilder_ intent(Context context) {
        return new FuwugunaliLiShirizhiActivity_.IntentBuilder_(context);
    }

    public static FuwugunaliLiShirizhiActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FuwugunaliLiShirizhiActivity_.IntentBuilder_(fragment);
    }

    public static FuwugunaliLiShirizhiActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FuwugunaliLiShirizhiActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * While super.onCreate runs, this instance's notifier is installed as the current one, and the
     * previous notifier is restored afterwards. Extras are injected before the layout is set, so
     * init sees them when setContentView triggers it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_lishirizhi);
    }

    /**
     * Unchecked cast: if the layout view has a different type, the ClassCastException appears at
     * the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies, so a second setContentView call would rebind the views and run init
     * again, re-sending the request.
     */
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

    /**
     * Returns null for a class that was never put.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Binds the views, then runs the base init; if an id is missing from the layout, that field
     * stays null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        lishirizhi_list = ((ListView) hasViews.internalFindViewById(R.id.lishirizhi_list));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        wushuju = ((TextView) hasViews.internalFindViewById(R.id.wushuju));
        init();
    }

    /**
     * Only keys present in the extras overwrite fields; otherwise lishirizhi keeps 0 and the
     * strings keep null. If there are no extras at all, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(WORK_ORDER_ID_EXTRA)) {
                work_order_id = extras_.getString(WORK_ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(INITENT_DATAS_EXTRA)) {
                initentDatas = extras_.getString(INITENT_DATAS_EXTRA);
            }
            if (extras_.containsKey(LISHIRIZHI_EXTRA)) {
                lishirizhi = extras_.getInt(LISHIRIZHI_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras so the fields follow the new intent, but init is not run again, so no
     * new request is sent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuwugunaliLiShirizhiActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FuwugunaliLiShirizhiActivity_.class);
        }

        /**
         * The fragment's activity is used as the context, so the fragment must be attached when
         * the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FuwugunaliLiShirizhiActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuwugunaliLiShirizhiActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in this order: support fragment, platform fragment, Activity
         * context, then a plain context. The support path drops lastOptions, and the plain-context
         * path starts without a result, so requestCode has no effect there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * The setters store values under the keys that injectExtras_ reads back.
         */
        public FuwugunaliLiShirizhiActivity_.IntentBuilder_ work_order_id(String work_order_id) {
            return super.extra(WORK_ORDER_ID_EXTRA, work_order_id);
        }

        public FuwugunaliLiShirizhiActivity_.IntentBuilder_ initentDatas(String initentDatas) {
            return super.extra(INITENT_DATAS_EXTRA, initentDatas);
        }

        public FuwugunaliLiShirizhiActivity_.IntentBuilder_ lishirizhi(int lishirizhi) {
            return super.extra(LISHIRIZHI_EXTRA, lishirizhi);
        }

    }

}
