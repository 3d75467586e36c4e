package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served by any registry): one labelled series of radar values
 * and how it is drawn.
 */
public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> mValues;
    private final String mLabel;
    private int mColor;
    private int mFillColor;
    private boolean mDrawFilled;
    private int mFillAlpha;
    private float mLineWidth;
    private boolean mDrawHighlightCircleEnabled;
    private boolean mDrawHighlightIndicators;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart clamps the width to between 0 and 10 and converts it
        // from dp to pixels.
        mLineWidth = width;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircleEnabled = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
