package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the y axis (on a radar chart, the
 * scale from the centre outwards).
 */
public class YAxis extends AxisBase {
}
