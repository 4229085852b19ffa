/*
 * Subclass of CheckTelActivity that provides what its annotations ask for: it sets the
 * activity_checktel layout, looks up the annotated views, attaches click listeners, and then calls
 * afterContentView. onCreate registers this object with a view-changed notifier of its own, and
 * each setContentView overload fires that notifier, which leads to onViewChanged binding the
 * fields. The resulting order is onCreate, setContentView, onViewChanged, afterContentView,
 * initData. It also keeps a map of beans keyed by class, and an intent builder for starting the
 * activity from a context or a fragment.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckTelActivity_
    extends CheckTelActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object > ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own one for the length of init_ and
        // super.onCreate, so the listener registered in init_ attaches to it. The previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so view binding and
        // afterContentView run after the base class's onCreate.
        setContentView(R.layout.activity_checktel);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static CheckTelActivity_.IntentBuilder_ intent(Context context) {
        return new CheckTelActivity_.IntentBuilder_(context);
    }

    public static CheckTelActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CheckTelActivity_.IntentBuilder_(fragment);
    }

    public static CheckTelActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckTelActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        // Returns null for any class that was never stored with putBean.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by resource id. A view missing from the layout leaves its field
        // null, and the listener hookup below is then skipped for it.
        edttel = hasViews.internalFindViewById(R.id.checktel_et_yonghu);
        edtyzm = hasViews.internalFindViewById(R.id.checktel_et_yanzheng);
        bthuoqu = hasViews.internalFindViewById(R.id.checktel_bt_yzm);
        title_tv_menu = hasViews.internalFindViewById(R.id.title_tv_menu);
        layoutleft = hasViews.internalFindViewById(R.id.title_layout_left);
        tvxiayibu = hasViews.internalFindViewById(R.id.title_tv_right);
        tvtitle = hasViews.internalFindViewById(R.id.title_topbar);
        if (layoutleft != null) {
            // All three listeners forward to the single onClick(View) of CheckTelActivity, which
            // tells the views apart by identity.
            layoutleft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CheckTelActivity_.this.onClick(view);
                }

            }
            );
        }
        if (bthuoqu!= null) {
            bthuoqu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CheckTelActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvxiayibu!= null) {
            tvxiayibu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CheckTelActivity_.this.onClick(view);
                }

            }
            );
        }
        // tvmenu and title_tv_menu use the same resource id, so one lookup fills both fields.
        tvmenu = title_tv_menu;
        // Called last, so initData sees every field already bound.
        afterContentView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckTelActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CheckTelActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CheckTelActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckTelActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the support fragment if one was given, otherwise the platform
            // fragment, otherwise the context. Only an Activity context can get a result back; any
            // other context just starts the activity.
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
