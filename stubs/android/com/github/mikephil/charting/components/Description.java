package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the chart's description text.
 */
public class Description extends ComponentBase {
}
