package com.quarador.busEvents;

/**
 * A bus event: a type code and an optional payload.
 */
public class BaseEvents {

    private int mEventType;
    private Object mObject;

    public BaseEvents(int eventType) {
        mEventType = eventType;
    }

    public BaseEvents(int eventType, Object object) {
        mEventType = eventType;
        mObject = object;
    }

    public int getmEventType() {
        return mEventType;
    }

    public Object getmObject() {
        return mObject;
    }
}
