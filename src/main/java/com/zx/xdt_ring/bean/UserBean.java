/*
 * Holds the signed-in user's profile and bound ring. The fields are public and read directly; only
 * MAC has accessors.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it. birthDate is "yyyy-MM-dd"; sex 0 unset, 1 male, 2 female;
 * MAC is the bound ring ("" when none).
 */
public class UserBean implements Serializable {
    public int id;
    public String userName;
    public String userEmail;
    public String headicon;
    public int sex;
    public String birthDate;
    public double height;
    public double weight;
    public String deviceName;
    public int languageId;
    /**
     * An empty string means no ring, so test for empty as well as null.
     */
    public String MAC;

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
