/*
 * Subclass of GuZhangxuanzeActivity that reads the guzhang_id extra, sets the
 * activity_guzhangxuanze_listview layout, binds the title bar and list, and offers a builder to
 * start the screen. onCreate makes this class's notifier current, registers itself and injects
 * extras before the parent's onCreate, then restores the previous notifier and sets the layout.
 * Each setContentView overload fires notifyViewChanged, which reaches onViewChanged: fields are
 * looked up, the two title clicks go to onClick, and afterViews runs, so guzhang_id is already set
 * when the list is built. setIntent reads the extra again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuZhangxuanzeActivity_
    extends GuZhangxuanzeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String GUZHANG_ID_EXTRA = "guzhang_id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before the parent's onCreate and before any view binding, so
        // afterViews and later taps see the value that was passed in.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_guzhangxuanze_listview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view type fails at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static GuZhangxuanzeActivity_ .IntentBuilder_ intent(Context context) {
        return new GuZhangxuanzeActivity_ .IntentBuilder_(context);
    }

    public static GuZhangxuanzeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new GuZhangxuanzeActivity_ .IntentBuilder_(fragment);
    }

    public static GuZhangxuanzeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GuZhangxuanzeActivity_ .IntentBuilder_(supportFragment);
    }

    public<T >T getBean(Class<T> clazz) {
        // Gives null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; the checks below skip that listener.
        title_layout_left= ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        MalfunctionActivity_listview= ((XListView) hasViews.internalFindViewById(R.id.MalfunctionActivity_listview));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GuZhangxuanzeActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (title_tv_right != null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GuZhangxuanzeActivity_ .this.onClick(view);
                }

            }
            );
        }
        // Runs only after all fields and listeners are set; calling setContentView again reruns
        // the binding and afterViews, which builds a new adapter.
        afterViews();
    }

    private void injectExtras_() {
        // No extras at all, or extras without the key, leave guzhang_id at its current value,
        // which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GUZHANG_ID_EXTRA)) {
                guzhang_id = extras_.getString(GUZHANG_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent is stored first so injectExtras_ reads from it; a new intent lacking the
        // key keeps the old guzhang_id.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GuZhangxuanzeActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GuZhangxuanzeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GuZhangxuanzeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GuZhangxuanzeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, then platform fragment, then Activity context; a
            // non-Activity context starts the screen without a request code, so no result returns.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

        /**
         * Example: intent(ctx).guzhang_id("1").startForResult(n) opens the picker, and a tap there
         * returns code 2 aimed at FuWuguanliRizhishenheyiwanchengActivity_.
         */
        public GuZhangxuanzeActivity_ .IntentBuilder_ guzhang_id(String guzhang_id) {
            return super.extra(GUZHANG_ID_EXTRA, guzhang_id);
        }

    }

}
