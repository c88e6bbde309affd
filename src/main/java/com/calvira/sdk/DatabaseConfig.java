/*
 * Holds the context with a fixed database name and version 1 for DatabaseHelper; raising the
 * version is what makes SQLiteOpenHelper call onUpgrade on existing databases.
 */
package com.calvira.sdk;

import android.content.Context;

/**
 * 本地数据库配置：库名与版本
 */
public class DatabaseConfig {
    private final Context context;
    private final String name = "calvira_sdk.db";
    private final int version = 1;

    public DatabaseConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
