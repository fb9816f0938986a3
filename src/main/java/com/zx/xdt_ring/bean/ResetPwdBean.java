/*
 * Carries the e-mail, the code mailed to it and the new password.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * Body of the password reset.
 */
public class ResetPwdBean implements Serializable {
    public String email;
    public String emailCode;
    public String pwd;
}
