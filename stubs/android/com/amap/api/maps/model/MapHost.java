// Part of the AMap stand-in (no counterpart in the SDK).
package com.amap.api.maps.model;

/**
 * Part of the AMap stand-in (no counterpart in the SDK): what an overlay asks of the map that
 * holds it. AMap implements it.
 */
public interface MapHost {
    void removeOverlay(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    /** An overlay moved or changed. */
    void overlayChanged();
}
