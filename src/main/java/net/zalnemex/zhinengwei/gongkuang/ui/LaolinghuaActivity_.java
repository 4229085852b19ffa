/*
 * Subclass of LaolinghuaActivity that carries out what its annotations describe. It sets the
 * layout, looks up the five views by id, attaches click listeners that forward to onClick, and
 * then calls setData. The binding is triggered through an OnViewChangedNotifier that each
 * setContentView override fires. IntentBuilder_ starts the screen from a Context or from either
 * Fragment type.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class LaolinghuaActivity_
    extends LaolinghuaActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, then restores
        // the previous one. This way the registration lands on onViewChangedNotifier_ rather than
        // on another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which runs onViewChanged and, through it, the
        // binding and setData.
        setContentView(R.layout.activity_laolinghua);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T surfaces as a ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the layout is set, so the views exist
        // when onViewChanged looks them up.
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

    public static LaolinghuaActivity_ .IntentBuilder_ intent(Context context) {
        return new LaolinghuaActivity_ .IntentBuilder_(context);
    }

    public static LaolinghuaActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LaolinghuaActivity_ .IntentBuilder_(supportFragment);
    }

    public static LaolinghuaActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LaolinghuaActivity_ .IntentBuilder_(fragment);
    }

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
        // Fields are assigned before the listeners and before setData, which reads the title
        // views. An id absent from the layout leaves its field null, and the null checks then skip
        // that listener.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        webview = ((LinearLayout) hasViews.internalFindViewById(R.id.laoling_webview));
        if (this.title_layout_left != null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LaolinghuaActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (this.title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LaolinghuaActivity_ .this.onClick(view);
                }

            }
            );
        }
        setData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LaolinghuaActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        /**
         * Each constructor records the launching Context; the fragment variants also keep the
         * fragment so startForResult can launch through it and deliver the result to that
         * fragment.
         */
        public IntentBuilder_(Context context) {
            super(context, LaolinghuaActivity_ .class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LaolinghuaActivity_ .class);
            fragmentSupport = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), LaolinghuaActivity_ .class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, platform fragment, an Activity
            // context, and otherwise a plain startActivity, which drops the request code so no
            // result comes back.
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

    }

}
