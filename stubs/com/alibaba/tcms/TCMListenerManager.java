package com.alibaba.tcms;

/**
 * Stand-in for the Alibaba TCMS push SDK's listener holder (not served by the registry): the app's
 * push listener, if it has one.
 */
public class TCMListenerManager {

    private static final TCMListenerManager instance = new TCMListenerManager();

    private PushListener tcmListener;

    public static TCMListenerManager getInstance() {
        return instance;
    }

    public PushListener getTcmListener() {
        return tcmListener;
    }
}
