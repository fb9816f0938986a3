/*
 * One entry of AZanTimeBean.azanDetail; index places it among the day's prayers, and only
 * total_time has a getter.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * One prayer of the day, in minutes after midnight: azan_time the calculated time, adjust_time the
 * user's offset, total_time the time in use.
 */
public class TimeBean implements Serializable {
    public int index;
    public int azan_time;
    public int adjust_time;
    public int total_time;

    public int getTotal_time() {
        return total_time;
    }
}
