/*
 * Takes compressed screen frames, decompresses them with DataEncoder and hands the raw bytes, the
 * frame dimensions, the provider object and a stored native context to a native method.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.core.DataEncoder;
import com.yuntongxun.ecsdk.core.log.Logger;

public class ScreenCaptureAndroid {
    private static final String logTag = Logger.tag(ScreenCaptureAndroid.class);
    /**
     * Starts at 0 and is passed back to native code unchanged with every frame.
     */
    long nativeContext = 0;
    private Object provider;
    private Handler mainHandler;

    public ScreenCaptureAndroid() {
        // Bound to the main looper, so any message this handler processes runs on the UI thread.
        mainHandler = new CaptureHandler(this, Looper.getMainLooper());

    }

    native void ProvideScreeData(Object capture, byte[] data, int size, int width,
                                                          int height, long originalDataContext);


	public final void transferData(byte[] data, int len, int encodesize, int encodelen) {
           byte[] uncompress = DataEncoder.decompress(data);
           Logger.d(logTag, "transfData---" + uncompress.length);
			   // Width and height are taken from encodesize and encodelen, and the size from the decompressed buffer.
			   ProvideScreeData(provider, uncompress, uncompress.length,
						encodesize, encodelen, nativeContext);
    }
}
