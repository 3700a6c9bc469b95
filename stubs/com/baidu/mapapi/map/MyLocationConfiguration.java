package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration (not served by any registry): how
 * BaiduMap draws the user's location: with or without the heading arrow, with a custom marker or
 * the default dot.
 */
public class MyLocationConfiguration {
    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    /**
     * NORMAL: the location is drawn, the map is not moved with it.
     */
    public enum LocationMode {
        /**
         * The SDK also offers FOLLOWING and COMPASS; this stub has NORMAL only.
         */
        NORMAL
    }
}
