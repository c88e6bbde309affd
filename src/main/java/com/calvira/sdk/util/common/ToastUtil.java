/*
 * Shows a short toast; Toast needs a thread with a Looper, normally the main thread.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
