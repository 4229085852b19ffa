/*
 * Extends the scan-screen activity with view binding, extra injection and an intent builder.
 * onCreate makes its own OnViewChangedNotifier current and registers itself. It copies intent
 * extras into the base fields before the base onCreate runs, then restores the previous notifier
 * and sets the layout. Each setContentView overload fires the notifier, which calls onViewChanged
 * to look up the views, attach click handlers and finally call init(), so init() sees both the
 * extras and the views. IntentBuilder_ lets callers fill the same extras and start the screen from
 * a context, a framework fragment or a support fragment.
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

public final class FuwugunaliSaomaActivity_
    extends FuwugunaliSaomaActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_.
     */
    public final static String CAN_SHOW_PARTS_QRCODE_LOG_EXTRA = "canShowPartsQrcodeLog";
    /**
     * ERWEIMA_EXTRA and RESULT_EXTRA are both "result", so erweima and result are filled from one
     * extra and end up holding the same string.
     */
    public final static String ERWEIMA_EXTRA = "result";
    public final static String RESULT_EXTRA = "result";
    public final static String CODE_EXTRA = "code";
    /**
     * Owned by this instance; it is the current notifier only while init_ registers the listener
     * during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance BeanHolder store keyed by class: one bean per class, and a second put for a
     * class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ attaches to it; the
        // previous notifier is restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the fields are already set when view
        // binding later calls init().
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier still reaches onViewChanged, because the
        // setContentView overrides notify this instance's own notifier.
        setContentView(R.layout.activity_fuwuguanlisaoma);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type fails with a ClassCastException at
        // the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the views exist, so the lookups in onViewChanged can find them; the
        // other two overloads follow the same order.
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

    public static FuwugunaliSaomaActivity_ .IntentBuilder_ intent(Context context) {
        return new FuwugunaliSaomaActivity_ .IntentBuilder_(context);
    }

    public static FuwugunaliSaomaActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new FuwugunaliSaomaActivity_ .IntentBuilder_(fragment);
    }

    public static FuwugunaliSaomaActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FuwugunaliSaomaActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the current layout has no view with that id; the null checks
        // below then skip attaching a listener.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        relative_saomiaojilu = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_saomiaojilu));
        tv_lingjianhao = ((TextView) hasViews.internalFindViewById(R.id.tv_lingjianhao));
        tv_lingjianmingcheng = ((TextView) hasViews.internalFindViewById(R.id.tv_lingjianmingcheng));
        tv_shiYongJiXing = ((TextView) hasViews.internalFindViewById(R.id.tv_shiYongJiXing));
        tv_lishilingjiansaomiaocishu = ((TextView) hasViews.internalFindViewById(R.id.tv_lishilingjiansaomiaocishu));
        tv_lishilingjianshiyongcishu = ((TextView) hasViews.internalFindViewById(R.id.tv_lishilingjianshiyongcishu));
        saomiaojilu_listview = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.saomiaojilu_listview));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        layout_lishilingjiansaomiaocishu = ((View) hasViews.internalFindViewById(R.id.layout_lishilingjiansaomiaocishu));
        llCusHeader = ((View) hasViews.internalFindViewById(R.id.llCusHeader));
        LinearLayout_youjieguo = ((LinearLayout) hasViews.internalFindViewById(R.id.LinearLayout_youjieguo));
        tv_wujieguo = ((TextView) hasViews.internalFindViewById(R.id.tv_wujieguo));
        // Both title views forward their clicks to the same onClick(View) of the base class.
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwugunaliSaomaActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwugunaliSaomaActivity_ .this.onClick(view);
                }

            }
            );
        }
        // init() runs last, after every field above has been bound.
        init();
    }

    private void injectExtras_() {
        // With no extras, nothing changes and the fields keep their defaults; otherwise only keys
        // that are present overwrite a field.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ERWEIMA_EXTRA)) {
                erweima = extras_.getString(ERWEIMA_EXTRA);
            }
            if (extras_.containsKey(CAN_SHOW_PARTS_QRCODE_LOG_EXTRA)) {
                canShowPartsQrcodeLog = extras_.getBoolean(CAN_SHOW_PARTS_QRCODE_LOG_EXTRA);
            }
            if (extras_.containsKey(RESULT_EXTRA)) {
                result = extras_.getString(RESULT_EXTRA);
            }
            if (extras_.containsKey(CODE_EXTRA)) {
                code = extras_.getInt(CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras so the fields follow it; keys missing from it leave the
        // earlier values, and init() is not run again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuwugunaliSaomaActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; startForResult checks them to
         * decide who launches the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, FuwugunaliSaomaActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is made.
            super(fragment.getActivity(), FuwugunaliSaomaActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuwugunaliSaomaActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context.
            // A plain context falls back to startActivity, which drops requestCode, so no result
            // comes back. The support-fragment path does not pass lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        public FuwugunaliSaomaActivity_ .IntentBuilder_ erweima(String erweima) {
            // Writes the same "result" key as result(String); when both are called, the later
            // value wins.
            return super.extra("result", erweima);
        }

        public FuwugunaliSaomaActivity_ .IntentBuilder_ canShowPartsQrcodeLog(boolean canShowPartsQrcodeLog) {
            return super.extra("canShowPartsQrcodeLog", canShowPartsQrcodeLog);
        }

        public FuwugunaliSaomaActivity_ .IntentBuilder_ result(String result) {
            return super.extra("result", result);
        }

        public FuwugunaliSaomaActivity_ .IntentBuilder_ code(int code) {
            return super.extra("code", code);
        }

    }

}
