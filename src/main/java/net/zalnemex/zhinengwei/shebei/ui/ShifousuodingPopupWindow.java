/*
 * Builds a full-width popup holding the rg_shifousuoding radio group and sends its check changes
 * to the given fragment, which therefore has to be a RadioGroup.OnCheckedChangeListener. The
 * constructor only configures the window; the caller shows it.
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
 * 是否锁定选项弹出窗口: 不限 / 锁定 / 未锁定. The fragment receives the checked changes of
 * rg_shifousuoding and sets its is_lock filter from them.
 */
public class ShifousuodingPopupWindow extends PopupWindow {

    private View mMenuView;

    RadioGroup rg;

    /**
     * The fragment must be attached, since its activity supplies the inflater.
     */
    public ShifousuodingPopupWindow(MyFactoryShebeiFragment context) {
        LayoutInflater inflater = (LayoutInflater) context.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_shifousuoding, null);
        rg = (RadioGroup) mMenuView.findViewById(R.id.rg_shifousuoding);
        rg.setOnCheckedChangeListener(context);
        // Despite its name, show() only sets the content, size and touch behavior; nothing appears
        // until the caller shows the window at a position or anchor.
        show();
    }

    public void show() {
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background is what lets an outside touch or the back key dismiss the popup on
        // older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
    }
}
