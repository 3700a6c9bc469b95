/*
 * Shared, stateless Volley error handler for weather requests that only logs a failure; the
 * private constructor means callers use INSTANCE.
 */
package com.galronor.number.app.mvp.run;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 天气
 */
public final class WeatherErrorListener implements Response.ErrorListener {

    public static final WeatherErrorListener INSTANCE = new WeatherErrorListener();

    private WeatherErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.i("天气", "失败");
    }
}
