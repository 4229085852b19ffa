/*
 * Connects the fault-selection activity to extras and view binding. onCreate makes this activity's
 * notifier current, registers the activity and copies the "guzhang" extra into guzhang, runs the
 * parent onCreate, puts the old notifier back, and then sets activity_wdpg_guzhang. Each
 * setContentView variant fires the notifier, so onViewChanged binds the spinner, the right title
 * text and the edit text, sends the title click to onclick and calls initdata. IntentBuilder_
 * builds the launch intent and starts it for a result from a support fragment, a framework
 * fragment or a context.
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
import android.widget.EditText;
import android.widget.Spinner;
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

public final class WdpgGuzhangXuanzedActivity_
    extends WdpgGuzhangXuanzedActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.guzhang; both sides must use this
     * constant.
     */
    public final static String GUZHANG_EXTRA = "guzhang";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before the parent onCreate, so guzhang already holds the passed value
        // while the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the old notifier is back; the setContentView override still fires
        // onViewChangedNotifier_, which holds this activity, so binding and initdata happen here.
        setContentView(R.layout.activity_wdpg_guzhang);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Searches the whole window; gives null before a content view is set.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each replacement of the content view binds the fields again and reruns initdata.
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

    public static WdpgGuzhangXuanzedActivity_ .IntentBuilder_ intent(Context context) {
        return new WdpgGuzhangXuanzedActivity_ .IntentBuilder_(context);
    }

    public static WdpgGuzhangXuanzedActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new WdpgGuzhangXuanzedActivity_ .IntentBuilder_(fragment);
    }

    public static WdpgGuzhangXuanzedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WdpgGuzhangXuanzedActivity_ .IntentBuilder_(supportFragment);
    }

    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        paigong_rizhishenhe_fadongji = ((Spinner) hasViews.internalFindViewById(R.id.paigong_rizhishenhe_fadongji));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        paigong_rizhisheneh_fadongji_context = ((EditText) hasViews.internalFindViewById(R.id.paigong_rizhisheneh_fadongji_context));
        if (title_tv_right != null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WdpgGuzhangXuanzedActivity_ .this.onclick(view);
                }

            }
            );
        }
        // Runs after the three fields are bound and the title listener is attached.
        initdata();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // When the key is absent, guzhang keeps its previous value.
            if (extras_.containsKey(GUZHANG_EXTRA)) {
                guzhang = extras_.getString(GUZHANG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent also refreshes guzhang, so the field follows the intent that was set most
        // recently.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WdpgGuzhangXuanzedActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WdpgGuzhangXuanzedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WdpgGuzhangXuanzedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WdpgGuzhangXuanzedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority: a support fragment, then a framework fragment, so the result goes back to
            // that fragment; otherwise an Activity context starts it for a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started normally and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public WdpgGuzhangXuanzedActivity_ .IntentBuilder_ guzhang(String guzhang) {
            // Stores the value under GUZHANG_EXTRA and returns the builder so calls can be
            // chained.
            return super.extra(GUZHANG_EXTRA, guzhang);
        }

    }

}
