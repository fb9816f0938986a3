/*
 * Describes an available update: its version string and the download location.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * A newer app or firmware version and where to download it.
 */
public class VersionBean implements Serializable {
    public String version;
    public String downloadUrl;
}
