// Small working replacement for the SlidingMenu library.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small working replacement for the SlidingMenu library: a menu behind the activity's content.
 * attachToActivity(activity, SLIDING_CONTENT) moves the content view into this layout; setMenu
 * inflates the menu behind it. When the menu shows, the content slides aside leaving
 * behindOffset px of it visible. A horizontal swipe over the content (anywhere in
 * TOUCHMODE_FULLSCREEN, near the edge in TOUCHMODE_MARGIN) opens or closes the menu, a tap on
 * the visible strip of content closes it, and toggle() switches it. No animation.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private float downX, downY;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateBehindWidth();
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    /** The menu has no drawn shadow here; the width is kept. */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    /** How much of the content stays visible while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        updateBehindWidth();
    }

    /** The menu does not fade in here (no animation); the degree is kept. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("only SLIDING_CONTENT is supported");
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        float shift = getWidth() - behindOffset;
        above.setTranslationX(mode == LEFT ? shift : -shift);
    }

    private void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
    }

    private void updateBehindWidth() {
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.leftMargin = mode == LEFT ? 0 : behindOffset;
        lp.rightMargin = mode == LEFT ? behindOffset : 0;
        behind.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // While the menu shows, the visible strip of content belongs to the menu gestures.
                return menuShowing && onContentStrip(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && canSwipeFrom(downX);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) <= touchSlop) {
                if (menuShowing && onContentStrip(downX)) {
                    showContent();
                }
            } else if ((dx > 0) == (mode == LEFT)) {
                showMenu();
            } else {
                showContent();
            }
        }
        return true;
    }

    private boolean onContentStrip(float x) {
        return mode == LEFT ? x >= getWidth() - behindOffset : x <= behindOffset;
    }

    private boolean canSwipeFrom(float x) {
        if (menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        return mode == LEFT ? x <= margin : x >= getWidth() - margin;
    }
}
