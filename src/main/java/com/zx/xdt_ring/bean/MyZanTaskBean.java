/*
 * Holds one dhikr task with its target and completed counts. Setters cover the id, target, count,
 * vibration and last count time. The other fields are public and read or set directly.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * A dhikr task: ck_status 1 marks the active one, vibrationMethod 0 = vibrate twice, 1 = long;
 * intime "yyyy-MM-dd HH:mm:ss" of the last count.
 */
public class MyZanTaskBean implements Serializable {
    public int taskId;
    public String taskName;
    public int targetNum;
    public int completedNum;
    public int vibrationMethod;
    public int ck_status;
    public String intime;
    /**
     * List state for a task row on screen, independent of ck_status.
     */
    public boolean isSelected;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public void setCompletedNum(int completedNum) {
        this.completedNum = completedNum;
    }

    public void setVibrationMethod(int vibrationMethod) {
        this.vibrationMethod = vibrationMethod;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }
}
