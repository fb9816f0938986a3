/*
 * Holds one azan record as Gson reads and writes it; azanDetail lists the day's TimeBean entries.
 */
package com.zx.xdt_ring.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's azan settings and today's six prayer times. Flags are 0/1.
 */
public class AZanTimeBean implements Serializable {
    public int id;
    public List<TimeBean> azanDetail;
    public int summer_time;
    public int juristicMethod;
    public int calculationMethod;
    /**
     * The JSON key is a Java keyword, so the field has another name and the annotation maps it
     * back.
     */
    @SerializedName("switch")
    private int azanSwitch;

    public List<TimeBean> getAzanDetail() {
        return azanDetail;
    }

    public int getSwitch() {
        return azanSwitch;
    }

    public void setSwitch(int azanSwitch) {
        this.azanSwitch = azanSwitch;
    }
}
