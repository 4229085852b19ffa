// Stand-in for the AMap search SDK's StreetNumber (the house-number part of an address).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's StreetNumber (the house-number part of an address).
 */
public class StreetNumber {
    private final String street;
    private final String number;
    private final String direction;
    private final LatLonPoint latLonPoint;

    StreetNumber(String street, String number, String direction, LatLonPoint latLonPoint) {
        this.street = street;
        this.number = number;
        this.direction = direction;
        this.latLonPoint = latLonPoint;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public String getDirection() {
        return direction;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
