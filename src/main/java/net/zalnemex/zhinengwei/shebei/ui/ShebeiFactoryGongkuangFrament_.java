/*
 * Extends ShebeiFactoryGongkuangFrament to bind its views. During onCreate it installs its own
 * OnViewChangedNotifier and registers itself on it. After onViewCreated, that notifier calls
 * onViewChanged, which looks up every annotated view by id and then calls init, so init runs with
 * the fields assigned. onDestroyView clears them again, and the nested builder creates instances
 * carrying an arguments bundle.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShebeiFactoryGongkuangFrament_ extends ShebeiFactoryGongkuangFrament implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Root view returned from onCreateView. While it is null, before creation or after
     * onDestroyView, internalFindViewById returns null for every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration
        // lands on this instance's notifier. The previous notifier is restored afterwards.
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
        // Falls back to inflating the layout itself when the superclass supplies no view; the
        // container adds the returned view.
        if (contentView_ == null) {
            contentView_ = layoutInflater.inflate(R.layout.activityfactory_shebeixiangqing_gongkuang, viewGroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references into the destroyed hierarchy. A later init needs a fresh
        // onViewChanged to fill these fields again.
        contentView_ = null;
        title_layout_left = null;
        title_tv_menu = null;
        title_topbar = null;
        dateBtn = null;
        title_jihao_zz = null;
        linearlayout_gongkuangbiaoti = null;
        shebei_gongkuang_web = null;
        lv_jianyi = null;
        empty = null;
        layout_empty = null;
        shebei_gongkuang_jianyi = null;
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated, so contentView_ is set and the lookups succeed.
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
        // Lookups return null for ids missing from the layout. init uses dateBtn, lv_jianyi and
        // other fields without checks, so the layout must contain them.
        this.title_layout_left = (RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left);
        this.title_tv_menu = (TextView) hasViews.internalFindViewById(R.id.title_tv_menu);
        this.title_topbar = (TextView) hasViews.internalFindViewById(R.id.title_topbar);
        this.dateBtn = (TextView) hasViews.internalFindViewById(R.id.dateBtn);
        this.title_jihao_zz = (TextView) hasViews.internalFindViewById(R.id.title_jihao_zz);
        this.linearlayout_gongkuangbiaoti = (RelativeLayout) hasViews.internalFindViewById(R.id.linearlayout_gongkuangbiaoti);
        this.shebei_gongkuang_web = (LinearLayout) hasViews.internalFindViewById(R.id.shebei_gongkuang_web);
        this.lv_jianyi = (ListView) hasViews.internalFindViewById(R.id.lv_jianyi);
        this.empty = (TextView) hasViews.internalFindViewById(R.id.empty);
        this.layout_empty = (LinearLayout) hasViews.internalFindViewById(R.id.layout_empty);
        this.shebei_gongkuang_jianyi = (LinearLayout) hasViews.internalFindViewById(R.id.shebei_gongkuang_jianyi);
        // init comes last, after every field above is set. It also wires the date row click and
        // sends the first request.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ShebeiFactoryGongkuangFrament> {
        @Override
        public ShebeiFactoryGongkuangFrament build() {
            // The arguments gathered by the builder become the fragment's arguments, which init
            // reads for vcl_kind.
            ShebeiFactoryGongkuangFrament_ shebeiFactoryGongkuangFrament_ = new ShebeiFactoryGongkuangFrament_();
            shebeiFactoryGongkuangFrament_.setArguments(this.args);
            return shebeiFactoryGongkuangFrament_;
        }
    }
}
