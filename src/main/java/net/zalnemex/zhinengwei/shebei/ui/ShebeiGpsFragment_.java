/*
 * Subclass of ShebeiGpsFragment that wires up the view fields and click handlers its annotations
 * ask for. onCreate registers the instance with its own OnViewChangedNotifier. After the view is
 * created, onViewCreated fires that notifier, and onViewChanged looks up promble_list and the four
 * tab layouts, routes their clicks to onClick and only then calls initdata. onDestroyView clears
 * those references, and builder() creates instances with their arguments set.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShebeiGpsFragment_
    extends ShebeiGpsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment; internalFindViewById searches it and returns null while it is
     * null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for getBean and putBean; a class never put yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed only around init_ and super.onCreate, so the registration
        // in init_ lands on onViewChangedNotifier_; the previous notifier is restored afterwards.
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
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it returns one; otherwise inflates fragment_shebei_gps
        // without attaching it, because the framework adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shebei_gps, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and bound widgets so they are not held after the view is gone; the next
        // onViewChanged binds them again.
        contentView_ = null;
        promble_list = null;
        shebei_quanbu = null;
        shebei_weijeichu = null;
        shebei_hourjiechu = null;
        shebei_yijiechu = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view exists when onViewChanged binds widgets and
        // calls initdata.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    public static ShebeiGpsFragment_ .FragmentBuilder_ builder() {
        return new ShebeiGpsFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks the id; the listener setup below is skipped
        // for any missing view.
        promble_list = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.promble_list));
        shebei_quanbu = ((RelativeLayout) hasViews.internalFindViewById(R.id.shebei_quanbu));
        shebei_weijeichu = ((RelativeLayout) hasViews.internalFindViewById(R.id.shebei_weijeichu));
        shebei_hourjiechu = ((RelativeLayout) hasViews.internalFindViewById(R.id.shebei_hourjiechu));
        shebei_yijiechu = ((RelativeLayout) hasViews.internalFindViewById(R.id.shebei_yijiechu));
        if (shebei_quanbu!= null) {
            shebei_quanbu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards to ShebeiGpsFragment.onClick, which switches on the view id.
                    ShebeiGpsFragment_.this.onClick(view);
                }
            }
            );
        }
        if (shebei_weijeichu!= null) {
            shebei_weijeichu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShebeiGpsFragment_.this.onClick(view);
                }
            }
            );
        }
        if (shebei_hourjiechu!= null) {
            shebei_hourjiechu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShebeiGpsFragment_.this.onClick(view);
                }
            }
            );
        }
        if (shebei_yijiechu!= null) {
            shebei_yijiechu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShebeiGpsFragment_.this.onClick(view);
                }
            }
            );
        }
        // Called last, after every field is bound, because initdata uses promble_list directly.
        initdata();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShebeiGpsFragment_.FragmentBuilder_, ShebeiGpsFragment>
    {


        @Override
        public ShebeiGpsFragment build() {
            // Builds the subclass rather than the plain ShebeiGpsFragment so the binding above
            // takes effect; the args gathered by the builder become the fragment's arguments.
            ShebeiGpsFragment_ fragment_ = new ShebeiGpsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
