package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings (not served by any registry): whether BaiduMap
 * draws its compass.
 */
public class UiSettings {
    private final BaiduMap mMap;
    boolean compassEnabled = true;

    UiSettings(BaiduMap map) {
        mMap = map;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        mMap.invalidate();
    }
}
