/*
 * Holds one row of the prayer home; getCorrectTime turns the stored 24-hour time into what the row
 * shows.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * One row of the prayer home: lab the prayer's name, time "HH:mm", startMin the same in minutes after
 * midnight, offset the user's adjustment, isShow/progress mark the coming prayer and how far the
 * current period has run.
 */
public class PrayPeriodBean implements Serializable {
    public String lab;
    /**
     * Starts as "" rather than null, so getCorrectTime can split it without a null check.
     */
    public String time = "";
    public int startMin;
    public int offset;
    public boolean isShow;
    public int progress;
    public boolean showAmPm;

    /**
     * time as shown: in 12-hour mode (showAmPm) hours above 12 are reduced, "15:40" -> "03:40".
     */
    public String getCorrectTime() {
        String[] hm = time.split(":");
        // With showAmPm false, or with no colon (including the empty default), the text comes back
        // unchanged.
        if (!showAmPm || hm.length < 2) return time;
        try {
            int h = Integer.parseInt(hm[0].trim());
            // Hours up to 12 pass through, so "12:05" and "00:30" stay; "13:00" gives "01:00", and
            // a hour that is not a number returns time as is.
            return h > 12 ? String.format("%02d:%s", h - 12, hm[1]) : time;
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
