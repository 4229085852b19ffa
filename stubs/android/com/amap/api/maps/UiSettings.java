// Stand-in for the AMap map SDK's UiSettings (map controls).
package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UiSettings (map controls). Nothing is drawn, so the settings
 * are only kept.
 */
public final class UiSettings {
    private boolean scaleControlsEnabled;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

}
