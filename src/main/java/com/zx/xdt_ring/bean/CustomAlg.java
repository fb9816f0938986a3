/*
 * Carries one calculation method for the method list and its settings screen; the numeric angles
 * and the string param_time describe how the times are worked out.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * A calculation method: a built-in one (custom false) or the user's own. morning_angle is the fajr
 * angle; the isha rule is either param_angle or param_time (minutes), the other one holds -999 (unused).
 * algId is the position in the app's list, id the server's id.
 */
public class CustomAlg implements Serializable {
    public int id;
    public int algId;
    public String customName;
    public String description;
    public double morning_angle;
    public double param_angle;
    public String param_time;
    /**
     * isSelected is list state for the row chosen on screen, separate from custom.
     */
    public boolean isSelected;
    public boolean custom;

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
