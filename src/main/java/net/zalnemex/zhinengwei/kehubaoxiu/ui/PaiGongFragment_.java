/*
 * Extends PaiGongFragment with the same org.androidannotations lifecycle wiring. onCreate
 * registers the fragment on its own notifier, and onCreateView uses the parent's view or inflates
 * activity_fuwugl_fwpg_fragment. onViewCreated triggers onViewChanged, which binds the list,
 * search and title views into the parent's fields and routes five click sources to the fragment's
 * onClick before calling afterViews. onDestroyView nulls the root and those fields again.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaiGongFragment_
    extends PaiGongFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier only ever holds this fragment, so notifyViewChanged reaches no other listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This class never calls putBean or getBean; the map serves only the BeanHolder contract,
     * keyed by class with last write winning.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier only around init_ and super.onCreate scopes the static
        // registration to this instance; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever there is no view, for example before onCreateView or after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent supplies no view, the default layout below is inflated instead.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_fuwugl_fwpg_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and the bound fields ties their lifetime to the view rather than to the
        // fragment instance.
        contentView_ = null;
        title_tv_menu = null;
        linearllsuo = null;
        title_topbar = null;
        title_layout_left = null;
        title_tv_right = null;
        sousuo = null;
        mSousuo = null;
        iv_daipaigong = null;
        paigong_listview = null;
        ll_status_bar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call is what fills the fields and installs the click handlers, so they are null
        // until onViewCreated runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaiGongFragment_.FragmentBuilder_ builder() {
        return new PaiGongFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
	@Override
	public<T extends Object> T getBean(Class<T> clazz) {
        // Yields null for a class that has no stored bean.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        linearllsuo = ((LinearLayout) hasViews.internalFindViewById(R.id.linearllsuo));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        sousuo = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwuhuanli_rl_sousuo));
        mSousuo = ((TextView) hasViews.internalFindViewById(R.id.sousuokuang));
        iv_daipaigong = ((ImageView) hasViews.internalFindViewById(R.id.iv_daipaigong));
        paigong_listview = ((ExPullToRefreshListView) hasViews.internalFindViewById(R.id.paigong_listview));
        ll_status_bar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_status_bar));
        // Looked up only to attach a click handler; it is never stored in a field.
        View view_layout_empty = hasViews.internalFindViewById(R.id.layout_empty);
        // Each listener is attached only when its view exists in the inflated layout.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All five listeners call the fragment's own onClick, which receives the
                    // tapped view and so can tell the sources apart.
                    PaiGongFragment_.this.onClick(view);
                }

            });
        }
        if (view_layout_empty!= null) {
            view_layout_empty.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaiGongFragment_.this.onClick(view);
                }

            });
        }
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaiGongFragment_.this.onClick(view);
                }

            });
        }
        if (iv_daipaigong!= null) {
            iv_daipaigong.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaiGongFragment_.this.onClick(view);
                }

            });
        }
        if (linearllsuo!= null) {
            linearllsuo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaiGongFragment_.this.onClick(view);
                }

            });
        }
        // Called last, so afterViews sees every field bound and every handler installed.
        this.afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PaiGongFragment>
    {


        @Override
        public PaiGongFragment build() {
            PaiGongFragment_ fragment_ = new PaiGongFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
