package com.dormelix.midimusic.data.network.model;

/**
 * The server's envelope: code 0 is success, msg says what happened.
 */
public class BaseHttpResponse {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
