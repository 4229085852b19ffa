/*
 * Subclass of FuwutongzhiActivity that does its wiring at runtime. Before the base onCreate it
 * copies the "msg_type" extra into num. Each setContentView call looks up the views by id, makes
 * the back and refresh views forward clicks to onClick, and then calls ini. init is re-posted to
 * the UI thread queue. The nested IntentBuilder_ builds and starts intents for this activity with
 * the extra set.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuwutongzhiActivity_
    extends FuwutongzhiActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String NUM_EXTRA = "msg_type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's own, so the registration in init_
        // attaches here, and it is restored after super.onCreate. The extras are injected first,
        // so num is already set when setContentView leads through onViewChanged to ini.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls notifyViewChanged, which runs onViewChanged and thereby binds
        // the views and calls ini.
        setContentView(R.layout.activity_tongzhixiangqing);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies, so the view fields are looked up again against the
        // new content.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast from the map; a class that was never stored gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before ini runs at the end, because ini uses them right away.
        TongzhixiangqingActivity_listview = ((ExPullToRefreshListView) hasViews.internalFindViewById(R.id.TongzhixiangqingActivity_listview));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        View view_shuaxin = hasViews.internalFindViewById(R.id.tv_shuaxin);
        // Listeners are attached only to views found in the layout, so a missing id leaves that
        // click unbound instead of throwing.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongzhiActivity_.this.onClick(view);
                }

            });
        }
        if (view_shuaxin!= null) {
            view_shuaxin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongzhiActivity_.this.onClick(view);
                }

            });
        }
        ini();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // num is overwritten only when the key is present; otherwise it keeps its previous
            // value, which is null on first creation.
            if (extras_.containsKey(NUM_EXTRA)) {
                num = extras_.getString(NUM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so num follows an intent replaced later.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void init() {
        // init() runs as a task on the UI thread's queue, after the calling method returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FuwutongzhiActivity_.super.init();
            }

        }, 0L);
    }

    /**
     * Builder for intents targeting this activity; the fragment constructors take the context from
     * fragment.getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuwutongzhiActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FuwutongzhiActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), FuwutongzhiActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuwutongzhiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the framework fragment, then an
            // Activity context. A plain Context can only use startActivity, so requestCode is
            // dropped there.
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

        public FuwutongzhiActivity_.IntentBuilder_ num(String num) {
            // Stores num under the same "msg_type" key that injectExtras_ reads.
            return ((FuwutongzhiActivity_.IntentBuilder_) super.extra("msg_type", num));
        }

    }

}
