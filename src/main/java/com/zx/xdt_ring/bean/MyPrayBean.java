/*
 * Request body pairing the user's id with the per-prayer offsets in timerarray.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * Body of the prayer time adjustment: the six offsets in minutes.
 */
public class MyPrayBean implements Serializable {
    public int userID;
    public int[] timerarray;
}
