/*
 * Popup holding the pop_xinxizhongduan radio group; every checked change in that group goes to the
 * MyFactoryShebeiFragment passed in. The constructor inflates the layout and calls show(), which
 * only sets size, focus and outside-touch behaviour and does not put the popup on screen.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import net.zalnemex.zhinengwei.R;

/**
 * 信息终端选项弹出窗口
 */
public class XinxizhongduanPopupWindow extends PopupWindow {

    private View mMenuView;

    RadioGroup rg;

    public XinxizhongduanPopupWindow(MyFactoryShebeiFragment context) {
        LayoutInflater inflater = (LayoutInflater) context.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height set in show() decide the
        // size.
        mMenuView = inflater.inflate(R.layout.pop_xinxizhongduan, null);
        rg = (RadioGroup) mMenuView.findViewById(R.id.rg_xinxizhongduan);
        // The fragment must implement RadioGroup.OnCheckedChangeListener; it receives each change.
        rg.setOnCheckedChangeListener(context);
        show();
    }

    public void show(){
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
    }
}
