/*
 * Keeps one Baidu LocationClient for the whole app and fetches one fix per start call. init
 * registers the listener once, and start stores the caller's Handler and begins locating. The
 * first fix stops the client, goes to that Handler as MSG_LOCATION with the BDLocation as obj, and
 * clears the Handler. Without init no listener is registered, so no fix is delivered.
 */
package com.valdarel.partbuilding.location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 定位：init 后 start 发起一次百度定位，结果(BDLocation)以消息 90001 发给调用方的 Handler。
 */
public class LocationManager {
    public static final int MSG_LOCATION = 90001;
    /**
     * The single instance, built by the first getInstance call.
     */
    private static LocationManager mInstance;
    private final LocationClient mLocationClient;
    private Handler mHandler;
    private BDAbstractLocationListener mListener;

    private LocationManager(Context context) {
        // Uses the application context, so the shared client does not hold the calling Activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
    }

    public static synchronized LocationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocationManager(context);
        }
        return mInstance;
    }

    /**
     * Calling init again does nothing, so the listener is registered only once.
     */
    public void init() {
        if (mListener != null) {
            return;
        }
        mListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops after the first fix, which makes each start a one-shot request.
                mLocationClient.stop();
                if (mHandler != null) {
                    mHandler.obtainMessage(MSG_LOCATION, location).sendToTarget();
                    // Cleared so a later fix, before the next start, is not sent to an old screen.
                    mHandler = null;
                }
            }
        };
        mLocationClient.registerLocationListener(mListener);
    }

    /**
     * Replaces any earlier handler, so only the latest caller gets the next fix.
     */
    public void start(Handler handler, Activity activity) {
        mHandler = handler;
        mLocationClient.start();
    }
}
