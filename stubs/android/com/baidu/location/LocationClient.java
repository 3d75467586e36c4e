package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (not served by any registry; the location is a device's):
 * start() reports the device's current fix, which is set on it by setLocation, to the registered
 * listeners on the main thread, until stop().
 */
public class LocationClient {
    private static BDLocation sLocation;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    /** The device's current fix (null: no fix yet). */
    public static void setLocation(BDLocation location) {
        sLocation = location;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    if (mStarted && sLocation != null) {
                        listener.onReceiveLocation(sLocation);
                    }
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
