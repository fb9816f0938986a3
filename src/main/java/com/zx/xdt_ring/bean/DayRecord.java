/*
 * Holds one day of a task's monthly report; TaskMonthRecord lists these in daysinfo.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * Count of one day of a month (days "1".."31"); islastMonth 1 marks the previous month's total.
 * tempNum is the value charted.
 */
public class DayRecord implements Serializable {
    public String days;
    public int num;
    public int tempNum;
    public int islastMonth;
}
