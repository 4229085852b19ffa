// Stand-in for the AMap map SDK's Text.
package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's Text: a text label at a point of the map.
 */
public final class Text {
    private final MapHost host;
    private LatLng position;
    private String text;

    public Text(MapHost host, TextOptions options) {
        this.host = host;
        this.position = options.position;
        this.text = options.text;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.overlayChanged();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        host.overlayChanged();
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
