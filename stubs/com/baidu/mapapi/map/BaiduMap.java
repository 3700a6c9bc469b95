package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): keeps the overlays, the
 * map status and the user's location and draws them on a plain background (no tiles). The
 * projection is Mercator with 2^(18 - zoom) Mercator metres per pixel, the status target in the
 * middle of the view.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private static final double EARTH_RADIUS = 6378137;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final View mMapSurface;
    private final UiSettings mUiSettings = new UiSettings(this);
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 12f;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mIndoorEnable;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;
    private OnStatusChangeListener mOnStatusChangeListener;

    BaiduMap(View mapSurface) {
        mMapSurface = mapSurface;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setIndoorEnable(boolean enable) {
        // Only stored: this stub never draws an indoor map, unlike the SDK, which shows indoor
        // floor plans when this is on.
        mIndoorEnable = enable;
    }

    public void setMapType(int mapType) {
        // The type is stored but never read: every type draws the same plain background, unlike
        // the SDK, which switches between map and satellite tiles.
        mMapType = mapType;
        invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
        invalidate();
    }

    void clear() {
        mOverlays.clear();
        invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update.status);
    }

    /**
     * Applied at once, like setMapStatus: the plain map has nothing to animate.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update.status);
    }

    MapStatus getMapStatus() {
        return new MapStatus(mTarget, mZoom);
    }

    /**
     * Draws the map as the view shows it (the view's size, or the screen's before it is laid out)
     * and hands the part inside rect to the callback on the main thread, as a bitmap of the rect's
     * size.
     */
    public void snapshotScope(Rect rect, final SnapshotReadyCallback callback) {
        int width = mMapSurface.getWidth();
        int height = mMapSurface.getHeight();
        if (width == 0 || height == 0) {
            width = mMapSurface.getResources().getDisplayMetrics().widthPixels;
            height = mMapSurface.getResources().getDisplayMetrics().heightPixels;
        }
        final Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-rect.left, -rect.top);
        draw(canvas, width, height);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    void invalidate() {
        mMapSurface.invalidate();
    }

    private void apply(MapStatus status) {
        if (status.target != null) {
            mTarget = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, status.zoom));
        }
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onStatusChange(getMapStatus());
        }
        invalidate();
    }

    /**
     * Ground metres covered by one pixel in the middle of the map.
     */
    double metresPerPixel() {
        return Math.pow(2, 18 - mZoom) * Math.cos(Math.toRadians(mTarget.latitude));
    }

    /**
     * Draws background, overlays, the user's location and the compass into a view-sized area.
     */
    void draw(Canvas canvas, int width, int height) {
        Projection projection = new Projection(width, height);
        canvas.drawColor(Color.rgb(226, 230, 220));
        for (OverlayOptions overlay : mOverlays) {
            overlay.draw(canvas, projection);
        }
        if (mMyLocationEnabled && mMyLocationData != null) {
            drawMyLocation(canvas, projection);
        }
        if (mUiSettings.compassEnabled) {
            drawCompass(canvas);
        }
    }

    private void drawMyLocation(Canvas canvas, Projection projection) {
        PointF p = projection.toScreen(new LatLng(mMyLocationData.latitude, mMyLocationData.longitude));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float accuracyPx = (float) (mMyLocationData.accuracy / metresPerPixel());
        paint.setColor(Color.argb(50, 51, 133, 255));
        canvas.drawCircle(p.x, p.y, accuracyPx, paint);
        BitmapDescriptor marker = mMyLocationConfiguration == null ? null : mMyLocationConfiguration.customMarker;
        if (marker != null && marker.bitmap != null) {
            canvas.drawBitmap(marker.bitmap, p.x - marker.bitmap.getWidth() / 2f, p.y - marker.bitmap.getHeight() / 2f, paint);
            return;
        }
        float dot = 12;
        if (mMyLocationConfiguration != null && mMyLocationConfiguration.enableDirection) {
            // A triangle ahead of the dot, turned clockwise from north by the heading.
            canvas.save();
            canvas.rotate(mMyLocationData.direction, p.x, p.y);
            Path arrow = new Path();
            arrow.moveTo(p.x, p.y - dot * 2.5f);
            arrow.lineTo(p.x - dot, p.y - dot * 0.5f);
            arrow.lineTo(p.x + dot, p.y - dot * 0.5f);
            arrow.close();
            paint.setColor(Color.rgb(51, 133, 255));
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(p.x, p.y, dot + 3, paint);
        paint.setColor(Color.rgb(51, 133, 255));
        canvas.drawCircle(p.x, p.y, dot, paint);
    }

    private void drawCompass(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(60, 60, 30, paint);
        paint.setColor(Color.RED);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("N", 60, 70, paint);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    interface OnStatusChangeListener {
        void onStatusChange(MapStatus status);
    }

    /**
     * Turns points into pixels of a view-sized area for the current status.
     */
    class Projection {
        private final int width;
        private final int height;
        private final double centerX;
        private final double centerY;
        private final double mercatorMetresPerPixel;

        Projection(int width, int height) {
            this.width = width;
            this.height = height;
            centerX = mercatorX(mTarget.longitude);
            centerY = mercatorY(mTarget.latitude);
            mercatorMetresPerPixel = Math.pow(2, 18 - mZoom);
        }

        PointF toScreen(LatLng latLng) {
            float x = (float) (width / 2.0 + (mercatorX(latLng.longitude) - centerX) / mercatorMetresPerPixel);
            float y = (float) (height / 2.0 - (mercatorY(latLng.latitude) - centerY) / mercatorMetresPerPixel);
            return new PointF(x, y);
        }

        private double mercatorX(double longitude) {
            return EARTH_RADIUS * Math.toRadians(longitude);
        }

        private double mercatorY(double latitude) {
            return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        }
    }
}
