/*
 * Keeps remembered accounts in the xj_user_info SQLite table, one row per user number. save
 * chooses between insert, which replaces the whole row, and update, which only overwrites fields
 * that are present. The readers map every column into a UserInfo and decrypt the stored password
 * with DesCrypto. They return either the most recent user or up to five users ordered by
 * last_login_time, optionally limited to phone logins. Every method opens a database from the
 * shared DatabaseHelper and closes it before returning. close releases the helper, and the DAO
 * cannot be used after that.
 */
package com.calvira.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.StringUtils;

import java.util.ArrayList;

/**
 * 用户信息存储dao
 */
public class UserInfoDao {
    /**
     * Assigned in the constructor and set to null by close(). Every other method calls it, so none
     * of them may run after close.
     */
    private DatabaseHelper dbHelper;

    /**
     * Builds the helper from a DatabaseConfig for this context; the helper is the only database
     * handle this DAO keeps.
     */
    public UserInfoDao(Context context) {
        DatabaseConfig dbConfig = new DatabaseConfig(context);
        dbHelper = new DatabaseHelper(dbConfig);
    }

    /**
     * 保存用户信息
     */
    public void save(UserInfo userInfo) {
        // Existence is checked by user number. An empty user number makes findByUserNo return
        // null, which sends the call to insert, and insert then ignores it.
        UserInfo oldUserInfo = findByUserNo(userInfo.getUserNo());
        if (oldUserInfo == null) {
            insert(userInfo);
        } else {
            update(userInfo);
        }
    }

    /**
     * 得到最新登录用户信息
     */
    public UserInfo getLatestUser() {
        UserInfo model = null;
        // Each reader opens its own handle and closes both cursor and database before returning,
        // so the returned objects do not depend on an open cursor.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Newest last_login_time first, at most one row.
        String sql = "select * from xj_user_info order by last_login_time desc limit 1";
        Cursor cur = db.rawQuery(sql, new String[] {});
        if (cur.moveToNext()) {
            model = new UserInfo();
            model.setUserNo(cur.getString(cur.getColumnIndex("user_no")));
            model.setLoginName(cur.getString(cur.getColumnIndex("login_name")));
            String loginPwd = cur.getString(cur.getColumnIndex("login_pwd"));
            // When StringUtils.isNull rejects the stored value, the password stays unset and
            // DesCrypto is not called.
            if (!StringUtils.isNull(loginPwd)) {
                loginPwd = DesCrypto.decrypt(loginPwd);
                model.setLoginPwd(loginPwd);
            }
            model.setAvatar(cur.getString(cur.getColumnIndex("avatar")));
            model.setNickname(cur.getString(cur.getColumnIndex("nickname")));
            model.setBindMobileNo(cur.getString(cur.getColumnIndex("bind_mobile_no")));
            model.setBindEmail(cur.getString(cur.getColumnIndex("bind_email")));
            model.setToken(cur.getString(cur.getColumnIndex("token")));
            model.setLastLoginTime(cur.getString(cur.getColumnIndex("last_login_time")));
            model.setVisitor(cur.getString(cur.getColumnIndex("visitor_type")));
            model.setAreaCode(cur.getString(cur.getColumnIndex("area_code")));
            model.setIsPhoneLogin(cur.getString(cur.getColumnIndex("is_phone_login")));
            model.setIsEmailLogin(cur.getString(cur.getColumnIndex("is_email_login")));

        }
        cur.close();
        db.close();
        // Callers always get a non-null UserInfo. With an empty table it is a blank instance, so
        // callers must check its fields rather than test for null.
        return model == null ? new UserInfo() : model;
    }

    /**
     * 得到最新登录手机用户信息
     */
    public UserInfo getLatestPhoneLoginUser() {
        UserInfo model = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same mapping as getLatestUser, but only rows whose is_phone_login equals '1'; "limit
        // 0,1" means offset 0 and count 1.
        String sql = "select * from xj_user_info where is_phone_login = '1' order by last_login_time desc limit 0,1";
        Cursor cur = db.rawQuery(sql, new String[] {});
        if (cur.moveToFirst()) {
            model = new UserInfo();
            model.setUserNo(cur.getString(cur.getColumnIndex("user_no")));
            model.setLoginName(cur.getString(cur.getColumnIndex("login_name")));
            String loginPwd = cur.getString(cur.getColumnIndex("login_pwd"));
            if (!StringUtils.isNull(loginPwd)) {
                loginPwd = DesCrypto.decrypt(loginPwd);
                model.setLoginPwd(loginPwd);
            }
            model.setAvatar(cur.getString(cur.getColumnIndex("avatar")));
            model.setNickname(cur.getString(cur.getColumnIndex("nickname")));
            model.setBindMobileNo(cur.getString(cur.getColumnIndex("bind_mobile_no")));
            model.setBindEmail(cur.getString(cur.getColumnIndex("bind_email")));
            model.setToken(cur.getString(cur.getColumnIndex("token")));
            model.setLastLoginTime(cur.getString(cur.getColumnIndex("last_login_time")));
            model.setVisitor(cur.getString(cur.getColumnIndex("visitor_type")));
            model.setAreaCode(cur.getString(cur.getColumnIndex("area_code")));
            model.setIsPhoneLogin(cur.getString(cur.getColumnIndex("is_phone_login")));
            model.setIsEmailLogin(cur.getString(cur.getColumnIndex("is_email_login")));
        }
        cur.close();
        db.close();
        return model == null ? new UserInfo() : model;
    }

    /**
     * 获取最近5个用户数据
     */
    public ArrayList<UserInfo> listRecentUsers() {
        UserInfo model = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
        // The row count is bound as a parameter. "limit 0,?" with "5" returns at most five rows,
        // newest first, and an empty list when nothing matches.
        String sql = "select * from xj_user_info order by last_login_time desc limit 0,?";
        Cursor cur = db.rawQuery(sql, new String[] { "5" });
        while (cur.moveToNext()) {
            model = new UserInfo();
            model.setUserNo(cur.getString(cur.getColumnIndex("user_no")));
            model.setLoginName(cur.getString(cur.getColumnIndex("login_name")));
            model.setNickname(cur.getString(cur.getColumnIndex("nickname")));
            // The password column is read twice, once for the null test and once for decryption.
            if (!StringUtils.isNull(cur.getString(cur.getColumnIndex("login_pwd")))) {
                model.setLoginPwd(DesCrypto.decrypt(cur.getString(cur.getColumnIndex("login_pwd"))));
            }
            model.setAvatar(cur.getString(cur.getColumnIndex("avatar")));
            model.setBindMobileNo(cur.getString(cur.getColumnIndex("bind_mobile_no")));
            model.setBindEmail(cur.getString(cur.getColumnIndex("bind_email")));
            model.setToken(cur.getString(cur.getColumnIndex("token")));
            model.setLastLoginTime(cur.getString(cur.getColumnIndex("last_login_time")));
            model.setVisitor(cur.getString(cur.getColumnIndex("visitor_type")));
            model.setAreaCode(cur.getString(cur.getColumnIndex("area_code")));
            model.setIsPhoneLogin(cur.getString(cur.getColumnIndex("is_phone_login")));
            model.setIsEmailLogin(cur.getString(cur.getColumnIndex("is_email_login")));
            userList.add(model);
        }
        cur.close();
        db.close();
        return userList;
    }

    /**
     * 获取最近登录5个手机号用户数据
     */
    public ArrayList<UserInfo> listRecentPhoneLoginUsers() {
        UserInfo model = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
        // Phone-only version of listRecentUsers: at most five rows where is_phone_login is '1',
        // newest first.
        String sql = "select * from xj_user_info where is_phone_login = '1' order by last_login_time desc limit 0,?";
        Cursor cur = db.rawQuery(sql, new String[] { "5" });
        while (cur.moveToNext()) {
            model = new UserInfo();
            model.setUserNo(cur.getString(cur.getColumnIndex("user_no")));
            model.setLoginName(cur.getString(cur.getColumnIndex("login_name")));
            model.setNickname(cur.getString(cur.getColumnIndex("nickname")));
            if (!StringUtils.isNull(cur.getString(cur.getColumnIndex("login_pwd")))) {
                model.setLoginPwd(DesCrypto.decrypt(cur.getString(cur.getColumnIndex("login_pwd"))));
            }
            model.setAvatar(cur.getString(cur.getColumnIndex("avatar")));
            model.setBindMobileNo(cur.getString(cur.getColumnIndex("bind_mobile_no")));
            model.setBindEmail(cur.getString(cur.getColumnIndex("bind_email")));
            model.setToken(cur.getString(cur.getColumnIndex("token")));
            model.setLastLoginTime(cur.getString(cur.getColumnIndex("last_login_time")));
            model.setVisitor(cur.getString(cur.getColumnIndex("visitor_type")));
            model.setAreaCode(cur.getString(cur.getColumnIndex("area_code")));
            model.setIsPhoneLogin(cur.getString(cur.getColumnIndex("is_phone_login")));
            model.setIsEmailLogin(cur.getString(cur.getColumnIndex("is_email_login")));
            userList.add(model);
        }
        cur.close();
        db.close();
        return userList;
    }

    /**
     * 插入一条数据
     */
    public void insert(UserInfo model) {
        // Models without a user number are skipped without error, because user_no is the key used
        // to remove duplicates.
        if (model == null || TextUtils.isEmpty(model.getUserNo())) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Deleting any existing row for this user first turns insert into a full replace, so a
        // field that is null in the model also becomes null in the table.
        db.delete("xj_user_info", "user_no=?", new String[] { model.getUserNo() }); // 根据用户ID去重
        contentValues.put("user_no", model.getUserNo());
        contentValues.put("login_name", model.getLoginName());
        // Unlike update, the password goes through DesCrypto.encrypt even when it is empty or
        // null.
        contentValues.put("login_pwd", DesCrypto.encrypt(model.getLoginPwd()));
        contentValues.put("avatar", model.getAvatar());
        contentValues.put("nickname", model.getNickname());
        contentValues.put("bind_mobile_no", model.getBindMobileNo());
        contentValues.put("bind_email", model.getBindEmail());
        contentValues.put("token", model.getToken());
        contentValues.put("last_login_time", model.getLastLoginTime());
        contentValues.put("visitor_type", model.getVisitor());
        contentValues.put("area_code", model.getAreaCode());
        contentValues.put("is_phone_login", model.getIsPhoneLogin());
        contentValues.put("is_email_login", model.getIsEmailLogin());
        db.insert("xj_user_info", null, contentValues);
        contentValues.clear();
        db.close();
    }

    /**
     * 更新model对象，只存储存在的字段
     */
    public void update(UserInfo model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (model == null || TextUtils.isEmpty(model.getUserNo())) {
            return;
        }
        // Only non-empty values overwrite columns, so a partial model keeps the existing data. For
        // example, a model carrying only a new token leaves the stored password, avatar and
        // nickname untouched.
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(model.getLoginPwd())) {
            contentValues.put("login_pwd", DesCrypto.encrypt(model.getLoginPwd()));
        }
        if (!TextUtils.isEmpty(model.getLoginName())) {
            contentValues.put("login_name", model.getLoginName());
        }
        if (!TextUtils.isEmpty(model.getAvatar())) {
            contentValues.put("avatar", model.getAvatar());
        }
        // The bound mobile and email are always written, so a null here clears a previously stored
        // binding.
        contentValues.put("bind_mobile_no", model.getBindMobileNo());
        contentValues.put("bind_email", model.getBindEmail());
        if (!TextUtils.isEmpty(model.getToken())) {
            contentValues.put("token", model.getToken());
        }
        if (!TextUtils.isEmpty(model.getLastLoginTime())) {
            contentValues.put("last_login_time", model.getLastLoginTime());
        }
        if (!TextUtils.isEmpty(model.getNickname())) {
            contentValues.put("nickname", model.getNickname());
        }
        if (!TextUtils.isEmpty(model.getVisitor())) {
            contentValues.put("visitor_type", model.getVisitor());
        }
        if (!TextUtils.isEmpty(model.getAreaCode())) {
            contentValues.put("area_code", model.getAreaCode());
        }
        // The login-type flags are normalised: anything other than "1", including null, is stored
        // as "0". A "0" in is_phone_login removes the row from the phone-only queries.
        contentValues.put("is_phone_login", "1".equals(model.getIsPhoneLogin()) ? "1" : "0");
        contentValues.put("is_email_login", "1".equals(model.getIsEmailLogin()) ? "1" : "0");
        // Rows are matched by user_no. If no row exists nothing changes, which is why save looks
        // the row up first.
        db.update("xj_user_info", contentValues, "user_no=?", new String[] { model.getUserNo() });
        contentValues.clear();
        db.close();
    }

    /**
     * 根据用户ID删除数据
     */
    public void deleteByUserNo(String userNo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row with this user number; an unknown number deletes nothing.
        db.delete("xj_user_info", "user_no=?", new String[] { userNo });
        db.close();
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Both handles come from the same helper. Each is closed only if it is still open, and
        // then the helper itself is closed and released.
        SQLiteDatabase readDb = dbHelper.getReadableDatabase();
        SQLiteDatabase writeDb = dbHelper.getWritableDatabase();
        if (readDb != null && readDb.isOpen()) {
            readDb.close();
        }
        if (writeDb != null && writeDb.isOpen()) {
            writeDb.close();
        }
        dbHelper.close();
        dbHelper = null;
    }

    /**
     * 查询账户
     */
    public UserInfo findByUserNo(String userNo) {
        // Unlike the latest-user readers, this returns null when nothing matches, and save relies
        // on that to choose insert.
        if (TextUtils.isEmpty(userNo)) {
            return null;
        }
        UserInfo model = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur = db.query("xj_user_info", null, "user_no=?", new String[] { userNo }, null,
                null, null);
        // Only the first matching row is read; insert's delete step keeps at most one row per user
        // number for rows it writes.
        if (cur.moveToFirst()) {
            model = new UserInfo();
            model.setUserNo(cur.getString(cur.getColumnIndex("user_no")));
            model.setLoginName(cur.getString(cur.getColumnIndex("login_name")));
            String loginPwd = cur.getString(cur.getColumnIndex("login_pwd"));
            if (!StringUtils.isNull(loginPwd)) {
                loginPwd = DesCrypto.decrypt(loginPwd);
                model.setLoginPwd(loginPwd);
            }
            model.setAvatar(cur.getString(cur.getColumnIndex("avatar")));
            model.setNickname(cur.getString(cur.getColumnIndex("nickname")));
            model.setBindMobileNo(cur.getString(cur.getColumnIndex("bind_mobile_no")));
            model.setBindEmail(cur.getString(cur.getColumnIndex("bind_email")));
            model.setToken(cur.getString(cur.getColumnIndex("token")));
            model.setLastLoginTime(cur.getString(cur.getColumnIndex("last_login_time")));
            model.setVisitor(cur.getString(cur.getColumnIndex("visitor_type")));
            model.setAreaCode(cur.getString(cur.getColumnIndex("area_code")));
            model.setIsPhoneLogin(cur.getString(cur.getColumnIndex("is_phone_login")));
            model.setIsEmailLogin(cur.getString(cur.getColumnIndex("is_email_login")));
        }
        cur.close();
        db.close();
        return model;
    }
}
