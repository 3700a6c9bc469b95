/*
 * Tracks the bounding box of a set of map coordinates, starting from one seed point. Each setter
 * only moves its bound outward, so feeding every later point's latitude and longitude into all
 * four setters grows the box to cover them. The center getters return the midpoint of the current
 * bounds.
 */
package com.galronor.number.app.bean;

import com.baidu.mapapi.model.LatLng;

public class MaxMinLatLngBean {
    private double maxLng;
    private double minLng;
    private double maxLat;
    private double minLat;

    /**
     * With a null seed every bound stays 0.0, so later setters compare against 0 rather than a
     * real coordinate.
     */
    public MaxMinLatLngBean(LatLng latLng) {
        if (latLng != null) {
            maxLat = latLng.latitude;
            minLat = latLng.latitude;
            maxLng = latLng.longitude;
            minLng = latLng.longitude;
        }
    }

    public double getMaxLng() {
        return maxLng;
    }

    public void setMaxLng(double maxLng) {
        // A value inside the current range is ignored; the bounds never shrink.
        if (maxLng > this.maxLng) {
            this.maxLng = maxLng;
        }
    }

    public double getMinLng() {
        return minLng;
    }

    public void setMinLng(double minLng) {
        if (minLng < this.minLng) {
            this.minLng = minLng;
        }
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        if (maxLat > this.maxLat) {
            this.maxLat = maxLat;
        }
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        if (minLat < this.minLat) {
            this.minLat = minLat;
        }
    }

    public double getCenterLat() {
        // Example: latitudes from 30.0 to 32.0 give a center latitude of 31.0.
        return (maxLat + minLat) / 2;
    }

    public double getCenterLng() {
        return (maxLng + minLng) / 2;
    }
}
