/*
 * Binds the views, click handlers and the init() call of ShebeiFactorydingyueActivity through the
 * AndroidAnnotations runtime. onCreate installs this instance's OnViewChangedNotifier, and init_
 * registers the activity as its listener. It then restores the previous notifier and sets the
 * layout. Each setContentView overload fires onViewChanged, which looks up views, attaches
 * listeners and finally calls init(). The static intent() builders start this subclass, because
 * the binding happens here.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ShebeiFactorydingyueActivity_ extends ShebeiFactorydingyueActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * A per-instance notifier that receives the listener registered in init_ and fires after every
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so the registration
        // in init_ reaches this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the views exist when onViewChanged runs, and that callback
        // then runs init().
        setContentView(R.layout.activity_shebei_guanzhu);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller expecting the wrong type only gets a
        // ClassCastException where it assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload runs onViewChanged again, so replacing the content rebinds the views and
        // calls init() once more.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The bean registry behind BeanHolder; getBean returns null for any class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned from the current content view, and an id missing from the layout
        // leaves its field null.
        shebei_guanzhu_listview = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.shebei_guanzhu_listview));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        relative_zuorixiaoshishu = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_zuorixiaoshishu));
        tv_zuorixiaoshishu = ((TextView) hasViews.internalFindViewById(R.id.tv_zuorixiaoshishu));
        iv_zuorixiaoshishu = ((ImageView) hasViews.internalFindViewById(R.id.iv_zuorixiaoshishu));
        relative_zuoriguzhangcishu = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_zuoriguzhangcishu));
        tv_zuoriguzhangcishu = ((TextView) hasViews.internalFindViewById(R.id.tv_zuoriguzhangcishu));
        iv_zuoriguzhangcishu = ((ImageView) hasViews.internalFindViewById(R.id.iv_zuoriguzhangcishu));
        // findViewById returns only the first view with each id in the content, so these lookups
        // wire at most one view per id. The dialog's search button is wired separately in
        // showDaterDialog.
        View view_tv_dingyue = hasViews.internalFindViewById(R.id.tv_dingyue);
        View view_linearlayout_sousuo = hasViews.internalFindViewById(R.id.linearlayout_sousuo);
        // Every listener forwards to the single onClick(View), which dispatches on the view id;
        // the null checks skip ids absent from the layout.
        if (title_layout_left != null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
        }
        if (title_tv_right != null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_dingyue != null) {
            view_tv_dingyue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
            view_tv_dingyue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
        }
        if (relative_zuorixiaoshishu != null) {
            relative_zuorixiaoshishu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
        }
        if (relative_zuoriguzhangcishu != null) {
            relative_zuoriguzhangcishu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
        }
        if (view_linearlayout_sousuo != null) {
            view_linearlayout_sousuo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShebeiFactorydingyueActivity_.this.onClick(view);
                }
            });
        }
        // init() runs last, so it can use every bound field, such as title_topbar and the list
        // view.
        init();
    }

    /**
     * Builds the launch intent for this subclass from a Context, a platform Fragment or a support
     * Fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;

        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShebeiFactorydingyueActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShebeiFactorydingyueActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShebeiFactorydingyueActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts for a result from the support fragment first, then the platform fragment, then an
         * Activity context. A plain Context cannot receive a result, so it falls back to
         * startActivity and requestCode has no effect.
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
    }
}
