/*
 * Binds FuwuWebViewActivity to its layout and intent. onCreate reads the "intentData" extra before
 * the superclass runs. It then sets the layout, which triggers onViewChanged; that looks up every
 * view by id, attaches the back click listener and calls init. IntentBuilder_ starts the screen
 * from a Context, a platform Fragment or a support Fragment and carries the JSON text as the
 * extra. A class-keyed map backs the BeanHolder lookups.
 */
package net.zalnemex.zhinengwei.shebei.ui;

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

public final class FuwuWebViewActivity_
    extends FuwuWebViewActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String INTENTDATA_EXTRA = "intentData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while the superclass is created, so the listener
        // registered in init_ lands in it. The previous notifier is restored afterwards so it is
        // not left in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so views are bound and init runs before onCreate
        // returns.
        setContentView(R.layout.activity_fuwu_webview);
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
        super.setContentView(layoutResID);
        // Each overload notifies after the content is replaced. Any later layout change therefore
        // rebinds the view fields and runs init again.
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

    public static FuwuWebViewActivity_.IntentBuilder_ intent(Context context) {
        return new FuwuWebViewActivity_.IntentBuilder_(context);
    }

    public static FuwuWebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FuwuWebViewActivity_.IntentBuilder_(fragment);
    }

    public static FuwuWebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FuwuWebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean was put for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        view_webview_webview = ((WebView) hasViews.internalFindViewById(R.id.view_webview_webview));
        view_webview_progressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.view_webview_progressbar));
        // The null check keeps a layout without the back area from failing. Clicks are passed to
        // the parent's clik handler.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuwuWebViewActivity_.this.clik(view);
                }

            }
            );
        }
        // Called last, after every view field is assigned, because init uses the title and web
        // views.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Leaves intentdata null when the intent has no extras or lacks the key; getdataFromParent
        // then keeps the empty map.
        if (extras_!= null) {
            if (extras_.containsKey(INTENTDATA_EXTRA)) {
                this.intentdata = ((String) extras_.getString(INTENTDATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps intentdata in step with a new intent, but the views are not
        // reloaded here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuwuWebViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FuwuWebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the Context, and the fragment is kept so it can start the
            // screen and receive the result.
            super(fragment.getActivity(), FuwuWebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuwuWebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter depends on which constructor built the builder. A support Fragment comes
            // first, then a platform Fragment with the saved options, then an Activity context
            // through ActivityCompat. Any other context cannot get a result, so it starts plainly
            // and requestCode is dropped.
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

        public FuwuWebViewActivity_.IntentBuilder_ intentdata(String intentdata) {
            // Stores the JSON text under INTENTDATA_EXTRA and returns this builder so calls can be
            // chained.
            return ((FuwuWebViewActivity_.IntentBuilder_) super.extra(INTENTDATA_EXTRA, intentdata));
        }

    }

}
