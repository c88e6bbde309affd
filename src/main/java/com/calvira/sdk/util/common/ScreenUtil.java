/*
 * Converts between dp and px using the display density, and reads screen height and orientation
 * from the current resources.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28px / 2.75 = 10.18, plus 0.5 is 10.68, cast to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * true 为横屏
     */
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
