/*
 * Binds ZhengpinFragment to its layout through a view-change notifier. onCreate registers this
 * object, onCreateView supplies the inflated fragment_lishisaomiao view, and onViewCreated
 * notifies, which calls onViewChanged to find lishisaomiao_listview and run init(). The list field
 * is set only there and cleared in onDestroyView, so it is non-null just while the view exists.
 * builder() creates instances with arguments, and getBean and putBean keep objects keyed by class
 * in beans_.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the layout, binds the list and then calls init().
 */
public final class ZhengpinFragment_
    extends ZhengpinFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier around init_ routes the registration to it.
        // Restoring the previous one afterwards leaves any outer notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a super override returns its own view, that view is kept and no second inflation
        // happens.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_lishisaomiao, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        lishisaomiao_listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the lookup in onViewChanged sees the finished view
        // tree and init() can configure the list.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ZhengpinFragment_ .FragmentBuilder_ builder() {
        return new ZhengpinFragment_ .FragmentBuilder_();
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
        lishisaomiao_listview = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.lishisaomiao_listview));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZhengpinFragment_ .FragmentBuilder_, ZhengpinFragment>
    {


        @Override
        public ZhengpinFragment build() {
            // build() returns this subclass so the layout wiring applies; args are the arguments
            // collected by the builder.
            ZhengpinFragment_ fragment_ = new ZhengpinFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
