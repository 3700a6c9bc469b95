package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MarkerOptions (not served by any registry): an icon standing
 * on a point, its bottom centre on the point.
 */
public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    /**
     * The draggable and flat flags are kept only: this stub's marker is never dragged or laid
     * flat, unlike the Baidu SDK's.
     */
    boolean draggable;
    boolean flat;
    float alpha = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    void draw(Canvas canvas, BaiduMap.Projection projection) {
        if (position == null || icon == null || icon.bitmap == null) {
            return;
        }
        PointF p = projection.toScreen(position);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha((int) (alpha * 255));
        canvas.drawBitmap(icon.bitmap, p.x - icon.bitmap.getWidth() / 2f, p.y - icon.bitmap.getHeight(), paint);
    }
}
