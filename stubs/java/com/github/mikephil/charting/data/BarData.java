/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData, written from this
 * app's callers: the bar series a chart shows and the width of a bar, in x units.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** True when a bar of some series can be selected. */
    public boolean isHighlightEnabled() {
        // True here if any series allows it; MPAndroidChart needs every series to allow it, and
        // answers true when there are none.
        for (IBarDataSet set : dataSets)
            if (set.isHighlightEnabled())
                return true;
        return false;
    }

    /** Sets it on every series. */
    public void setHighlightEnabled(boolean enabled) {
        for (IBarDataSet set : dataSets)
            set.setHighlightEnabled(enabled);
    }
}
