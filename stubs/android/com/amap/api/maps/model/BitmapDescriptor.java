// Stand-in for the AMap map SDK's BitmapDescriptor.
package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's BitmapDescriptor: a marker image, kept as its drawable
 * resource id (0 for the default marker).
 */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

}
