/*
 * Carries the e-mail, display name and photo link of a signed-in Google account.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * The Google account a sign-in returned; headUrl may be null.
 */
public class GoogleLoginBean implements Serializable {
    public String email;
    public String userName;
    public String headUrl;
}
