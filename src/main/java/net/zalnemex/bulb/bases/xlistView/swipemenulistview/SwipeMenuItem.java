/*
 * Plain holder for the look of one menu button, filled by a SwipeMenuCreator and read by the swipe
 * list when it builds that button.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width in pixels, icon, title, title size (sp) and
 * colour.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    /**
     * In pixels, used directly as the button's layout width; it is 0 until set.
     */
    private int width;
    /**
     * A drawable resource id; 0 means no icon, and the button is then built without one.
     */
    private int icon;
    private String title;
    /**
     * Default title size of 16 sp.
     */
    private int titleSize = 16;
    /**
     * White title text unless set otherwise.
     */
    private int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * The title can only be given as a string resource, resolved at once with the constructor's
     * context.
     */
    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
