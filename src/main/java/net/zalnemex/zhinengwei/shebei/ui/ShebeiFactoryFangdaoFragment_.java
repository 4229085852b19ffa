/*
 * Extends ShebeiFactoryFangdaoFragment to bind its views and clicks. During onCreate it installs
 * its own OnViewChangedNotifier and registers itself on it. After onViewCreated, that notifier
 * calls onViewChanged, which looks up the title bar views, the list and the refresh area by id. It
 * then routes clicks on the back area and the refresh area to the inherited onClick and calls
 * getdataFromParent. onDestroyView drops the view references, and the nested builder creates
 * instances that carry an arguments bundle.
 */
package net.zalnemex.zhinengwei.shebei.ui;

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

public final class ShebeiFactoryFangdaoFragment_ extends ShebeiFactoryFangdaoFragment implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Root view returned from onCreateView. While it is null, as before creation or after
     * onDestroyView, internalFindViewById returns null for every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(i);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Falls back to inflating the layout itself when the superclass supplies no view.
        // attachToRoot is false because the container adds the returned view.
        if (contentView_ == null) {
            contentView_ = layoutInflater.inflate(R.layout.activity_factory_shebeixiangqing_fangdao, viewGroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields keeps code from touching views of a destroyed hierarchy. They
        // are filled again by the next onViewChanged.
        contentView_ = null;
        title_layout_left = null;
        title_tv_menu = null;
        title_topbar = null;
        title_topbar_jihao = null;
        fangdao_list = null;
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated, so contentView_ is already set and the lookups in
        // onViewChanged can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> cls) {
        // Unchecked cast of whatever putBean stored for the class; a class never stored gives
        // null.
        return (T) this.beans_.get(cls);
    }

    public <T> void putBean(Class<T> cls, T t) {
        this.beans_.put(cls, t);
    }

    public void onViewChanged(HasViews hasViews) {
        this.title_layout_left = (RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left);
        this.title_tv_menu = (TextView) hasViews.internalFindViewById(R.id.title_tv_menu);
        this.title_topbar = (TextView) hasViews.internalFindViewById(R.id.title_topbar);
        this.title_topbar_jihao = (TextView) hasViews.internalFindViewById(R.id.title_topbar_jihao);
        this.fangdao_list = (PullToRefreshListView) hasViews.internalFindViewById(R.id.fangdao_list);
        View internalFindViewById = hasViews.internalFindViewById(R.id.relative_shuaxin);
        // A view missing from the layout leaves its field null and gets no listener, so the
        // fragment still loads without it.
        if (this.title_layout_left != null) {
            this.title_layout_left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ShebeiFactoryFangdaoFragment_.this.onClick(view);
                }
            });
        }
        if (internalFindViewById != null) {
            internalFindViewById.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ShebeiFactoryFangdaoFragment_.this.onClick(view);
                }
            });
        }
        // Called only after every field above is assigned, so it sees the looked-up views.
        getdataFromParent();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ShebeiFactoryFangdaoFragment> {
        @Override
        public ShebeiFactoryFangdaoFragment build() {
            // The arguments gathered by the builder become the fragment's arguments before it is
            // returned.
            ShebeiFactoryFangdaoFragment_ shebeiFactoryFangdaoFragment_ = new ShebeiFactoryFangdaoFragment_();
            shebeiFactoryFangdaoFragment_.setArguments(this.args);
            return shebeiFactoryFangdaoFragment_;
        }
    }
}
