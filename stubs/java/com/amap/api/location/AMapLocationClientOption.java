package com.amap.api.location;

/**
 * Stands in for AMap location's AMapLocationClientOption. Only needAddress changes what the
 * stand-in client reports; it always locates once per start.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    boolean needAddress = true;

    /**
     * setLocationMode
     */
    public AMapLocationClientOption a(AMapLocationMode mode) {
        return this;
    }

    /**
     * setNeedAddress
     */
    public AMapLocationClientOption a(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * setWifiActiveScan
     */
    public AMapLocationClientOption b(boolean wifiActiveScan) {
        return this;
    }

    /**
     * setMockEnable
     */
    public AMapLocationClientOption c(boolean mockEnable) {
        return this;
    }

    /**
     * setSensorEnable
     */
    public AMapLocationClientOption d(boolean sensorEnable) {
        return this;
    }

    /**
     * setOnceLocation
     */
    public AMapLocationClientOption e(boolean onceLocation) {
        return this;
    }
}
