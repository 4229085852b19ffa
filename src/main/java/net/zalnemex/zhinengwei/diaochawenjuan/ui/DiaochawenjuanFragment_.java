/*
 * Runs DiaochawenjuanFragment inside the view-binding lifecycle as its subclass. onCreate
 * registers this object with its own notifier; onCreateView inflates the list layout;
 * onViewCreated fires onViewChanged. That binds the list and title-bar fields, hooks the back
 * click to onclick and then calls ini(). onDestroyView clears the view references, and
 * FragmentBuilder_ creates instances carrying the builder's arguments.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaochawenjuanFragment_
    extends DiaochawenjuanFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Our notifier is current only around init_ and the parent onCreate, so the registration
        // goes to it and not to any other notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent does not override onCreateView, so the platform default returns null and the
        // layout is inflated here without attaching, since the framework adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_diaochawenjuan, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the fragment from holding a destroyed view tree; they
        // are bound again on the next onViewCreated.
        contentView_ = null;
        wenjuan_list = null;
        title_layout_left = null;
        title_topbar = null;
        title_tv_menu = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so view binding and ini() run each time a view is created,
        // including after recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DiaochawenjuanFragment_ .FragmentBuilder_ builder() {
        return new DiaochawenjuanFragment_ .FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wenjuan_list = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.wenjuan_list));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiaochawenjuanFragment_ .this.onclick(view);
                }

            }
            );
        }
        // ini() expects wenjuan_list and the title views to be non-null; they are used there
        // without checks.
        ini();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiaochawenjuanFragment_ .FragmentBuilder_, DiaochawenjuanFragment>
    {


        @Override
        public DiaochawenjuanFragment build() {
            // Builds the subclass so that the view binding above applies to fragments made through
            // the builder.
            DiaochawenjuanFragment_ fragment_ = new DiaochawenjuanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
