/*
 * Carries the editable profile fields for one user, who is named by the string userId.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * Body of the profile update; birthDate "yyyy-MM-dd", height cm, weight kg.
 */
public class UpdateUserBean implements Serializable {
    public String userId;
    public String userName;
    public int sex;
    public double height;
    public double weight;
    public String birthDate;
}
