/*
 * Adds view binding and a builder to the work-log fragment. onCreate registers this instance with
 * its own notifier, and onCreateView inflates the layout when the parent class returns no view.
 * onViewCreated then fires that notifier, which binds the list and back-button fields and only
 * then calls init, so init always sees bound views. onDestroyView clears those references, and
 * builder() makes instances that carry arguments.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FuWuguanliRizhishenheFragment_ extends FuWuguanliRizhishenheFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration there lands on this
        // fragment's notifier, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "hiding" })
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no view is held.
        return (contentView_ == null)
                ? null
                : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.activity_fuwugl_rizhishenhe, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed; they are bound again on the next
        // onViewChanged.
        contentView_ = null;
        fwgl_rizhishenhe_listview = null;
        title_layout_left = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({ "hiding", "unchecked" })
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @SuppressWarnings({ "unchecked", "hiding" })
    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups run before init, which uses fwgl_rizhishenhe_listview straight away.
        fwgl_rizhishenhe_listview = (PullToRefreshListView) hasViews.internalFindViewById(R.id.fwgl_rizhishenhe_listview);
        title_layout_left = (TextView) hasViews.internalFindViewById(R.id.title_layout_left);
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FuWuguanliRizhishenheFragment> {

        @Override
        public FuWuguanliRizhishenheFragment build() {
            // The builder's arguments bundle is set on the new fragment before it is returned.
            FuWuguanliRizhishenheFragment_ fragment_ = new FuWuguanliRizhishenheFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
