// Stand-in for the TopOn ad SDK (no registry serves it): SDK entry point, init does nothing.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static String getSDKVersionName() {
        return "stand-in";
    }

    /**
     * Does nothing here, unlike TopOn, which initializes its SDK.
     */
    public static void init(Context context, String appId, String appKey) {
    }
}
