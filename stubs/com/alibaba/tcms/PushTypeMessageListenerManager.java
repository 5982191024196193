package com.alibaba.tcms;

/**
 * Stand-in for the Alibaba TCMS push SDK's typed message listener holder (not served by the
 * registry): the app's listener, if it has one.
 */
public class PushTypeMessageListenerManager {

    private static final PushTypeMessageListenerManager instance = new PushTypeMessageListenerManager();

    private PushTypeMessageListener listener;

    public static PushTypeMessageListenerManager getInstance() {
        return instance;
    }

    public PushTypeMessageListener getPushTypeMessageListener() {
        return listener;
    }
}
