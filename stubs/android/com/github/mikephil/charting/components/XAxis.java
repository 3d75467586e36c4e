package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the x axis (on a radar chart, the
 * labels around the web).
 */
public class XAxis extends AxisBase {
}
