// Stand-in for the com.networkconnection library: the connectivity check, asked of ConnectivityManager.
package com.networkconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionHelper {

    /** The result of the last check. */
    public static boolean isOnline;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        isOnline = network != null && network.isConnected();
        return isOnline;
    }
}
