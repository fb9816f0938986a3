/*
 * Wraps the per-day DayRecord entries of one month under daysinfo.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A task's monthly report.
 */
public class TaskMonthRecord implements Serializable {
    public List<DayRecord> daysinfo;
}
