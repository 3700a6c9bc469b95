/*
 * Keeps one shared instance that reads and writes a private preferences file named "config".
 * init(context) must run before any get, put or remove. Each of them opens the file on first use
 * through initSharedPreferences, which throws while no context is set. Writes go through apply(),
 * so later reads see the value at once while it is saved to disk in the background.
 */
package com.galronor.number.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SPUtil {

    private static SPUtil instance = new SPUtil();
    private Context mContext;
    private static final String PREFERENCE_NAME = "config";
    private SharedPreferences sharedPreferences;

    private SPUtil() {
    }

    private void initSharedPreferences() {

        if (mContext == null) {
            throw new NullPointerException("sharedPreferences is null!");
        }
        if (sharedPreferences == null) {
            // Opened once and cached, so a later init with another context does not change the
            // preferences in use.
            sharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    public synchronized static SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // Only stores the context; the file is opened lazily by the first read or write.
        this.mContext = context;
    }

    public void putBoolean(@NonNull String key, boolean value) {
        initSharedPreferences();
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        initSharedPreferences();
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putString(@NonNull String key, String value) {
        initSharedPreferences();
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(@NonNull String key, String defValue) {
        initSharedPreferences();
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(@NonNull String key, int value) {
        initSharedPreferences();
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(@NonNull String key, int defValue) {
        initSharedPreferences();
        return sharedPreferences.getInt(key, defValue);
    }

    public void remove(@NonNull String key) {
        initSharedPreferences();
        sharedPreferences.edit().remove(key).apply();
    }

}
