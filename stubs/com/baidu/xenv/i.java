// Stand-in for an internal class of the Baidu SDK: its preference store, field a.
package com.baidu.xenv;

import android.content.Context;
import android.content.SharedPreferences;

public class i {

    public final SharedPreferences a;

    public i(Context context) {
        a = context.getSharedPreferences("baidu_xenv", Context.MODE_PRIVATE);
    }
}
