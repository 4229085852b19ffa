// Stand-in for the AMap search SDK's GeocodeResult (address to coordinates).
package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's GeocodeResult (address to coordinates). The app never
 * asks for forward geocoding, so this only exists as the listener's parameter type.
 */
public class GeocodeResult {
}
