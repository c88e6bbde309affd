/*
 * Stores guest-registered accounts in the local SQLite table xj_visitor_user_info, one row per
 * user_no, and the constructor creates the table if it is missing. Passwords go through
 * DesCrypto.encrypt on every write and DesCrypto.decrypt on every read, so VisitorUserInfo objects
 * always carry plain values. saveUser chooses between insert and updateLoginInfo based on what
 * queryByUserNo finds. The partial-update methods write only non-empty fields and leave the other
 * stored columns unchanged. close nulls the helper, so it must be the last call on an instance.
 */
package com.calvira.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.util.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有手机通过游客注册登陆成功的用户
 *
 */
public class VisitorUserDao {

    /**
     * Shared open helper behind every query; close sets it to null.
     */
    private DatabaseHelper dbHelper;

    public VisitorUserDao(Context context){
        DatabaseConfig databaseConfig = new DatabaseConfig(context);
        dbHelper = new DatabaseHelper(databaseConfig);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        //创建游客用户表
        String createTableSql = "create table if not exists xj_visitor_user_info(id integer primary key autoincrement," +
                "user_no text not null," +
                "login_name text not null," +
                "login_pwd text not null," +
                "heartbeat text," +
                "token text," +
                "create_reg_time text," +
                "modifier_time text, unique(user_no));";
        // unique(user_no) makes a second insert with the same user_no fail, which
        // SQLiteDatabase.insert reports by returning -1 rather than by throwing.
        database.execSQL(createTableSql);
    }

    /**
     * 根据编号查询用户
     */
    public VisitorUserInfo queryByUserNo(String userNo){
        // A null or empty userNo returns null without touching the database.
        if(TextUtils.isEmpty(userNo)){
            return null;
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("xj_visitor_user_info", null, "user_no=?",
                new String[]{userNo}, null, null, null);
        // Only the first matching row is read; the unique constraint allows at most one.
        if(cursor.moveToFirst()){
            VisitorUserInfo userInfo = new VisitorUserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
            userInfo.setLoginPwd(DesCrypto.decrypt(cursor.getString(cursor.getColumnIndex("login_pwd"))));
            String heartbeat = cursor.getString(cursor.getColumnIndex("heartbeat"));
            if(TextUtils.isEmpty(heartbeat)){
                // A missing or empty heartbeat is reported as "0", so callers never get a null
                // heartbeat; queryByLoginName and getLastUser apply the same default.
                heartbeat = "0";
            }
            userInfo.setHeartbeat(heartbeat);
            userInfo.setCreateRegTime(cursor.getString(cursor.getColumnIndex("create_reg_time")));
            userInfo.setModifierTime(cursor.getString(cursor.getColumnIndex("modifier_time")));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex("token")));
            cursor.close();
            return userInfo;
        }
        cursor.close();
        database.close();
        return null;
    }

    /**
     * 根据登录名查询用户
     */
    public VisitorUserInfo queryByLoginName(String loginName){
        if(TextUtils.isEmpty(loginName)){
            return null;
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // login_name has no unique constraint, so several rows may match; only the first row the
        // query returns is used.
        Cursor cursor = database.query("xj_visitor_user_info", null, "login_name=?",
                new String[]{loginName}, null, null, null);
        VisitorUserInfo userInfo = null;
        if(cursor.moveToFirst()){
            userInfo = new VisitorUserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
            userInfo.setLoginPwd(DesCrypto.decrypt(cursor.getString(cursor.getColumnIndex("login_pwd"))));
            String heartbeat = cursor.getString(cursor.getColumnIndex("heartbeat"));
            userInfo.setHeartbeat(TextUtils.isEmpty(heartbeat) ? "0" : heartbeat);
            userInfo.setCreateRegTime(cursor.getString(cursor.getColumnIndex("create_reg_time")));
            userInfo.setModifierTime(cursor.getString(cursor.getColumnIndex("modifier_time")));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex("token")));
        }
        cursor.close();
        database.close();
        return userInfo;
    }

    public void updateSession(VisitorUserInfo user){
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Only heartbeat, modifier_time and token are written, each only when non-empty, and the
        // login fields are left alone; a null user or an empty user_no returns without an update.
        if (user == null || TextUtils.isEmpty(user.getUserNo()))
            return;
        ContentValues values = new ContentValues();
        String columnValue = "";
        if (!TextUtils.isEmpty(user.getHeartbeat()))
            values.put("heartbeat", user.getHeartbeat());
        columnValue = user.getModifierTime();
        if(!TextUtils.isEmpty(columnValue))
            values.put("modifier_time", columnValue);
        columnValue = user.getToken();
        if (!TextUtils.isEmpty(columnValue))
            values.put("token", columnValue);
        database.update("xj_visitor_user_info", values,
                "user_no = ? ", new String[] { user.getUserNo() });
        values.clear();
        database.close();
    }

    /**
     * 获取最近游客注册用户信息
     */
    public VisitorUserInfo getLastUser() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<VisitorUserInfo> result = new ArrayList<VisitorUserInfo>();
        // The query has no ORDER BY, so the "last" user is whichever row the cursor yields last.
        Cursor cursor = database.query("xj_visitor_user_info", null, null ,null, null, null, null);
        while(cursor.moveToNext()){
            VisitorUserInfo userInfo = new VisitorUserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
            userInfo.setLoginPwd(DesCrypto.decrypt(cursor.getString(cursor.getColumnIndex("login_pwd"))));
            String heartbeat = cursor.getString(cursor.getColumnIndex("heartbeat"));
            if(TextUtils.isEmpty(heartbeat)){
                heartbeat = "0";
            }
            userInfo.setHeartbeat(heartbeat);
            userInfo.setCreateRegTime(cursor.getString(cursor.getColumnIndex("create_reg_time")));
            userInfo.setModifierTime(cursor.getString(cursor.getColumnIndex("modifier_time")));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex("token")));
            result.add(userInfo);
        }
        cursor.close();
        if (result.size() > 0){
            try {
                // A copy is returned instead of the list element; if clone is unsupported, the
                // copying constructor is used instead.
                return (VisitorUserInfo) result.get(result.size() - 1).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return new VisitorUserInfo(result.get(result.size()-1), true);
            }
        }
        // An empty table yields a new blank VisitorUserInfo, never null, so callers must check its
        // fields instead of checking for null.
        return new VisitorUserInfo();
    }

    /**
     * 表中有用户时清空所有用户
     */
    public void deleteAllUsers() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor=db.query("xj_visitor_user_info",null, null, null, null, null, null);
        // Rows are deleted only when the table has at least one row, because moveToLast returns
        // false on an empty cursor.
        if(cursor.moveToLast()){
            db.delete("xj_visitor_user_info",null,null);
        }
        cursor.close();
    }

    /**
     * 插入用户
     */
    public void insert(VisitorUserInfo user){
        // A null user or an empty user_no is skipped; every other column is written as given, and
        // login_pwd is encrypted first.
        if(user == null || TextUtils.isEmpty(user.getUserNo())){
            return;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_no", user.getUserNo());
        values.put("login_name", user.getLoginName());
        values.put("login_pwd", DesCrypto.encrypt(user.getLoginPwd()));
        values.put("heartbeat", user.getHeartbeat());
        values.put("create_reg_time", user.getCreateRegTime());
        values.put("modifier_time", user.getModifierTime());
        values.put("token", user.getToken());
        database.insert("xj_visitor_user_info", null, values);
        values.clear();
    }

    /**
     * 修改用户
     */
    public void update(VisitorUserInfo user){
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Writes each non-empty login-related column: the password (encrypted), login name,
        // heartbeat, token and modifier time; an empty value keeps the stored column.
        if(user == null || TextUtils.isEmpty(user.getUserNo())){
            return;
        }
        ContentValues values = new ContentValues();
        String columnValue = "";
        columnValue = user.getLoginPwd();
        if (!TextUtils.isEmpty(columnValue))
            values.put("login_pwd", DesCrypto.encrypt(columnValue));
        columnValue = user.getLoginName();
        if (!TextUtils.isEmpty(columnValue))
            values.put("login_name", columnValue);
        columnValue = user.getHeartbeat();
        if (!TextUtils.isEmpty(columnValue))
            values.put("heartbeat", columnValue);
        columnValue = user.getToken();
        if (!TextUtils.isEmpty(columnValue))
            values.put("token", columnValue);
        columnValue = user.getModifierTime();
        if (!TextUtils.isEmpty(columnValue))
            values.put("modifier_time", columnValue);
        database.update("xj_visitor_user_info", values, "user_no=?", new String[]{user.getUserNo()});
        values.clear();
    }

    /**
     * 保存用户
     */
    public void saveUser(VisitorUserInfo user){
        // user must not be null, since getUserNo is called before any check. When
        // CheckUtil.checkUserInfo accepts the stored record, the user is inserted as a new row;
        // otherwise its token, time and login fields are updated.
        VisitorUserInfo stored = queryByUserNo(user.getUserNo());
        if (CheckUtil.checkUserInfo(stored))
            insert(user);
        else
            updateLoginInfo(user);
    }

    /**
     * 关闭数据库
     */
    public void close(){
        // Both handles are requested and closed, then the helper itself is closed; dbHelper
        // becomes null, so any later call on this DAO throws NullPointerException.
        SQLiteDatabase readSQL = dbHelper.getReadableDatabase();
        SQLiteDatabase writeSQL = dbHelper.getWritableDatabase();
        if (readSQL.isOpen())
            readSQL.close();
        if (writeSQL.isOpen())
            writeSQL.close();
        dbHelper.close();
        dbHelper = null;
    }

    /**
     * 修改登录信息
     */
    public void updateLoginInfo(VisitorUserInfo user){
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Unlike update, this method never writes the heartbeat; token, modifier time, login name
        // and the encrypted password are written only when non-empty.
        if (user == null || TextUtils.isEmpty(user.getUserNo()))
            return;
        ContentValues values = new ContentValues();
        String columnValue = "";
        columnValue = user.getToken();
        if(!TextUtils.isEmpty(columnValue))
            values.put("token", columnValue);
        columnValue = user.getModifierTime();
        if (!TextUtils.isEmpty(columnValue))
            values.put("modifier_time", columnValue);
        columnValue = user.getLoginName();
        if (!TextUtils.isEmpty(columnValue))
            values.put("login_name", columnValue);
        columnValue = user.getLoginPwd();
        if(!TextUtils.isEmpty(columnValue))
            values.put("login_pwd", DesCrypto.encrypt(columnValue));
        database.update("xj_visitor_user_info", values,
                "user_no = ? ", new String[] { user.getUserNo() });
        values.clear();
        database.close();
    }

    /**
     * 清空数据库数据
     */
    public void clearAll(){
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Deletes every row without first checking, unlike deleteAllUsers; the table itself
        // remains.
        database.delete("xj_visitor_user_info", null, null);
    }

}
