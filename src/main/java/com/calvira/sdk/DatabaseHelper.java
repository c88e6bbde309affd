/*
 * Opens the SQLite database named by DatabaseConfig and creates both account tables the first time
 * it is opened.
 */
package com.calvira.sdk;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号库：xj_user_info（UserInfoDao）与 xj_third_user_info（UserInfoStore）；
 * 游客表 xj_visitor_user_info 由 VisitorUserDao 自己创建
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(DatabaseConfig config) {
        super(config.getContext(), config.getName(), null, config.getVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" means a table already present is left as it is. unique(user_no) allows
        // one row per user, so a second insert with the same user_no fails under SQLite's default
        // conflict rule unless the caller asks to replace or ignore.
        db.execSQL("create table if not exists xj_user_info(id integer primary key autoincrement,"
                + "user_no text not null, login_name text, login_pwd text, avatar text, nickname text,"
                + "bind_mobile_no text, bind_email text, token text, last_login_time text, visitor_type text,"
                + "area_code text, is_phone_login text, is_email_login text, unique(user_no));");
        db.execSQL("create table if not exists xj_third_user_info(id integer primary key autoincrement,"
                + "user_no text not null, login_name text, open_id text, nickname text, bind_mobile_no text,"
                + "bind_email text, last_login_time text, token text, unique(user_no));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
