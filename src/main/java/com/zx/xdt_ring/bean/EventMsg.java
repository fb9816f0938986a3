/*
 * Immutable message: both fields are final and set once in the constructor.
 */
package com.zx.xdt_ring.bean;

import java.io.Serializable;

/**
 * EventBus message: type says what happened, data is its optional payload.
 */
public class EventMsg implements Serializable {
    public final int type;
    public final Object data;

    /**
     * Leaves data null for messages that need no payload.
     */
    public EventMsg(int type) {
        this(type, null);
    }

    public EventMsg(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
