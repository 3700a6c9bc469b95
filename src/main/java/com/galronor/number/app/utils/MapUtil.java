package com.galronor.number.app.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图计算工具
 */
public class MapUtil {
    //地球半径（米）
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 两点间的距离（米），haversine 公式
     */
    public static double getDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Rounding can push sqrt(a) slightly above 1, and asin would return NaN, so it is capped
        // at 1.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * 能完整显示该范围的缩放级别（3~21）。
     * At zoom z the map shows 2^(18 - z) Mercator metres (ground metres / cos(latitude)) per
     * pixel; the wider side of the box is fitted into 80% of the screen width, the side of the
     * square the run's snapshot takes.
     */
    public static float getZoom(double maxLat, double minLat, double maxLng, double minLng) {
        double centerLat = (maxLat + minLat) / 2;
        double latSpan = getDistance(new LatLng(maxLat, minLng), new LatLng(minLat, minLng));
        double lngSpan = getDistance(new LatLng(centerLat, minLng), new LatLng(centerLat, maxLng));
        // Dividing by cos(latitude) turns ground metres into the Mercator metres the zoom formula
        // expects.
        double span = Math.max(latSpan, lngSpan) / Math.cos(Math.toRadians(centerLat));
        double metresPerPixel = span / (DeviceUtils.getScreenWidth() * 0.8);
        // log2 of metres per pixel: 1 m/px gives zoom 18, and 4 m/px gives 16.
        float zoom = (float) (18 - Math.log(metresPerPixel) / Math.log(2));
        // A single point has span 0. log(0) is negative infinity, so zoom becomes positive
        // infinity and is clamped to 21.
        return Math.max(3f, Math.min(21f, zoom));
    }
}
