/*
 * Server root and the header text every API interface method attaches.
 */
package com.zx.xdt_ring.net;

public class URLConfig {
    public static final String ROOT_URL1 = "https://server.example:809";    //服务器地址
    public static final String DOMAIN_SERVICE = "url1";
    public static final String DOMAIN = "Domain-name:";
}
