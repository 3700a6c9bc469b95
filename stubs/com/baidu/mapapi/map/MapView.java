package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

/**
 * Stand-in for the Baidu map SDK's MapView (not served by any registry): a FrameLayout whose
 * children are the map surface (0), the logo (1), the scale bar (2) and the zoom controls (3).
 * The surface draws its BaiduMap; it stops redrawing between onPause and onResume, and onDestroy
 * clears the map.
 */
public class MapView extends FrameLayout {
    private final MapSurface mSurface;
    private final TextView mScale;
    private final ZoomControls mZoomControls;
    private final BaiduMap mBaiduMap;
    private boolean mPaused;

    /**
     * Only this constructor exists in the stub, so the view can be inflated from layout XML but
     * not built with MapView(Context), which the Baidu SDK also offers.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurface = new MapSurface(context);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("Baidu 地图");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        mScale = new TextView(context);
        mScale.setTextColor(Color.DKGRAY);
        addView(mScale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mZoomControls = new ZoomControls(context);
        addView(mZoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        mBaiduMap = new BaiduMap(mSurface);
        mBaiduMap.setOnStatusChangeListener(new BaiduMap.OnStatusChangeListener() {
            @Override
            public void onStatusChange(MapStatus status) {
                showScale();
            }
        });
        mZoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus status = mBaiduMap.getMapStatus();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(status.zoom + 1).build()));
            }
        });
        mZoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus status = mBaiduMap.getMapStatus();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(status.zoom - 1).build()));
            }
        });
        showScale();
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    public void showScaleControl(boolean show) {
        mScale.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        mPaused = false;
        mSurface.invalidate();
    }

    public void onPause() {
        mPaused = true;
    }

    /**
     * Only the map's clear is called here; the Baidu SDK's onDestroy also releases the map view's
     * resources.
     */
    public void onDestroy() {
        mBaiduMap.clear();
    }

    /**
     * The scale bar reads the ground length of 100 pixels.
     */
    private void showScale() {
        mScale.setText(Math.round(100 * mBaiduMap.metresPerPixel()) + "米");
    }

    private class MapSurface extends View {

        MapSurface(Context context) {
            super(context);
        }

        @Override
        public void invalidate() {
            if (!mPaused) {
                super.invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mBaiduMap.draw(canvas, getWidth(), getHeight());
        }
    }
}
