/*
 * Keeps logged-in user records in the SQLite table xj_third_user_info, one row per user_no, and
 * returns the most recently logged-in one. insert replaces any row with the same user_no, update
 * overwrites only the non-empty fields of an existing row, delete empties the table, and
 * getLastUser reads all rows and picks the one with the greatest last_login_time string. Each
 * method gets a database from dbHelper and closes it before returning. close releases the helper
 * itself and nulls it, so no other method may be called afterwards.
 */
package com.calvira.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserInfoStore {

    /**
     * Set to null by close; every other method dereferences it.
     */
    private DatabaseHelper dbHelper;

    public UserInfoStore(Context context) {
        DatabaseConfig dbConfig = new DatabaseConfig(context);
        dbHelper = new DatabaseHelper(dbConfig);
    }

    /**
     * Obtains the readable and writable handles only to close them, then closes the helper.
     */
    public void close() {
        SQLiteDatabase readDb = dbHelper.getReadableDatabase();
        SQLiteDatabase writeDb = dbHelper.getWritableDatabase();
        if (readDb != null && readDb.isOpen())
            readDb.close();
        if (writeDb != null && writeDb.isOpen())
            writeDb.close();
        dbHelper.close();
        dbHelper = null;
    }

    public UserInfo getLastUser() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<UserInfo> users = new ArrayList<UserInfo>();
        // Reads every row with every column, unfiltered and unordered; ordering happens in memory
        // below.
        Cursor cursor = db.query("xj_third_user_info", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            user.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
            user.setThirdpartyNo(cursor.getString(cursor.getColumnIndex("open_id")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            user.setBindMobileNo(cursor.getString(cursor.getColumnIndex("bind_mobile_no")));
            user.setBindEmail(cursor.getString(cursor.getColumnIndex("bind_email")));
            user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("last_login_time")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            users.add(user);
        }
        cursor.close();
        db.close();

        if (users.size() > 1) {
            // 按最后登录时间升序排列，最近登录的用户排在最后
            Collections.sort(users, new Comparator<UserInfo>() {

                @Override
                public int compare(UserInfo lhs, UserInfo rhs) {
                    // Null or empty times become "" and so sort first, as the oldest; strings
                    // compare character by character, so "09:30" sorts before "10:00" while "9:30"
                    // would sort after it.
                    String left = TextUtils.isEmpty(lhs.getLastLoginTime()) ? "" : lhs.getLastLoginTime();
                    String right = TextUtils.isEmpty(rhs.getLastLoginTime()) ? "" : rhs.getLastLoginTime();
                    return left.compareTo(right);
                }
            });
        }

        if (users.size() > 0) {
            try {
                // Returns a clone of the last element, the latest login; if cloning is
                // unsupported, the UserInfo copy constructor is used instead.
                return (UserInfo) users.get(users.size() - 1).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return new UserInfo(users.get(users.size() - 1), true);
        } else {
            // An empty table yields a fresh empty UserInfo rather than null.
            return new UserInfo();
        }
    }

    public void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.execSQL("delete from xj_third_user_info");
        db.close();
    }

    public void insert(UserInfo user) {
        // Records without a user_no are ignored, since user_no is the key for replacing a row.
        if (user == null || TextUtils.isEmpty(user.getUserNo())) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Deleting first turns the insert into a replace: repeated inserts of one user_no leave a
        // single row holding the newest values.
        db.delete("xj_third_user_info", "user_no=?", new String[]{user.getUserNo()});
        values.put("user_no", user.getUserNo());

        values.put("login_name", user.getLoginName());
        values.put("open_id", user.getThirdpartyNo());
        values.put("nickname", user.getNickname());
        values.put("bind_mobile_no", user.getBindMobileNo());
        values.put("bind_email", user.getBindEmail());
        values.put("last_login_time", user.getLastLoginTime());

        values.put("token", user.getToken());

        db.insert("xj_third_user_info", null, values);

        values.clear();
        db.close();

    }

    public void update(UserInfo user) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase(); // 取得数据库操作实例
        if (user == null || TextUtils.isEmpty(user.getUserNo())) {
            return;
        }
        ContentValues values = new ContentValues(); // 实例化一个ContentValues用来装载待更新的数据
        // Only non-empty fields are written, so an empty field keeps the stored value and update
        // can never clear a column.
        if (!TextUtils.isEmpty(user.getLoginName())) {
            values.put("login_name", user.getLoginName());
        }

        if (!TextUtils.isEmpty(user.getBindMobileNo())) {
            values.put("bind_mobile_no", user.getBindMobileNo());
        }
        if (!TextUtils.isEmpty(user.getBindEmail())) {
            values.put("bind_email", user.getBindEmail());
        }
        if (!TextUtils.isEmpty(user.getThirdpartyNo())) {
            values.put("open_id", user.getThirdpartyNo());
        }

        if (!TextUtils.isEmpty(user.getUserNo())) {
            values.put("user_no", user.getUserNo());
        }

        if (!TextUtils.isEmpty(user.getToken())) {
            values.put("token", user.getToken());
        }

        if (!TextUtils.isEmpty(user.getLastLoginTime())) {
            values.put("last_login_time", user.getLastLoginTime());
        }

        if (!TextUtils.isEmpty(user.getNickname())) {
            values.put("nickname", user.getNickname());
        }

        // Affects no rows when user_no is not stored; unlike insert, update never creates a row.
        db.update("xj_third_user_info", values, "user_no=?", new String[]{user.getUserNo()});
        values.clear();
        db.close(); // 关闭数据库操作实例
    }

}
