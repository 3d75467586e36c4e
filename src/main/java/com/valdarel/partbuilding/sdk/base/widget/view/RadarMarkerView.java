/*
 * Only hands the context and layout resource to the chart's MarkerView and adds no behaviour.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * 雷达图上点选数值时显示的标记视图，内容为 layoutResource 布局。
 */
public class RadarMarkerView extends MarkerView {

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
