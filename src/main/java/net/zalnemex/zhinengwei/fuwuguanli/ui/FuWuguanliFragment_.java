/*
 * Extends FuWuguanliFragment to bind its views through the AndroidAnnotations API. onCreate
 * registers the fragment with its own OnViewChangedNotifier, and onCreateView keeps the inflated
 * layout in contentView_, which every view lookup searches. After the view is created, the
 * notifier calls onViewChanged: it binds the radio group, buttons and frame, attaches the fuwutj
 * click, and ends with setData. onDestroyView clears these references, and FragmentBuilder_
 * creates instances carrying the builder's arguments.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliFragment_
    extends FuWuguanliFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the static current one only while init_ and super.onCreate run, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups then return
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T)contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform Fragment's default onCreateView returns null, which leads to the inflate
        // below.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            contentView_ = inflater.inflate(R.layout.activity_fuwuguanli_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References to the destroyed hierarchy are dropped here and bound again on the next
        // onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        mainRg = null;
        fuwuguanli_fuwutj = null;
        fuwuguanli_khyuyue = null;
        fuwuguanli_fwpg = null;
        fuwuguanli_wodepg = null;
        layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super ensures contentView_ is set, so onViewChanged finds every view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout leave their fields null.
        mainRg = ((RadioGroup) hasViews.internalFindViewById(R.id.main_tabs_rg));
        fuwuguanli_fuwutj = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_fuwutj));
        fuwuguanli_khyuyue = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_khyuyue));
        fuwuguanli_fwpg = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_fwpg));
        fuwuguanli_wodepg = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_wodepg));
        layout = ((FrameLayout) hasViews.internalFindViewById(R.id.main_tab_content));
        {
            View view = hasViews.internalFindViewById(R.id.fuwuguanli_fuwutj);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Sends the click to onCheckedChanged, which starts FuwutongjiActivity_.
                        FuWuguanliFragment_.this.onCheckedChanged(view);
                    }

                }
                );
            }
        }
        // Runs after every field is bound, because setData reads arguments and touches the radio
        // buttons; it runs again each time the view is recreated.
        setData();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FuWuguanliFragment>
    {


        @Override
        public FuWuguanliFragment build() {
            FuWuguanliFragment_ fragment_ = new FuWuguanliFragment_();
            // args holds whatever the builder collected, so the arguments arrive at getArguments
            // in bindWidget and initSetData.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
