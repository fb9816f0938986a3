/*
 * Generic envelope that Gson fills from each reply, where T is the payload type the API method
 * declares. The fields have only getters, and Gson sets them by reflection.
 */
package com.zx.xdt_ring.net.response;

import java.io.Serializable;

/**
 * The server's answer: code 0 = success with data, 2 = no data, 3 = done (write calls),
 * 10 = ring bound to another account; message explains the code.
 */
public class ResponseBase<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
