/*
 * Extends WebMessageActivity to do the annotation wiring at run time. onCreate reads the
 * "intentData" extra into the field. It then calls setContentView, whose overloads all fire a
 * view-changed notice. That notice reaches onViewChanged, which looks up every @ViewById field,
 * attaches the click listener and then calls init. getBean and putBean keep beans in a map keyed
 * by class. IntentBuilder_ builds the launch Intent with the same "intentData" key and starts it
 * from a context, a framework fragment or a support fragment.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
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

public final class WebMessageActivity_ extends WebMessageActivity implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String INTENTDATA_EXTRA = "intentData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own while init_ runs, so the
        // registration there goes to onViewChangedNotifier_; the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so intentdata is already set when init later
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap-back; through the override below it triggers
        // onViewChanged and so init, once for each setContentView call.
        setContentView(R.layout.webmessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller.
        return ((T) (findViewById(id)));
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

    public static WebMessageActivity_.IntentBuilder_ intent(Context context) {
        return new WebMessageActivity_.IntentBuilder_(context);
    }

    public static WebMessageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebMessageActivity_.IntentBuilder_(fragment);
    }

    public static WebMessageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebMessageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up again on every content change; an id missing from the layout
        // leaves that field null.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        webview = ((WebView) hasViews.internalFindViewById(R.id.webview));
        view_webview_progressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.view_webview_progressbar));
        // Without the view no listener is attached, and the back tap does nothing.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WebMessageActivity_.this.onClick(view);
                }

            });
        }
        // Runs last, because init uses the view fields set just above.
        init();
    }

    private void injectExtras_() {
        // getExtras may be null when the intent carries no extras at all.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INTENTDATA_EXTRA)) {
                // Assigned only when the key is present, so a missing key leaves the earlier value
                // in place.
                intentdata = ((String) extras_.getString(INTENTDATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extra from the new intent, but init does not run again, so the page stays
        // as it is until the next content change.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebMessageActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebMessageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebMessageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebMessageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment first, then framework fragment, then an Activity
            // context; the support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can't return a result, so requestCode is dropped
                        // and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public WebMessageActivity_.IntentBuilder_ intentdata(String intentdata) {
            // Stored under the same key that injectExtras_ reads.
            return super.extra(INTENTDATA_EXTRA, intentdata);
        }

    }

}
