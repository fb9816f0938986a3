/*
 * greenDAO entity that ClickDataBeanDao maps to columns _id, TASK_ID and TIME.
 */
package com.zx.xdt_ring.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A stored click of a task (greenDAO entity, table CLICK_DATA_BEAN).
 */
@Entity
public class ClickDataBean implements Serializable {
    /**
     * Null until the row is inserted; SQLite picks the key and
     * ClickDataBeanDao.updateKeyAfterInsert writes it back.
     */
    @Id(autoincrement = true)
    private Long id;
    private String taskId;
    private String time;

    /**
     * The all-fields constructor the DAO's readEntity uses to build an object from a row.
     */
    public ClickDataBean(Long id, String taskId, String time) {
        this.id = id;
        this.taskId = taskId;
        this.time = time;
    }

    public ClickDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
