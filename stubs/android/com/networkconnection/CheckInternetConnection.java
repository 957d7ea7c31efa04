// Stand-in for the com.networkconnection library: the callback of screens told whether the device is online.
package com.networkconnection;

public interface CheckInternetConnection {
    void checkInternetConnection(Boolean isConnected);
}
