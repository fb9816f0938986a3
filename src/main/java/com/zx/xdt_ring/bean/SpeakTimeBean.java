/*
 * Holds the reminder window. MyApplication creates an empty one when none is saved, so both times
 * can be null and then read as "--".
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * The voice reminder period: startTime, endTime "HH:mm" and the interval setting (1..3).
 */
public class SpeakTimeBean implements Serializable {
    public String startTime;
    public String endTime;
    public int intervals;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    public String getStartHourMin() {
        return hourMin(startTime);
    }

    public String getEndHourMin() {
        return hourMin(endTime);
    }

    /**
     * "HH:mm" of a time that may carry seconds; "--" when there is none.
     */
    private static String hourMin(String time) {
        // Null, empty or blank all give "--".
        if (time == null || time.trim().isEmpty()) return "--";
        String[] p = time.trim().split(":");
        // "08:30:00" gives "08:30" and "08:30" stays; text without a colon, like " 8 ", comes back
        // trimmed as "8".
        return p.length < 2 ? time.trim() : p[0] + ":" + p[1];
    }
}
