package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart (not served by any registry): a series a RadarData holds.
 */
public interface IRadarDataSet {
}
