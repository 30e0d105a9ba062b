/*
 * Reports whether the device has a connected active network.
 */
package com.belteza.util;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Objects;

public class InternetConnection {

    public static boolean checkConnection(Context context) {
        // Throws NullPointerException if the service is unavailable, rather than returning false.
        final ConnectivityManager connMgr = (ConnectivityManager)
                Objects.requireNonNull(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Any connected active network counts, not only Wi-Fi.
        final android.net.NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        // A null active network, or one that is not connected, gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
    
}
