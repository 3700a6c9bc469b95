package com.baidu.mapapi.map;

import android.graphics.Canvas;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (not served by any registry): something the
 * stand-in BaiduMap keeps and draws onto its plain map.
 */
public abstract class OverlayOptions {

    /**
     * Draws this overlay with the map's projection.
     */
    abstract void draw(Canvas canvas, BaiduMap.Projection projection);
}
