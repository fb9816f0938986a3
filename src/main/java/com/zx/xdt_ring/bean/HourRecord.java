/*
 * Holds one hour of a task's daily report; TaskDalyRecord lists these in hoursinfo.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * Count of one hour of a day (hours "0".."23"); isYesterday 1 marks the previous day's total.
 * tempNum is the value charted.
 */
public class HourRecord implements Serializable {
    public String hours;
    public int num;
    public int tempNum;
    public int isYesterday;
}
