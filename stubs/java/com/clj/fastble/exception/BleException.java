/*
 * Stand-in for FastBle's com.clj.fastble.exception.BleException, written from this app's callers:
 * why a Bluetooth LE operation failed, as a code and a description.
 */
package com.clj.fastble.exception;

public class BleException {
    public static final int TIMEOUT = 100;
    public static final int GATT = 101;
    public static final int OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{" + code + ", " + description + "}";
    }
}
