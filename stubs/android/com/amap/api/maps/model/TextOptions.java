// Stand-in for the AMap map SDK's TextOptions.
package com.amap.api.maps.model;

import android.graphics.Typeface;

/**
 * Stand-in for the AMap map SDK's TextOptions: a label that AMap.addText puts on the map.
 */
public final class TextOptions {
    LatLng position;
    String text;
    int fontColor;
    int backgroundColor;
    int fontSize;
    int alignX;
    int alignY;
    float zIndex;
    Typeface typeface;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
