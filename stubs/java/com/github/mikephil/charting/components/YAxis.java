/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis, written from this
 * app's callers: a vertical axis. The zero line setting is only stored.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
