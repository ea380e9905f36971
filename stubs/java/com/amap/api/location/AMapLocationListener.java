package com.amap.api.location;

/**
 * Stands in for AMap location's AMapLocationListener; called on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
