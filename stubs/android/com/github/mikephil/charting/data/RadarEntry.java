package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served by any registry): one value on a radar chart.
 */
public class RadarEntry {
    private final float mValue;

    public RadarEntry(float value) {
        mValue = value;
    }
}
