/*
 * Subclass of FuwutongjiActivity that sets the activity_fuwutongji layout, binds its views and
 * clicks, and builds intents that start the screen. onCreate makes this class's notifier current,
 * registers itself, runs the parent's onCreate, restores the old notifier and only then sets the
 * layout. Every setContentView overload fires notifyViewChanged, which calls onViewChanged to look
 * up the views, hook six click targets to the parent's onclick and finally call init. Each further
 * setContentView call repeats that path, so setting the content again rebinds the fields and runs
 * init again. IntentBuilder_ chooses how the start request is sent.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FuwutongjiActivity_
    extends FuwutongjiActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the one listener registered in init_; the setContentView overrides notify it, so views
     * are bound only once a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity store behind getBean and putBean, keyed by class; there is one entry per class,
     * and a second put replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier, so the registration
        // in init_ lands on it; the previous notifier is put back once the parent's onCreate has
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs last, so the parent's onCreate has finished before views are bound and init is
        // called.
        setContentView(R.layout.activity_fuwutongji);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a view of the wrong type shows up as a
        // ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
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

    public static FuwutongjiActivity_ .IntentBuilder_ intent(Context context) {
        return new FuwutongjiActivity_ .IntentBuilder_(context);
    }

    public static FuwutongjiActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new FuwutongjiActivity_ .IntentBuilder_(fragment);
    }

    public static FuwutongjiActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FuwutongjiActivity_ .IntentBuilder_(supportFragment);
    }

    public<T >T getBean(Class<T> clazz) {
        // Gives null for a class that was never put; the cast is unchecked.
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup that finds no view leaves its field null; the null checks below then skip that
        // listener instead of failing.
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        fuwutongji = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwutongji));
        dateBtn1 = ((TextView) hasViews.internalFindViewById(R.id.dateBtn1));
        dateBtn2 = ((TextView) hasViews.internalFindViewById(R.id.dateBtn2));
        wancheng = ((Button) hasViews.internalFindViewById(R.id.wancheng));
        fuwutongji_dailidian = ((Button) hasViews.internalFindViewById(R.id.fuwutongji_dailidian));
        fuwutongji_fuwuleixing = ((Button) hasViews.internalFindViewById(R.id.fuwutongji_fuwuleixing));
        // All six listeners forward to the same onclick, which has to tell the source apart by the
        // view passed in.
        if (dateBtn1 != null) {
            dateBtn1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongjiActivity_ .this.onclick(view);
                }

            }
            );
        }
        if (dateBtn2 != null) {
            dateBtn2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongjiActivity_ .this.onclick(view);
                }

            }
            );
        }
        if (wancheng != null) {
            wancheng.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongjiActivity_ .this.onclick(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongjiActivity_ .this.onclick(view);
                }

            }
            );
        }
        if (fuwutongji_dailidian != null) {
            fuwutongji_dailidian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongjiActivity_ .this.onclick(view);
                }

            }
            );
        }
        if (fuwutongji_fuwuleixing != null) {
            fuwutongji_fuwuleixing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwutongjiActivity_ .this.onclick(view);
                }

            }
            );
        }
        // Called after every field is bound and every listener is set, so init can rely on them.
        init();
    }

    /**
     * Builder returned by the intent(...) factories; when built from a fragment it keeps that
     * fragment, so the result goes back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuwutongjiActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FuwutongjiActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context of the intent.
            super(fragment.getActivity(), FuwutongjiActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuwutongjiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the platform fragment, then an Activity context; any
            // other context starts the screen plainly, so requestCode is dropped and no result
            // comes back. The support fragment call passes no options bundle.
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
            // Wraps the builder's own context, whichever path started the activity.
            return new PostActivityStarter(context);
        }

    }

}
