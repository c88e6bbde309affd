/*
 * Reports whether the active network carries a VPN transport, using NetworkCapabilities from the
 * ConnectivityManager.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtil {

    /**
     * 当前网络是否经过 VPN
     */
    public static boolean hasStartVpn(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetwork needs API 23. It is null when offline, and getNetworkCapabilities can
        // give null for a network that has gone away; both cases end in false.
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
