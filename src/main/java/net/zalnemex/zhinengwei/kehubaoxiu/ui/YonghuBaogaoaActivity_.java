/*
 * Subclass of YonghuBaogaoaActivity that performs the AndroidAnnotations wiring its annotations
 * ask for. onCreate registers this activity as a view-change listener while a private notifier is
 * installed, then sets the activity_baogao layout. Each setContentView overload fires that
 * notifier, so onViewChanged looks up the annotated views, attaches click listeners that forward
 * to onClick(View), and finally calls afterViews. IntentBuilder_ makes intents for this class, and
 * startForResult chooses its starter from whichever fragment or context the builder was created
 * with.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class YonghuBaogaoaActivity_
    extends YonghuBaogaoaActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class store behind getBean and putBean; it holds one bean per class, and a second
     * putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps init_ and super.onCreate so the registration in init_ lands in this
        // instance's notifier; the previous notifier is restored immediately after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views exist only after this call, which triggers onViewChanged and so afterViews; until
        // then the view fields are null.
        setContentView(R.layout.activity_baogao);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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

    /**
     * Entry points for starting this activity from a Context, a framework Fragment or a support
     * Fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public<T > T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id absent from the layout yields null, which
        // is why the listeners below are attached only to non-null views.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        tv_wulianjian = ((TextView) hasViews.internalFindViewById(R.id.baogao_tv_wulianjian));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        edit_neirong = ((EditText) hasViews.internalFindViewById(R.id.baogao_edit_neirong));
        bt_jiean = ((Button) hasViews.internalFindViewById(R.id.baogao_bt_jiean));
        grid_view = ((ListView) hasViews.internalFindViewById(R.id.grid_view));
        edit_feiyong = ((EditText) hasViews.internalFindViewById(R.id.baogao_edit_feiyong));
        if (bt_jiean!= null) {
            bt_jiean.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YonghuBaogaoaActivity_.this.onClick(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YonghuBaogaoaActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so that inSetData sees every view field already assigned.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, YonghuBaogaoaActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), YonghuBaogaoaActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), YonghuBaogaoaActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter precedence is support fragment, then framework fragment, then the context. A
            // non-Activity context cannot start for result, so it falls back to a plain
            // startActivity and the request code is dropped.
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
