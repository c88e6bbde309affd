/*
 * Writes debug logs under one fixed tag in the form "[id]:msg".
 */
package calvira.sdk.base.ads;

import android.util.Log;

public class XJAdsLogUtil {
    private static String TAG = "XJ_SDK_ADS_LOG";

    public static void log(String logId, String msg) {
        Log.d(TAG, "[" + logId + "]:" + msg);
    }

    /**
     * Passes an empty id, so the line starts with "[]:".
     */
    public static void log(String msg) {
        log("", msg);
    }
}
