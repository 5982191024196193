package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by the registry): the listener a LocationClient
 * reports each fix to.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
