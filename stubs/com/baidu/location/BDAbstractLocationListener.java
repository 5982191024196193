package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by the registry): the abstract form of
 * BDLocationListener that callers subclass.
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
