package com.galronor.number.app.mvp.run;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 天气
 */
public final /* synthetic */ class $$Lambda$RunPresenter$kZelUtxh5G84uNbqn9t83eZCsA implements Response.ErrorListener {

    /**
     * The listener holds no state, so one shared instance serves every weather request.
     */
    public static final /* synthetic */ $$Lambda$RunPresenter$kZelUtxh5G84uNbqn9t83eZCsA INSTANCE = new $$Lambda$RunPresenter$kZelUtxh5G84uNbqn9t83eZCsA();

    private /* synthetic */ $$Lambda$RunPresenter$kZelUtxh5G84uNbqn9t83eZCsA() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // A weather failure is only logged; the view is not told and keeps its previous weather.
        Log.i("天气", "失败");
    }
}
