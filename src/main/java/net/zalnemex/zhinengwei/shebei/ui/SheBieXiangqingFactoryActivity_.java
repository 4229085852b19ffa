/*
 * Runtime subclass that binds the screen's two tab widgets and starts its setup. onCreate
 * registers it on its own OnViewChangedNotifier and then sets the fixed layout. Every
 * setContentView variant fires that notifier, whose onViewChanged fills main_tabs_rg and
 * main_tab_content and calls setData. IntentBuilder_ builds launch intents from a Context or
 * either kind of Fragment and starts the activity, with or without a result.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SheBieXiangqingFactoryActivity_
    extends SheBieXiangqingFactoryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate so the registration targets
        // this instance's notifier; the layout is set afterwards, so setData runs inside onCreate
        // after the superclass has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_factory_shebeixiangqing);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Searches the whole window; returns null before a content view is set or when the id is
        // absent.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the superclass call, so any later setContentView rebinds
     * the widgets and runs setData again.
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

    public static SheBieXiangqingFactoryActivity_ .IntentBuilder_ intent(Context context) {
        return new SheBieXiangqingFactoryActivity_ .IntentBuilder_(context);
    }

    public static SheBieXiangqingFactoryActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SheBieXiangqingFactoryActivity_ .IntentBuilder_(fragment);
    }

    public static SheBieXiangqingFactoryActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SheBieXiangqingFactoryActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Widgets are assigned before setData, which dereferences main_tabs_rg, so a layout without
     * that id fails there.
     */
    public void onViewChanged(HasViews hasViews) {
        main_tabs_rg = ((RadioGroup) hasViews.internalFindViewById(R.id.main_tabs_rg));
        main_tab_content = ((FrameLayout) hasViews.internalFindViewById(R.id.main_tab_content));
        setData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SheBieXiangqingFactoryActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * The fragment constructors below use the fragment's activity as context, so the fragment
         * must be attached when the builder is made.
         */
        public IntentBuilder_(Context context) {
            super(context, SheBieXiangqingFactoryActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SheBieXiangqingFactoryActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SheBieXiangqingFactoryActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment, framework fragment, then an Activity
         * context. The support fragment call passes no options, and a non-Activity context starts
         * the activity without a result, so requestCode is not used.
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
