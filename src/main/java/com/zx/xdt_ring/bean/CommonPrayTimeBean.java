/*
 * Holds one guest prayer time; 330 means 05:30.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * A prayer time for guests, in minutes after midnight.
 */
public class CommonPrayTimeBean implements Serializable {
    public int minutes;
}
