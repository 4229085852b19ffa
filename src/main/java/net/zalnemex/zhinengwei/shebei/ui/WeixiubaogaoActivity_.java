/*
 * Subclass of WeixiubaogaoActivity that fills the parent's view fields, attaches the back click
 * handler and offers static builders for an Intent that starts it. In onCreate it makes its own
 * notifier current, registers itself as listener, runs the parent onCreate, restores the earlier
 * notifier, then sets the layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged; that method looks up the views, wires the click and then calls afterViews. The
 * nested builder chooses which component starts the activity: a support fragment, a platform
 * fragment, an Activity or a plain Context.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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

public final class WeixiubaogaoActivity_
    extends WeixiubaogaoActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance's own notifier is made current so the registration in init_ attaches to it,
        // and the earlier one is restored after super.onCreate so later registrations elsewhere go
        // to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which triggers
        // onViewChanged; before this line every view field is still null.
        setContentView(R.layout.activity_weixiubaogao);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after super.setContentView so the views it looks up already exist.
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

    public static WeixiubaogaoActivity_.IntentBuilder_ intent(Context context) {
        return new WeixiubaogaoActivity_.IntentBuilder_(context);
    }

    public static WeixiubaogaoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WeixiubaogaoActivity_.IntentBuilder_(fragment);
    }

    public static WeixiubaogaoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WeixiubaogaoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // One bean per class: storing again under the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the layout leaves its field null, because a null result casts
        // without error.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        baogao_tv_lianjiannull = ((TextView) hasViews.internalFindViewById(R.id.baogao_tv_lianjiannull));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        baogao_edit_context = ((EditText) hasViews.internalFindViewById(R.id.baogao_edit_context));
        grid_listview = ((ListView) hasViews.internalFindViewById(R.id.grid_listview));
        baogao_edit_feiyongs = ((EditText) hasViews.internalFindViewById(R.id.baogao_edit_feiyongs));
        {
            // The view is looked up again and null-checked, so a layout without this id simply
            // gets no click handler.
            View view = hasViews.internalFindViewById(R.id.title_layout_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Forwards to the parent activity's onClick(View), which decides what the
                        // click does.
                        WeixiubaogaoActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // afterViews runs only once every field above and the click listener are in place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WeixiubaogaoActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, depending on the constructor used;
         * startForResult reads them to pick who starts the activity.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WeixiubaogaoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the Intent.
            super(fragment.getActivity(), WeixiubaogaoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeixiubaogaoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // with any other Context, startActivity is used and the requestCode is dropped, so no
            // result comes back.
            if (fragmentSupport_!= null) {
                // This branch passes no launch options, unlike the other three.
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
            // The returned starter wraps the same context that launched the Intent.
            return new PostActivityStarter(context);
        }

    }

}
