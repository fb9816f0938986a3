/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase, written
 * from this app's callers: a part of a chart (axis, legend, description) that can be turned off,
 * with its x offset in dp.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;
    private float xOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        // Kept as given here; MPAndroidChart converts this dp value to pixels.
        this.xOffset = xOffset;
    }
}
