package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * An entry of the e-mail code check's answer; the app reads none of its fields.
 */
public class AuthCodeRet implements Serializable {
}
