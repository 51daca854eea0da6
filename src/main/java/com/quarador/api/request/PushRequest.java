/*
 * Body for updatePush: a device id and an int push flag, which is serialized as a number.
 */
package com.quarador.api.request;

public class PushRequest {

    private String id;
    private int isPushEnabled;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPushEnabled(int isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }
}
