package net.zalnemex.zhinengwei.widget;

/**
 * 首页广告头部. Only its selection callback is used (HomeFragment implements it).
 */
public class HeaderAdViewView {

    public interface OnItemSelected {
        void selected(int postion);
    }
}
