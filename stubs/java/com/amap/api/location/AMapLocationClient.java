package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stands in for AMap's location client (there is no GPS or AMap server here). Each start reports
 * one fix on the main thread: the point that the system properties siliao.lat and siliao.lng
 * give, or, when unset, 39.9087 N 116.3975 E (Beijing). The address comes from the platform's
 * Geocoder, empty when it knows none.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final double lat = Double.parseDouble(System.getProperty("siliao.lat", "39.9087"));
        final double lng = Double.parseDouble(System.getProperty("siliao.lng", "116.3975"));
        new Thread(new Runnable() {
            public void run() {
                String address = "";
                try {
                    List<Address> found = option.needAddress
                            ? new Geocoder(context).getFromLocation(lat, lng, 1) : null;
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final AMapLocation location = new AMapLocation(lat, lng, address);
                main.post(new Runnable() {
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }, "location").start();
    }

    public void stopLocation() {
        started = false;
    }
}
