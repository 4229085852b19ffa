/*
 * Subclass of SetPhonenumberActivity that puts its annotations into effect. It looks up the
 * annotated views, attaches their click listeners, runs init, and offers intent builders for
 * starting the screen. onCreate makes this object's notifier current while registering itself as
 * listener, restores the previous notifier, and then sets the layout. Setting the layout fires
 * onViewChanged, which does the binding, and any later setContentView call fires it again.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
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

public final class SetPhonenumberActivity_
    extends SetPhonenumberActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Collects the listeners registered during onCreate and calls their onViewChanged each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind getBean and putBean, keyed by class. Nothing in this class puts
     * anything into it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and adds to whichever notifier is current. So
        // this notifier is swapped in before init_ and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged, so the view fields and init are ready
        // only once this call returns.
        setContentView(R.layout.activity_set_phonenumber);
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout; the listeners below are attached
        // only to views that were found.
        phonenumber = ((RelativeLayout) hasViews.internalFindViewById(R.id.phonenumber));
        release_bound = ((RelativeLayout) hasViews.internalFindViewById(R.id.release_bound));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        if (phonenumber!= null) {
            phonenumber.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All three listeners forward to the same onclik, which dispatches on the view
                    // id.
                    SetPhonenumberActivity_.this.onclik(view);
                }

            }
            );
        }
        if (release_bound != null) {
            release_bound.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetPhonenumberActivity_.this.onclik(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetPhonenumberActivity_.this.onclik(view);
                }

            }
            );
        }
        // init runs last, after every view field it touches has been assigned.
        init();
    }

    /**
     * The Intent Builder for the activity
     */
    public static SetPhonenumberActivity_ .IntentBuilder_ intent(Context context) {
        return new SetPhonenumberActivity_ .IntentBuilder_(context);
    }

    public static SetPhonenumberActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SetPhonenumberActivity_ .IntentBuilder_(fragment);
    }

    public static SetPhonenumberActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SetPhonenumberActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put; the cast is unchecked.
        return ((T)beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a view of another type fails with ClassCastException where the result
        // is assigned, as in the casts of onViewChanged.
        return ((T)findViewById(id));
    }

    /**
     * Builds an intent aimed at SetPhonenumberActivity_ from a context, a platform fragment or a
     * support fragment. For a fragment, its activity serves as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetPhonenumberActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SetPhonenumberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetPhonenumberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetPhonenumberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the first source that exists: support fragment, then platform
            // fragment, then an Activity context. A context that is not an Activity can only start
            // the screen plainly, so requestCode is dropped there and no result comes back.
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

    }

}
