package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served by any registry): what every chart component holds
 * (shown or not, offsets, text size and colour).
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset;
    protected float mYOffset;
    protected float mTextSize;
    protected int mTextColor;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
