/*
 * Subclass that does the binding the base activity's annotations describe. In onCreate it installs
 * its own change notifier, registers itself and copies the "result" extra into erweima, all before
 * super.onCreate. The following setContentView inflates the layout and fires onViewChanged, which
 * looks up every view field, attaches the back click and finally calls init. IntentBuilder_ builds
 * intents that target this subclass and carry the QR text under the same extra key, so the screen
 * must be started through it or this class for the fields to be filled.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LingjianyanzengJieguoActivtity_ extends LingjianyanzengJieguoActivtity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_, namely this activity, so that notifyViewChanged
     * can reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    public static final String ERWEIMA_EXTRA = "result";

    public LingjianyanzengJieguoActivtity_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this instance's notifier so that registering in init_ goes to it. The previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so init runs only after the views exist and erweima has
        // been injected.
        setContentView(R.layout.activity_lingjianyanzhengjieguo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before any view binding, so getDataFromparent sees erweima when init
        // runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_ intent(Context context)
    {
        return new net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_(context);
    }

    public static net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_(fragment);
    }

    public static net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass)
    {
        // Unchecked cast. Returns null for a class that was never stored.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean)
    {
        beans_.put(beanClass, bean);
    }

    /**
     * Looks up each field by id, and an id missing from the layout leaves that field null. Only
     * the back area is null-checked before use. init is called last, so every field is already
     * assigned when it runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews)
    {
        title_layout_left = (RelativeLayout)hasViews.internalFindViewById(R.id.title_layout_left);
        title_topbar = (TextView)hasViews.internalFindViewById(R.id.title_topbar);
        title_tv_menu = (TextView)hasViews.internalFindViewById(R.id.title_tv_menu);
        title_tv_right = (TextView)hasViews.internalFindViewById(R.id.title_tv_right);
        relative_saomiaojilu = (RelativeLayout)hasViews.internalFindViewById(R.id.relative_saomiaojilu);
        tv_lingjianxuliehao = (TextView)hasViews.internalFindViewById(R.id.tv_lingjianxuliehao);
        tv_lingjianhao = (TextView)hasViews.internalFindViewById(R.id.tv_lingjianhao);
        tv_lingjianmingcheng = (TextView)hasViews.internalFindViewById(R.id.tv_lingjianmingcheng);
        tv_lingjianshiyongjixing = (TextView)hasViews.internalFindViewById(R.id.tv_lingjianshiyongjixing);
        tv_lishilingjiansaomiaocishu = (TextView)hasViews.internalFindViewById(R.id.tv_lishilingjiansaomiaocishu);
        tv_title = (TextView)hasViews.internalFindViewById(R.id.tv_title);
        saomiaojilu_listview = (PullToRefreshListView)hasViews.internalFindViewById(R.id.saomiaojilu_listview);
        LinearLayout_youjieguo = (LinearLayout)hasViews.internalFindViewById(R.id.LinearLayout_youjieguo);
        tv_wujieguo = (TextView)hasViews.internalFindViewById(R.id.tv_wujieguo);
        if (title_layout_left != null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    clickk(view);
                }
            });
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves erweima as it was, with no reset to null.
            if (extras_.containsKey(ERWEIMA_EXTRA)) {
                erweima = (String) extras_.getString(ERWEIMA_EXTRA);
            }

        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, (Class)LingjianyanzengJieguoActivtity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), (Class)LingjianyanzengJieguoActivtity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), (Class)LingjianyanzengJieguoActivtity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the support fragment first, then the platform fragment, then an Activity
         * context. A context that is not an Activity falls back to a plain startActivity, which
         * returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult((Intent) intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) (Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the QR text under "result", the key that injectExtras_ reads back.
         */
        public net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_ erweima(String erweima) {
            return ((net.zalnemex.zhinengwei.lingjianyanzheng.ui.LingjianyanzengJieguoActivtity_.IntentBuilder_) super .extra(ERWEIMA_EXTRA, erweima));
        }
    }
}
