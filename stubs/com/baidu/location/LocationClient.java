package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry): takes its
 * fixes from Android's LocationManager (the GPS provider when the option opens GPS, else the
 * network provider; minTime = the option's scan span) and reports each to the registered
 * listeners on the main thread as a BDLocation: speed m/s × 3.6 = km/h, bearing as direction,
 * accuracy as radius, and when the option needs the address, the first address line that
 * android.location.Geocoder finds (none when it finds nothing or fails).
 */
public class LocationClient {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Geocoder mGeocoder;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bdLocation = toBDLocation(location);
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(bdLocation);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mGeocoder = new Geocoder(mContext, Locale.getDefault());
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        String provider = mOption.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        mLocationManager.requestLocationUpdates(provider, mOption.scanSpan, 0, mLocationListener, Looper.getMainLooper());
        mStarted = true;
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mLocationManager.removeUpdates(mLocationListener);
        mStarted = false;
    }

    private BDLocation toBDLocation(Location location) {
        String address = null;
        if (mOption.isNeedAddress) {
            try {
                List<android.location.Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                address = null;
            }
        }
        return new BDLocation(location.getLatitude(), location.getLongitude(), location.getSpeed() * 3.6f,
                location.getBearing(), location.getAccuracy(), address);
    }
}
