/*
 * Finds the name of a device H.264 ("video/avc") encoder that accepts planar YUV420 input. The
 * search runs once when the class loads and again on each construction. The result goes in a
 * static field shared by all instances. The class also declares a native callback for encoded
 * output and two file paths under external storage.
 */
package com.yuntongxun.ecsdk.core.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

public class YuntxMediaCodec {
    static {
        // Running the search in the static initializer sets codecName before any static member is
        // touched, even if no instance is ever created.
        selectAvcEncoder();
    }

    static long timestamp = 0;
    private static String h264Path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test3.h264";
    private static String h264Path4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test4.h264";

    static native void OnEncodedData(byte[] data, long size, long context,
                                     int mediaType, int mediaIndex,
                                     int encodeStep);

    /**
     * Stays null below API 16 or when no encoder matches, because the search writes it only on a
     * match.
     */
    private static String codecName;

    public YuntxMediaCodec() {
        selectAvcEncoder();
    }

    // Picks the first H.264 encoder that supports planar YUV420 input.
    private static void selectAvcEncoder() {
        MediaCodecInfo mediaCodecInfo = null;

        // The codec list is only queried on API 16 or higher; on older devices nothing is
        // searched.
        if (Build.VERSION.SDK_INT >= 16) {
            int numCodecs = MediaCodecList.getCodecCount();

            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (TextUtils.equals(type, "video/avc") && codecInfo.isEncoder()) {
                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
                        for (int format : capabilities.colorFormats) {
                            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                                mediaCodecInfo = codecInfo;
                                codecName = mediaCodecInfo.getName();
                                // Returning here ends all three loops at the first match, so list
                                // order decides the winner: if codecs 0 and 2 both qualify, codec
                                // 0's name is kept.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
