/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler, written from
 * this app's callers: the chart's content area, where the bars are drawn.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    /**
     * Never sized, so always empty; MPAndroidChart sizes it to the chart.
     */
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
