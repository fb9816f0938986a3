package com.zx.xdt_ring.bean;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The ring's state as its replies report it (see BleServiceManager.dealRes). battery 0..10,
 * screenOri 0/1, aZanAlg the ring's method number, aZanSchool 0/1. The getters' odd names give Kotlin
 * the properties aZanAlg, aZanSchool and isaZanSwitch beside the setters BleServiceManager calls.
 */
public class RingParam implements Serializable {
    private int language;
    private int battery;
    private int zanAlg;
    private boolean xlsSwitch;
    private int screenOri;
    private int zanSchool;
    private boolean zanSwitch;
    private String hwVersion;
    private boolean newHD;
    private boolean clearOpen;
    private boolean unlockOpen;
    private boolean hasClearFunc;
    private String ringName;
    private byte[] aZanParam;
    private byte[] speakParam;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getAZanAlg() {
        return zanAlg;
    }

    public void setaZanAlg(int zanAlg) {
        this.zanAlg = zanAlg;
    }

    public boolean isXlsSwitch() {
        return xlsSwitch;
    }

    public void setXlsSwitch(boolean xlsSwitch) {
        this.xlsSwitch = xlsSwitch;
    }

    public int getScreenOri() {
        return screenOri;
    }

    public void setScreenOri(int screenOri) {
        this.screenOri = screenOri;
    }

    public int getAZanSchool() {
        return zanSchool;
    }

    public void setaZanSchool(int zanSchool) {
        this.zanSchool = zanSchool;
    }

    /**
     * Named so that Kotlin reads it as the property isaZanSwitch.
     */
    public boolean getIsaZanSwitch() {
        return zanSwitch;
    }

    public void setaZanSwitch(boolean zanSwitch) {
        this.zanSwitch = zanSwitch;
    }

    /**
     * Like "V4.2"; null until the ring has reported it.
     */
    public String getHwVersion() {
        return hwVersion;
    }

    /**
     * Takes {major, minor} or a whole EA04 frame (EA 04 major minor ...).
     */
    public void setHwVersion(byte[] data) {
        int at = data.length == 2 ? 0 : 2;
        if (data.length < at + 2) return;
        hwVersion = "V" + (data[at] & 0xff) + "." + (data[at + 1] & 0xff);
    }

    public boolean isNewHD() {
        return newHD;
    }

    public void setNewHD(boolean newHD) {
        this.newHD = newHD;
    }

    public boolean isClearOpen() {
        return clearOpen;
    }

    public void setClearOpen(boolean clearOpen) {
        this.clearOpen = clearOpen;
    }

    public boolean isUnlockOpen() {
        return unlockOpen;
    }

    public void setUnlockOpen(boolean unlockOpen) {
        this.unlockOpen = unlockOpen;
    }

    public boolean isHasClearFunc() {
        return hasClearFunc;
    }

    public void setHasClearFunc(boolean hasClearFunc) {
        this.hasClearFunc = hasClearFunc;
    }

    public String getRingName() {
        return ringName;
    }

    /**
     * EB00 frame: EB 00, the name's bytes, the hardware indicator, the trailer.
     */
    public void setRingName(byte[] data) {
        if (data.length < 4) return;
        ringName = new String(data, 2, data.length - 4, StandardCharsets.UTF_8).replace("\u0000", "").trim();
    }

    /**
     * The EB06 frame as received.
     */
    public void setAZanParam(byte[] data) {
        aZanParam = data;
    }

    /**
     * The EB0A frame as received.
     */
    public void setSpeakParam(byte[] data) {
        speakParam = data;
    }
}
