/*
 * Subclass of RegisterActivity that binds the registration layout's views into inherited fields,
 * sends three click targets to the activity's onClick(View), and offers a builder for starting the
 * activity. During onCreate it installs its own OnViewChangedNotifier as the current one so init_
 * can register the activity as a listener, then restores the previous notifier. Each
 * setContentView override fires that notifier, which calls onViewChanged to look up the views and
 * then afterContentView. A class-keyed map holds beans for the BeanHolder interface.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class RegisterActivity_ extends RegisterActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it stays reachable after onCreate restores the static one, so every
     * later setContentView call still reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; a second putBean with the same class replaces the first value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds the listener
        // to whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was current before, so the swap covers only init_ and
        // super.onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view fields are still null during the
        // parent's onCreate and are only filled in when this call triggers onViewChanged.
        setContentView(R.layout.activity_register);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * savedInstanceState is not read; the method only registers this activity with the notifier
     * installed by onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier. registerOnViewChangedListener(this);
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

    public static RegisterActivity_.IntentBuilder_ intent(Context context) {
        return new RegisterActivity_.IntentBuilder_(context);
    }

    public static RegisterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RegisterActivity_.IntentBuilder_(fragment);
    }

    public static RegisterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RegisterActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored under beanClass; the cast is unchecked, so a wrong
        // type fails only where the result is used.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Runs on every setContentView; any lookup may return null when the id is not in the current
     * layout, which is why listeners are attached only after a null check.
     */
    public void onViewChanged(HasViews hasViews) {
        edtcode = ((EditText) hasViews.internalFindViewById(R.id.register_edt_code));
        btregister = ((Button) hasViews.internalFindViewById(R.id.register_bt_register));
        edtusername = ((EditText) hasViews.internalFindViewById(R.id.register_edt_username));
        edtpassword = ((EditText) hasViews.internalFindViewById(R.id.register_edt_password));
        edtverifypin = ((EditText) hasViews.internalFindViewById(R.id.register_edt_verifypin));
        edtshoujihao = ((EditText) hasViews.internalFindViewById(R.id.register_edt_shoujihao));
        edtxingming = ((EditText) hasViews.internalFindViewById(R.id.register_edt_yonghuxingming));
        layoutleft = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        tvxiayibu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        tvtitle = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        // All three click targets forward to the same onClick(View), which has to tell them apart
        // by the view it receives.
        if (tvxiayibu!= null) {
            tvxiayibu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btregister!= null) {
            btregister.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onClick(view);
                }

            }
            );
        }
        if (layoutleft!= null) {
            layoutleft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onClick(view);
                }

            }
            );
        }
        // tvmenu becomes an alias of title_tv_menu, so both fields point at the same view.
        tvmenu = title_tv_menu;
        // Called last, so every field and listener above is already set when it runs.
        afterContentView();
    }

    /**
     * Builder aimed at RegisterActivity_; whichever fragment field is set decides which component
     * starts the activity for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the builder's
            // context.
            super(fragment.getActivity(), RegisterActivity_.class);
            fragment_ = ((Fragment) fragment);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragmentSupport_ = ((android.support.v4.app.Fragment) fragment);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, platform fragment, Activity
            // context, any other context. Example: built from an application Context, the last
            // branch calls startActivity, so requestCode is dropped and no result comes back.
            android.support.v4.app.Fragment fragmentSupport = fragmentSupport_;
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = fragment_;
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
            // Wraps the context so the caller can chain a follow-up step after the start.
            return new PostActivityStarter(context);
        }

    }

}
