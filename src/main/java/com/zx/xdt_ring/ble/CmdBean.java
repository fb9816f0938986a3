/*
 * Tracks one frame in the send queue: its bytes, whether an answer came back and how many writes
 * were made.
 */
package com.zx.xdt_ring.ble;

/**
 * A queued command: the frame, whether the ring answered it and how often it was written.
 */
public class CmdBean {
    private byte[] data;
    /**
     * volatile makes a write from one thread visible to another reading it without a lock; data
     * and sendCount have no such guarantee.
     */
    private volatile boolean recvRet;
    private int sendCount;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isRecvRet() {
        return recvRet;
    }

    public void setRecvRet(boolean recvRet) {
        this.recvRet = recvRet;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }
}
