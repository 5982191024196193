package com.alibaba.mobileim.channel.service;

/**
 * Stand-in for the Alibaba IM SDK's push delivery contract (not served by the registry): how a
 * command from the server reaches one connection.
 */
public interface InetPush {

    void forceDisconnect(IChannelListener listener, byte[] payload, int appId);

    void doAction(IChannelListener listener, int appId, int bizType, int command, byte[] payload,
                  long packetId, boolean prominent);
}
