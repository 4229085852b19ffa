// Stand-in for the AMap map SDK's AMap (the map controller of a MapView).
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapHost;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK's AMap (the map controller of a MapView). It keeps the model:
 * markers, circles, polylines, texts and the camera (centre and zoom, Web Mercator with 256 px
 * tiles), and the listeners. Nothing is rendered; the MapView turns taps, long presses and drags
 * into the listener calls, with positions from that projection, and shows the info window that
 * the InfoWindowAdapter builds. A test reads the model through getMapScreenMarkers (all markers)
 * and getCameraPosition.
 */
public class AMap {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Object> overlays = new ArrayList<Object>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90403, 116.407525), 10);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapLoadedListener mapLoadedListener;
    private Marker infoWindowMarker;
    private Marker dragged;

    private final MapHost host = new MapHost() {
        @Override
        public void removeOverlay(Object overlay) {
            if (overlay == infoWindowMarker) {
                hideInfoWindow(infoWindowMarker);
            }
            markers.remove(overlay);
            overlays.remove(overlay);
            view.requestLayout();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null && infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            if (window == null) {
                TextView text = new TextView(view.getContext());
                text.setBackgroundColor(Color.WHITE);
                text.setText(marker.getSnippet() == null ? marker.getTitle()
                        : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
                window = text;
            }
            infoWindowMarker = marker;
            view.setInfoWindow(window);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                infoWindowMarker = null;
                view.setInfoWindow(null);
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }

        @Override
        public void overlayChanged() {
            view.requestLayout();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.requestLayout();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        overlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        overlays.add(polyline);
        return polyline;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(host, options);
        overlays.add(text);
        return text;
    }

    /** Removes every marker and overlay. */
    public void clear() {
        if (infoWindowMarker != null) {
            host.hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        overlays.clear();
        dragged = null;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double width = view.getWidth() - 2 * update.padding, height = view.getHeight() - 2 * update.padding;
            if (width > 0 && height > 0) {
                double dx = (mercatorX(ne.longitude) - mercatorX(sw.longitude)) * tileSize();
                double dy = (mercatorY(sw.latitude) - mercatorY(ne.latitude)) * tileSize();
                double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
        }
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.requestLayout();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** All markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Off-screen markers are included in this stub, unlike the AMap SDK, which gives only the
        // markers within the current screen.
        return new ArrayList<Marker>(markers);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    // ---- called by MapView ----

    void loaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    /** A tap: the marker under it is clicked (its info window opens unless the listener takes the click), else the map. */
    void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** A long press starts dragging a draggable marker under it, else is a long click on the map. */
    void longPress(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null && marker.isDraggable()) {
            dragged = marker;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragStart(marker);
            }
        } else if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    boolean isDragging() {
        return dragged != null;
    }

    void drag(float x, float y) {
        dragged.setPosition(fromScreen(x, y));
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(dragged);
        }
    }

    void dragEnd() {
        Marker marker = dragged;
        dragged = null;
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    /** Moves the camera by a finger scroll of (dx, dy) px. */
    void pan(float dx, float dy) {
        camera = new CameraPosition(fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy), camera.zoom);
        view.requestLayout();
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    // ---- projection ----

    private double tileSize() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return tileSize() * Math.pow(2, camera.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double world = worldSize();
        return new PointF((float) (view.getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world),
                (float) (view.getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world));
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double mx = mercatorX(camera.target.longitude) + (x - view.getWidth() / 2.0) / world;
        double my = mercatorY(camera.target.latitude) + (y - view.getHeight() / 2.0) / world;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - my) * 2 * Math.PI))) - 90;
        return new LatLng(latitude, mx * 360 - 180);
    }

    /** The topmost marker whose icon (about 48 dp tall, anchored at its bottom centre) covers the point. */
    private Marker markerAt(float x, float y) {
        float dp = view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            PointF p = toScreen(markers.get(i).getPosition());
            if (Math.abs(x - p.x) <= 24 * dp && y <= p.y + 8 * dp && y >= p.y - 48 * dp) {
                return markers.get(i);
            }
        }
        return null;
    }
}
