/*
 * Adds view binding and click wiring to the service detail fragment. When onCreate runs, this
 * instance's own notifier is made current and the instance is registered on it. When onViewCreated
 * runs, that notifier calls onViewChanged, which looks up every view field by id inside
 * contentView_, routes clicks on eight of those views to the base onClick(View), and then calls
 * afterViews. onDestroyView clears the root and every bound field. Callers create the fragment
 * through builder(), so this subclass is what gets instantiated, with the builder's arguments set
 * on it.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanlipaigongxiangqingFragment_
    extends FuWuguanlipaigongxiangqingFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Made the current notifier only for the span of onCreate, so the registration in init_ lands
     * on this instance's notifier and not on whichever one was current before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView until onDestroyView, and internalFindViewById searches
     * only inside it.
     */
    private View contentView_;
    /**
     * Keyed by class, so a second putBean for the same class replaces the first value.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, and the restore after
        // super.onCreate puts it back, so the swap does not leak beyond this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the registration is already in place when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. The cast is unchecked here, so
        // a view of the wrong type fails with ClassCastException at the explicit cast in
        // onViewChanged.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class takes precedence, and the fixed layout is inflated
        // only when the base returns null. Passing false for attachToRoot leaves attaching to the
        // parent to the fragment machinery.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fuwugl_paigongxaingqing, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are nulled only after super.onDestroyView, so the base teardown can still
        // reach the views. Dropping the references lets the old hierarchy be released while the
        // fragment object itself stays alive.
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        scrollView = null;
        tv_xinghao = null;
        tv_baoyang = null;
        tv_youchang = null;
        tv_yonghu = null;
        tv_yonghudianhua = null;
        img_yonghudianhua = null;
        tv_guzhangshijian = null;
        tv_dizhi = null;
        tv_tingji = null;
        tv_xianchangren = null;
        tv_xianchangdianhua = null;
        img_xianchangdianhua = null;
        tianjia1 = null;
        img_delimg1 = null;
        img_delimg2 = null;
        tianjia2 = null;
        img_delimg3 = null;
        tianjia3 = null;
        img_delimg4 = null;
        tianjia4 = null;
        tianjia5 = null;
        tv_fuwuren = null;
        tv_zhidingchufa = null;
        edt_miaoshu = null;
        ll_guzhang = null;
        ll_tupian = null;
        paigong_service_layout1 = null;
        paigong_service_layout5 = null;
        fuwuguanli_ll_shipin = null;
        paigong_service_layout6 = null;
        guzhanglllayout = null;
        wuchanglllayout = null;
        baoyanglllayout = null;
        paigong_tv_baoyangzhouqi = null;
        paigong_tv_wuchangtitle = null;
        paigong_tv_wuchangtext = null;
        paigong_edt_wuchang = null;
        paigong_xuan = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current at this moment, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the base onViewCreated, and by then contentView_ is already set, so the
        // lookups in onViewChanged can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FuWuguanlipaigongxiangqingFragment_ .FragmentBuilder_ builder() {
        return new FuWuguanlipaigongxiangqingFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when nothing is stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Any lookup may return null if the layout lacks that id, so listeners are attached only to
     * non-null views. The two phone images, the five tianjia images and paigong_service_layout6
     * all share one handler, so the base onClick has to tell them apart by view id.
     */
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.xiangqing_listView));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.act_ScrollView));
        tv_xinghao = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_xinghao));
        tv_baoyang = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_baoyang));
        tv_youchang = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_youchang));
        tv_yonghu = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_yonghu));
        tv_yonghudianhua = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_yonghudianhua));
        img_yonghudianhua = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_yonghudianhua));
        tv_guzhangshijian = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_guzhangshijian));
        tv_dizhi = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_dizhi));
        tv_tingji = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_tingji));
        tv_xianchangren = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_xianchangren));
        tv_xianchangdianhua = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_xianchangdianhua));
        img_xianchangdianhua = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_xianchangdianhua));
        // The tianjia fields bind to the paigong_img_img ids, while the img_delimg views bound
        // next to them get no listener in this method.
        tianjia1 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_img1));
        img_delimg1 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_delimg1));
        img_delimg2 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_delimg2));
        tianjia2 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_img2));
        img_delimg3 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_delimg3));
        tianjia3 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_img3));
        img_delimg4 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_delimg4));
        tianjia4 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_img4));
        tianjia5 = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_img5));
        tv_fuwuren = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_fuwuren));
        tv_zhidingchufa = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_zhidingchufa));
        edt_miaoshu = ((EditText) hasViews.internalFindViewById(R.id.paigong_edt_miaoshu));
        ll_guzhang = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwuguanli_ll_guzhang));
        ll_tupian = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwuguanli_ll_tupian));
        paigong_service_layout1 = ((LinearLayout) hasViews.internalFindViewById(R.id.paigong_service_layout1));
        paigong_service_layout5 = ((LinearLayout) hasViews.internalFindViewById(R.id.paigong_service_layout5));
        fuwuguanli_ll_shipin = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwuguanli_ll_shipin));
        paigong_service_layout6 = ((RelativeLayout) hasViews.internalFindViewById(R.id.paigong_service_layout6));
        guzhanglllayout = ((LinearLayout) hasViews.internalFindViewById(R.id.guzhanglllayout));
        wuchanglllayout = ((LinearLayout) hasViews.internalFindViewById(R.id.wuchanglllayout));
        baoyanglllayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.baoyanglllayout));
        paigong_tv_baoyangzhouqi = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_baoyangzhouqi));
        paigong_tv_wuchangtitle = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_wuchangtitle));
        paigong_tv_wuchangtext = ((TextView) hasViews.internalFindViewById(R.id.paigong_tv_wuchangtext));
        // This field is declared as a TextView, so an EditText at this id still passes the cast,
        // because EditText extends TextView.
        paigong_edt_wuchang = ((TextView) hasViews.internalFindViewById(R.id.paigong_edt_wuchang));
        paigong_xuan = ((ImageView) hasViews.internalFindViewById(R.id.paigong_img_xuan));
        if (img_yonghudianhua != null) {
            img_yonghudianhua.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (img_xianchangdianhua!= null) {
            img_xianchangdianhua.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tianjia1!= null) {
            tianjia1.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tianjia2!= null) {
            tianjia2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tianjia3 != null) {
            tianjia3.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tianjia4 != null) {
            tianjia4.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tianjia5 != null) {
            tianjia5.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (paigong_service_layout6 != null) {
            paigong_service_layout6.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FuWuguanlipaigongxiangqingFragment_.this.onClick(view);
                }

            }
            );
        }
        // Called last, after all fields are bound and all listeners attached, so afterViews can
        // use any of them. It runs again each time the view is recreated.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FuWuguanlipaigongxiangqingFragment_ .FragmentBuilder_, FuWuguanlipaigongxiangqingFragment>
    {


        @Override
        public FuWuguanlipaigongxiangqingFragment build() {
            // Instantiates this subclass and not the base, because only this subclass performs the
            // view binding. The args collected by the builder become the fragment's arguments.
            FuWuguanlipaigongxiangqingFragment_ fragment_ = new FuWuguanlipaigongxiangqingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
