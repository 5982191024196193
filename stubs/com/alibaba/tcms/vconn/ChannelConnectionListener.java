package com.alibaba.tcms.vconn;

/**
 * Stand-in for the Alibaba TCMS push SDK's channel connection listener (not served by the
 * registry).
 */
public interface ChannelConnectionListener {

    void channelConnectSuccess();

    void channelConnectFails();
}
