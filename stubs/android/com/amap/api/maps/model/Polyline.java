// Stand-in for the AMap map SDK's Polyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK's Polyline: a line through points, solid or dotted.
 */
public final class Polyline {
    private final MapHost host;
    private List<LatLng> points;
    private final int color;
    private boolean dottedLine;

    public Polyline(MapHost host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<LatLng>(options.points);
        this.color = options.color;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        host.overlayChanged();
    }

    public int getColor() {
        return color;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        host.overlayChanged();
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
