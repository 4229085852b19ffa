/*
 * Extends LoginActivity with view binding, listener wiring, a per-activity bean map and an intent
 * builder. onCreate installs this instance's OnViewChangedNotifier around super.onCreate, then
 * sets the login layout. Every setContentView variant notifies that notifier, which calls
 * onViewChanged. onViewChanged looks up the view fields, routes clicks and check changes to the
 * inherited handlers, and finally runs afterContentView. Callers start the screen through
 * intent(...), whose builder chooses a support fragment, a platform fragment, an activity or a
 * plain context to launch from.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.bases.util.MyImageView;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView call fires it, so the view
     * fields are re-read from whatever layout is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; a class never put yields null from getBean, and putting the same
     * class again replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's so that listeners registered
        // during init_ and super.onCreate land on onViewChangedNotifier_; the previous one is
        // restored right after so registrations made later do not go into this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields are still null
        // while LoginActivity's own onCreate runs; this call triggers onViewChanged and with it
        // afterContentView.
        setContentView(R.layout.activity_login_new);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners reach this activity's views through HasViews;
        // onViewChanged casts each result, so an id bound to a different view type fails there
        // with ClassCastException.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which is why onCreate must install
        // onViewChangedNotifier_ before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each variant notifies only after the layout is in place, so replacing the content view
        // re-binds every field, re-attaches the listeners and runs afterContentView again.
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored under beanClass; an absent key returns null.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout; an id missing from the layout
        // leaves its field null, and the null checks below then skip that listener.
        txtUsername = ((EditText) hasViews.internalFindViewById(R.id.login_txt_username));
        txtPassword = ((EditText) hasViews.internalFindViewById(R.id.login_txt_password));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.login_btn_login));
        cbRememberpassword = ((CheckBox) hasViews.internalFindViewById(R.id.login_check_rememberpassword));
        cbAutologin = ((CheckBox) hasViews.internalFindViewById(R.id.login_check_autologin));
        xinuresname = ((TextView) hasViews.internalFindViewById(R.id.login_text_xinuresname));
        wjpassword = ((TextView) hasViews.internalFindViewById(R.id.login_text_wjpassword));
        fuwu = ((TextView) hasViews.internalFindViewById(R.id.login_fuwu));
        yinsi = ((TextView) hasViews.internalFindViewById(R.id.login_yinsi));
        touxiangtupian = ((MyImageView) hasViews.internalFindViewById(R.id.login_touxiangtupian));
        tv_dailidian = ((TextView) hasViews.internalFindViewById(R.id.tv_dailidian));
        if (btnLogin!= null) {
            // All six clickable views share LoginActivity's single onClick(View), so that method
            // has to tell them apart by the view it receives.
            btnLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (wjpassword!= null) {
            wjpassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (xinuresname!= null) {
            xinuresname.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (fuwu!= null) {
            fuwu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (yinsi!= null) {
            yinsi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_dailidian!= null) {
            tv_dailidian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (cbAutologin!= null) {
            // Both check boxes report to the same onCheckedChanged, passing the box itself and its
            // new checked state.
            cbAutologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LoginActivity_.this.onCheckedChanged(compoundButton, b);
                }

            }
            );
        }
        if (cbRememberpassword!= null) {
            cbRememberpassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LoginActivity_.this.onCheckedChanged(compoundButton, b);
                }

            }
            );
        }
        // Runs last, so afterContentView can rely on every field above having been looked up and
        // its listener attached.
        afterContentView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor; startForResult checks them
         * to decide who launches the activity.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context, which the intent and
            // the returned PostActivityStarter use.
            super(fragment.getActivity(), LoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first (without lastOptions), then platform fragment,
            // then an Activity context via ActivityCompat; a non-Activity context falls back to
            // startActivity, so requestCode is dropped and no result comes back.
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
