package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart (not served by any registry): an axis's labels and range.
 */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mLabelCount;
    protected boolean mForceLabels;
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    protected boolean mDrawLabels = true;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        // Stored as given; MPAndroidChart clamps the count to between 2 and 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }
}
