/*
 * Wraps the private SharedPreferences file "calvira_sdk" behind one shared instance with typed
 * getters and setters. Writes use apply, so reads see a new value at once while the disk write
 * finishes in the background.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 读写
 */
public class PreferenceHelper {
    private static final String PREF_NAME = "calvira_sdk";
    private static PreferenceHelper instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同一个 Application 共用一个实例
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by reference: a different application Context replaces the instance; the same
        // one reuses the cached instance and its preferences.
        if (instance == null || instance.appContext != app) {
            instance = new PreferenceHelper(app);
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * 按值的类型保存；其他类型按文本保存
     */
    public void putValue(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            putString(key, value == null ? null : String.valueOf(value));
        }
    }
}
