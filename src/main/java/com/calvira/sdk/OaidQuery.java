/*
 * Reads an identifier from a fixed content provider URI, taking the "value" column of the first
 * row; it returns null when the provider yields no cursor or no rows.
 */
package com.calvira.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 *
 * 查询OAID
 */

public final class OaidQuery {
    private Context context;
    public OaidQuery(Context context) {
        this.context = context;
    }

    public final String queryOaid()
    {
        Uri uri = Uri.parse("content://" + "com.vivo.vms.IdProvider" + "/IdentifierId/" + "OAID");
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null)
        {
            String oaid = null;
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
            }
            // The cursor is closed before returning, whether or not a row was found.
            cursor.close();
            return oaid;
        }
        Log.d("VMS_IDLG_SDK_DB", "return cursor is null,return");
        return null;
    }


}
