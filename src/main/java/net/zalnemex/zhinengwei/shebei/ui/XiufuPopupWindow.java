/*
 * Popup holding the pop_xiufu radio group and forwarding every checked change to the
 * MyFactoryShebeiFragment passed in, which is also kept in a field. Like the information-terminal
 * popup, the constructor inflates the layout and calls show(), which only sets full width, wrapped
 * height, focus and outside-touch dismissal; putting the popup on screen is left to the caller.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;

/**
 * 修复选项弹出窗口
 */
public class XiufuPopupWindow extends PopupWindow {

    private View mMenuView;

    RadioGroup rg;
    private int width;
    private int height;
    private XListView linkmanListView;
    /**
     * Fragment that created the popup and listens to its radio group.
     */
    private MyFactoryShebeiFragment context;

    public XiufuPopupWindow(MyFactoryShebeiFragment context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the sizes set in show() decide the popup's dimensions.
        mMenuView = inflater.inflate(R.layout.pop_xiufu, null);
        rg = (RadioGroup) mMenuView.findViewById(R.id.rg_xiufu);
        // The fragment must implement RadioGroup.OnCheckedChangeListener to receive the checked
        // id.
        rg.setOnCheckedChangeListener(context);
        show();
    }

    /**
     * Only configures the window; calling it again just reapplies the same settings.
     */
    public void show(){
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

}
