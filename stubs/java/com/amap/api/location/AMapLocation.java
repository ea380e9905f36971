package com.amap.api.location;

import android.location.Location;

/**
 * Stands in for AMap location's AMapLocation: a successful fix with its address.
 */
public class AMapLocation extends Location {

    private final String address;

    public AMapLocation(double latitude, double longitude, String address) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.address = address;
    }

    /**
     * 0 = success
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAddress() {
        return address;
    }
}
