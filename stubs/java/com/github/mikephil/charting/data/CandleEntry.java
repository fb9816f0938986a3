/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.CandleEntry, written from this
 * app's callers (a marker that tests for it): an entry with a high value.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        // MPAndroidChart's constructor also takes low, open and close.
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
