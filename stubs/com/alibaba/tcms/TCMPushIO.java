package com.alibaba.tcms;

/**
 * Stand-in for the Alibaba TCMS push SDK's channel (not served by the registry; the push service
 * is outside): no push channel runs here, so its status stays "not connected" (0).
 */
public class TCMPushIO {

    private static final TCMPushIO instance = new TCMPushIO();

    private int channelStatus;

    public static TCMPushIO getInstance() {
        return instance;
    }

    public int getChannelStatus() {
        return channelStatus;
    }
}
