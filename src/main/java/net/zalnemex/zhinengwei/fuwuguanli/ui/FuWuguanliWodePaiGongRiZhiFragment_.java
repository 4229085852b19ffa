/*
 * Subclass of FuWuguanliWodePaiGongRiZhiFragment that fills the superclass's view fields for the
 * rizhi form and then calls its init(). onCreate registers the instance with its own notifier.
 * onCreateView inflates the layout and keeps the root in contentView_. onViewCreated fires that
 * notifier, so onViewChanged looks each widget up by id through internalFindViewById and assigns
 * it before init() runs. onDestroyView drops the root and every widget reference, and the next
 * view creation repeats the lookups. Instances come from builder(), which passes along its
 * arguments bundle.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliWodePaiGongRiZhiFragment_
        extends FuWuguanliWodePaiGongRiZhiFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root of the current view hierarchy. It is set in onCreateView and cleared in onDestroyView,
     * so id lookups only work between those two callbacks.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store keyed by class object. Putting a second bean of the same class replaces
     * the first, and asking for a class never put returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * The cast is unchecked, but putBean ties each key to a value of that type, so entries added
     * through it come back with the right type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Looks ids up under contentView_ only. It returns null rather than throwing when no view
     * exists yet or the view was destroyed, and it also returns null when the id is absent from
     * the layout.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) (contentView_ == null? null : contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one while init_ runs, so the
        // registration made there attaches to onViewChangedNotifier_ and not to another
        // component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier after super.onCreate, so registrations elsewhere are not
        // routed to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A non-null view from the superclass wins. The layout is inflated only when the
        // superclass supplies none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the framework attaches the returned view to container
            // itself.
            contentView_ = inflater.inflate(R.layout.activity_fuwugl_wodepg_rizhi_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, for example on the back stack, so each widget field
        // is nulled to release the destroyed hierarchy. Code that reads these fields after this
        // point sees null until onViewChanged assigns them again.
        super.onDestroyView();
        contentView_ = null;
        service_mag_log_lin_root = null;
        weiwanchengresult = null;
        fuwugl_rizhi_tijiao = null;
        fuwugl_wodepg_rizhi_edtext_result = null;
        fuwugl_rizhi_checkbox = null;
        fuwugl_wodepg_rizhi_kuhubiangeng = null;
        fuwugl_wodepg_rizhi_kuhu = null;
        fuwugl_wdrizhi_addguzhang = null;
        driverImg = null;
        driverDel = null;
        driver = null;
        userImg = null;
        userDel = null;
        user = null;
        fuwugl_rizhi_guzhang_list = null;
        fuwugl_wodepg_rizhi_addhoto_img1 = null;
        fuwugl_wodepg_rizhi_addhoto_img2 = null;
        fuwugl_wodepg_rizhi_addhoto_img3 = null;
        fuwugl_wodepg_rizhi_addhoto_img4 = null;
        fuwugl_wodepg_rizhi_addhoto_delimg1 = null;
        fuwugl_wodepg_rizhi_addhoto_delimg2 = null;
        fuwugl_wodepg_rizhi_addhoto_delimg3 = null;
        fuwugl_wodepg_rizhi_addhoto_delimg4 = null;
        fuwugl_wodepg_rizhi_shiyonglingjian = null;
        layoutAddPartByQrCode = null;
        layoutAddPartByManual = null;
        fuwugl_wodepg_rizhi_shizhenggongcheng = null;
        fuwugl_wodepg_rizhi_result = null;
        fuwugl_wodepg_rizhi_jihao_layout = null;
        fuwugl_wodepg_rizhi_jihao = null;
        fuwugl_wodepg_rizhi_edtext_yibiaowork = null;
        et_biaoti = null;
        fuwugl_wodepg_rizhi_edtext_fuwucontext = null;
        fuwugl_wodepg_rizhi_edtext_weixiuwork = null;
        fuwugl_wodepg_rizhi_edtext_lingjianfei = null;
        fuwugl_rizhi_edtext_licheng = null;
        fuwugl_wodepg_rizhi_kuhucheckbox = null;
        fuwugl_wodepg_rizhi_edtext_kuhuname = null;
        fuwugl_wodepg_rizhi_phone = null;
        id_horScrollView = null;
        id_gallery = null;
        fuwugl_wodepg_rizhi_addshipin_img = null;
        fuwugl_wodepg_rizhi_addshipin_delimg = null;
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, which is why it is called
     * only from inside the swap in onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the view is fully set up. The notify then calls onViewChanged with
        // this fragment as the HasViews, so lookups go through contentView_.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FuWuguanliWodePaiGongRiZhiFragment_.FragmentBuilder_ builder() {
        return new FuWuguanliWodePaiGongRiZhiFragment_.FragmentBuilder_();
    }

    /**
     * Each lookup casts to the field's widget type, so a layout element of another type throws
     * ClassCastException, and an id missing from the layout leaves its field null. Several fields,
     * such as driverImg, driverDel, userImg and userDel, have names that differ from their ids.
     */
    public void onViewChanged(HasViews hasViews) {
        service_mag_log_lin_root = ((LinearLayout) hasViews.internalFindViewById(R.id.service_mag_log_lin_root));
        weiwanchengresult = ((RelativeLayout) hasViews.internalFindViewById(R.id.weiwanchengresult));
        fuwugl_rizhi_tijiao = ((Button) hasViews.internalFindViewById(R.id.fuwugl_rizhi_tijiao));
        fuwugl_wodepg_rizhi_edtext_result = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_edtext_result));
        fuwugl_rizhi_checkbox = ((ToggleButton) hasViews.internalFindViewById(R.id.fuwugl_rizhi_checkbox));
        fuwugl_wodepg_rizhi_kuhubiangeng = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_kuhubiangeng));
        fuwugl_wodepg_rizhi_kuhu = ((LinearLayout) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_kuhu));
        fuwugl_wdrizhi_addguzhang = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwugl_wdrizhi_addguzhang));
        driverImg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_driver_img));
        driverDel = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_driver_delimg));
        driver = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_driver));
        userImg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_user_img));
        userDel = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_user_delimg));
        user = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_user));
        fuwugl_rizhi_guzhang_list = ((ListView) hasViews.internalFindViewById(R.id.fuwugl_rizhi_guzhang_list));
        fuwugl_wodepg_rizhi_addhoto_img1 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_img1));
        fuwugl_wodepg_rizhi_addhoto_img2 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_img2));
        fuwugl_wodepg_rizhi_addhoto_img3 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_img3));
        fuwugl_wodepg_rizhi_addhoto_img4 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_img4));
        fuwugl_wodepg_rizhi_addhoto_delimg1 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_delimg1));
        fuwugl_wodepg_rizhi_addhoto_delimg2 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_delimg2));
        fuwugl_wodepg_rizhi_addhoto_delimg3 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_delimg3));
        fuwugl_wodepg_rizhi_addhoto_delimg4 = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addhoto_delimg4));
        fuwugl_wodepg_rizhi_shiyonglingjian = ((ListView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_shiyonglingjian));
        // No cast is written here, so the element type is inferred from the field's declared type.
        layoutAddPartByQrCode = hasViews.internalFindViewById(R.id.layoutAddPartByQrCode);
        layoutAddPartByManual = hasViews.internalFindViewById(R.id.layoutAddPartByManual);
        fuwugl_wodepg_rizhi_shizhenggongcheng = ((Spinner) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_shizhenggongcheng));
        fuwugl_wodepg_rizhi_result = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_result));
        fuwugl_wodepg_rizhi_jihao_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_jihao_layout));
        fuwugl_wodepg_rizhi_jihao = ((TextView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_jihao));
        fuwugl_wodepg_rizhi_edtext_yibiaowork = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_edtext_yibiaowork));
        et_biaoti = ((EditText) hasViews.internalFindViewById(R.id.et_biaoti));
        fuwugl_wodepg_rizhi_edtext_fuwucontext = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_edtext_fuwucontext));
        fuwugl_wodepg_rizhi_edtext_weixiuwork = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_edtext_weixiuwork));
        fuwugl_wodepg_rizhi_edtext_lingjianfei = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_edtext_lingjianfei));
        fuwugl_rizhi_edtext_licheng = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_rizhi_edtext_licheng));
        fuwugl_wodepg_rizhi_kuhucheckbox = ((ToggleButton) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_kuhucheckbox));
        fuwugl_wodepg_rizhi_edtext_kuhuname = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_edtext_kuhuname));
        fuwugl_wodepg_rizhi_phone = ((EditText) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_phone));
        id_horScrollView = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.id_horScrollView));
        id_gallery = ((LinearLayout) hasViews.internalFindViewById(R.id.id_gallery));
        fuwugl_wodepg_rizhi_addshipin_img = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addshipin_img));
        fuwugl_wodepg_rizhi_addshipin_delimg = ((ImageView) hasViews.internalFindViewById(R.id.fuwugl_wodepg_rizhi_addshipin_delimg));
        // Called last so that every field above is assigned before init() reads it.
        init();
    }

    /**
     * Builder whose inherited args bundle becomes the new fragment's arguments.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FuWuguanliWodePaiGongRiZhiFragment_.FragmentBuilder_, FuWuguanliWodePaiGongRiZhiFragment> {


        @Override
        public FuWuguanliWodePaiGongRiZhiFragment build() {
            // Creates the subclass rather than the base class, because only the subclass performs
            // the view lookups and the init() call.
            FuWuguanliWodePaiGongRiZhiFragment_ fragment_ = new FuWuguanliWodePaiGongRiZhiFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
