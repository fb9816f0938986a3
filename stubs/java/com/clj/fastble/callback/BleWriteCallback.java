/*
 * Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback, written from this app's
 * callers: the outcome of BleManager.write, once per packet written.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
