// Stand-in for the AMap map SDK's MapView.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's MapView. It renders no map (a plain background); it holds the
 * AMap model, reports onMapLoaded once it has been laid out, turns a tap into a marker or map
 * click, a long press into a marker drag (draggable marker under the finger; the drag follows
 * the finger until it lifts) or a map long click, a scroll into a camera move, and shows the
 * info window of a marker above the marker's point. The camera is kept across
 * onSaveInstanceState / onCreate.
 */
public class MapView extends FrameLayout {
    private static final String STATE = "com.amap.api.maps.MapView.camera";
    private final AMap map = new AMap(this);
    private final GestureDetector gestures;
    private View infoWindow;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0xFFF2EFE9);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                map.pan(dx, dy);
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE)) {
            double[] c = savedInstanceState.getDoubleArray(STATE);
            map.restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    /** Nothing is rendered, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.isDragging()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                map.drag(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                map.dragEnd();
            }
            return true;
        }
        return gestures.onTouchEvent(event);
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map.infoWindowMarker() != null) {
            PointF p = map.toScreen(map.infoWindowMarker().getPosition());
            float iconHeight = 40 * getResources().getDisplayMetrics().density;
            infoWindow.setTranslationX(p.x - infoWindow.getWidth() / 2f - infoWindow.getLeft());
            infoWindow.setTranslationY(p.y - iconHeight - infoWindow.getHeight() - infoWindow.getTop());
        }
        if (!loaded && right > left && bottom > top) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.loaded();
                }
            });
        }
    }
}
