/*
 * Wraps the per-hour HourRecord entries of one day under hoursinfo.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A task's daily report.
 */
public class TaskDalyRecord implements Serializable {
    public List<HourRecord> hoursinfo;
}
