package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a camera of the device and what it can capture.
 */
public class CameraInfo {
    public int index;
    public CameraCapability[] caps;
}
