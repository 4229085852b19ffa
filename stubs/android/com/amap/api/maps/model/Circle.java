// Stand-in for the AMap map SDK's Circle.
package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's Circle: a circle overlay (centre, radius in metres).
 */
public final class Circle {
    private final MapHost host;
    private final LatLng center;
    private double radius;
    private final int fillColor;
    private final int strokeColor;
    private final boolean visible;

    public Circle(MapHost host, CircleOptions options) {
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.visible = options.visible;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
