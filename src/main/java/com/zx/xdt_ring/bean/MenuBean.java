/*
 * Backs the height and weight picker rows. HeightAdapter draws lab and the selected flag, and the
 * snap listeners keep exactly one entry selected.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * A selectable list entry: lab its text, action its value.
 */
public class MenuBean implements Serializable {
    private String lab;
    private int action;
    /**
     * View state, changed in place by the snap listeners and read when a row is bound.
     */
    private boolean selected;

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
