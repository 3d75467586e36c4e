package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the series of a radar chart and how
 * their values are labelled.
 */
public class RadarData {
    private final List<IRadarDataSet> mDataSets;
    private float mValueTextSize;
    private boolean mDrawValues = true;
    private int mValueTextColor;

    public RadarData(List<IRadarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
