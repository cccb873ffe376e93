/*
 * Receives one LocationIPResult, which GetIPLoction delivers on the main thread.
 */
package com.calretro.location;

public interface IpResultListener {
    void onResult(LocationIPResult result);
}
