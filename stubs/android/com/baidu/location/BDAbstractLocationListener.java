package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): the listener a location fix
 * is given to.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
