package com.quarador.utils;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus. Subscribers declare public onEvent(EventType) methods and are called
 * on the posting thread.
 */
public class NalcEventBus {

    private static NalcEventBus sInstance;

    private final EventBus mEventBus = new EventBus();

    public static synchronized NalcEventBus getInstance() {
        if (sInstance == null) {
            sInstance = new NalcEventBus();
        }
        return sInstance;
    }

    public void register(Object subscriber) {
        mEventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }

    public void post(Object event) {
        mEventBus.post(event);
    }
}
