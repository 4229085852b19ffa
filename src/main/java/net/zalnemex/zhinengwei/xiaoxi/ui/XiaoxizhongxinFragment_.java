/*
 * onCreate installs its own notifier so the listener registered in init_ lands there, then
 * restores the previous one. onCreateView keeps the base class's view or inflates the default
 * layout. onViewCreated then notifies, so onViewChanged looks up the title bar and the
 * pull-to-refresh list, wires both top-bar clicks to onTopBarClick and runs init. onDestroyView
 * drops the content view and the view fields, so lookups return null until a new view is created.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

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

/**
 * Binds the views and top-bar clicks of XiaoxizhongxinFragment and then calls init(). Only
 * instances of this class, from new or builder(), get this wiring.
 */
public final class XiaoxizhongxinFragment_
    extends XiaoxizhongxinFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * This is null before onCreateView and after onDestroyView; internalFindViewById returns null
     * for every id in those periods.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins, and the default layout is used only when that is null.
        // Attach is false because the fragment manager adds the view to its container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_xiaoxizhongxin, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy go. When the fragment gets a new view, for
        // example on return from the back stack, the fields are bound again and init runs again.
        contentView_ = null;
        title_topbar = null;
        title_tv_menu = null;
        title_tv_right = null;
        title_layout_left = null;
        XiaoxizhongxinActivity_listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the hierarchy exists, so init runs once for each new view
        // rather than once per fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static XiaoxizhongxinFragment_.FragmentBuilder_ builder() {
        return new XiaoxizhongxinFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
	@Override
	public<T extends Object> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        XiaoxizhongxinActivity_listview = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.XiaoxizhongxinActivity_listview));
        // The left area and the right text share one handler, which has to tell them apart by the
        // view it receives.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    XiaoxizhongxinFragment_.this.onTopBarClick(view);
                }

            });
        }
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    XiaoxizhongxinFragment_.this.onTopBarClick(view);
                }

            });
        }
        this.init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, XiaoxizhongxinFragment>
    {


        @Override
        public XiaoxizhongxinFragment build() {
            // The builder creates this subclass, typed as the base class, so the view wiring is
            // present; the builder's args become the fragment arguments.
            XiaoxizhongxinFragment_ fragment_ = new XiaoxizhongxinFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
