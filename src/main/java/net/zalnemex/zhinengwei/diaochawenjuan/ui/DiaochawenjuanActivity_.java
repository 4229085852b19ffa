/*
 * Shows the questionnaire activity, wiring its views and reading its intent extra as the
 * DiaochawenjuanActivity subclass. onCreate registers this object with its own
 * OnViewChangedNotifier, reads the "intentData" extra, runs the parent onCreate, and then sets the
 * layout. Setting the layout fires onViewChanged, which finds the title bar, web view and progress
 * bar, attaches the back-click handler and finally calls init(). IntentBuilder_ builds the
 * launching intent, carrying the same extra key, and picks how to start the activity.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.ui;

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

public final class DiaochawenjuanActivity_
    extends DiaochawenjuanActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key under which the caller's string is stored and read back; s() in the builder writes the
     * same literal.
     */
    public final static String S_EXTRA = "intentData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Our notifier must be current while init_ registers the listener, and the previous one is
        // put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, but the setContentView overrides below notify
        // through the field directly, so onViewChanged still fires here.
        setContentView(R.layout.activity_wenjuandiaocha);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type only fails with ClassCastException where the
        // caller assigns it.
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

    public static DiaochawenjuanActivity_ .IntentBuilder_ intent(Context context) {
        return new DiaochawenjuanActivity_ .IntentBuilder_(context);
    }

    public static DiaochawenjuanActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new DiaochawenjuanActivity_ .IntentBuilder_(fragment);
    }

    public static DiaochawenjuanActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DiaochawenjuanActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class never stored with putBean.
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only title_layout_left is
        // null-checked before use.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        view_webview_webviews = ((WebView) hasViews.internalFindViewById(R.id.view_webview_webviews));
        view_webview_progressbars = ((ProgressBar) hasViews.internalFindViewById(R.id.view_webview_progressbars));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiaochawenjuanActivity_ .this.click(view);
                }

            }
            );
        }
        // Called last so init() sees every view field already assigned.
        init();
    }

    private void injectExtras_() {
        // With no extras, or no "intentData" key, intentData keeps its previous value. That includes a
        // value left from an earlier intent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(S_EXTRA)) {
                intentData = extras_.getString(S_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras, so a replacing intent that carries "intentData" updates the field.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DiaochawenjuanActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DiaochawenjuanActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must already be attached.
            super(fragment.getActivity(), DiaochawenjuanActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DiaochawenjuanActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Fragment starters take priority so the result returns to the fragment; the
         * support-fragment call passes no options, and a non-Activity context starts without any
         * result, dropping requestCode.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public DiaochawenjuanActivity_ .IntentBuilder_ s(String s) {
            return super.extra("intentData", s);
        }

    }

}
