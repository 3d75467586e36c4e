package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.RadarChart;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the view shown over a touched value,
 * filled from its layout and tied to its chart.
 */
public class MarkerView extends RelativeLayout {
    private RadarChart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(RadarChart chart) {
        mChart = chart;
    }
}
