package com.alibaba.mobileim.channel.service;

import static org.junit.Assert.assertEquals;

import com.alibaba.mobileim.channel.constant.WXType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Which connections get a server command, and which one of them alerts the user. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStrategyTest {

    private final List<String> delivered = new ArrayList<>();
    private final InetPush push = new InetPush() {
        public void forceDisconnect(IChannelListener listener, byte[] payload, int appId) {
            delivered.add("offline " + appId);
        }

        public void doAction(IChannelListener listener, int appId, int bizType, int command, byte[] payload, long packetId, boolean prominent) {
            delivered.add(appId + (prominent ? " alerts" : " quiet"));
        }
    };
    private final InetIO.WxBinder taobao = new InetIO.WxBinder(3, "buyer", null);
    private final InetIO.WxBinder wangxin = new InetIO.WxBinder(2, "buyer", null);
    private final InetIO.WxBinder otherAccount = new InetIO.WxBinder(1, "seller", null);
    private final Map<Integer, InetIO.WxBinder> connections = new LinkedHashMap<>();
    private final int wxP2p = WXType.MsgCollectionType.Biz_WX_P2P.getValue();

    @Before
    public void setUp() {
        ChannelStrategy.cleanStrategy();
        InetIOService.setWxService(false);
        for (InetIO.WxBinder binder : new InetIO.WxBinder[]{taobao, wangxin, otherAccount}) {
            ChannelStrategy.defaultJoin2MsgCollection(binder);
            connections.put(binder.getAppId(), binder);
        }
    }

    @Test
    public void theServerChosenAppAlertsOtherwiseTheLocalOrderDecides() {
        ChannelStrategy.dispatchCommand(push, connections, "buyer", 1, new byte[0], 0, wxP2p, 9L, 3);
        assertEquals(java.util.Arrays.asList("3 alerts", "2 quiet"), delivered);

        delivered.clear();
        InetIOService.setWxService(true);
        ChannelStrategy.dispatchCommand(push, connections, "buyer", 1, new byte[0], 0, wxP2p, 10L, 0);
        assertEquals(java.util.Arrays.asList("3 quiet", "2 alerts"), delivered);

        delivered.clear();
        ChannelStrategy.updateRecentChannel(connections, 0, 1, wxP2p);
        ChannelStrategy.dispatchCommand(push, connections, "seller", 1, new byte[0], 0, wxP2p, 11L, 0);
        assertEquals(java.util.Arrays.asList("1 alerts"), delivered);

        delivered.clear();
        ChannelStrategy.dispatchCommand(push, connections, "buyer", ChannelStrategy.CMD_FORCE_DISCONNECT, new byte[0], 0, wxP2p, 12L, 0);
        assertEquals(java.util.Arrays.asList("offline 3", "offline 2", "offline 1"), delivered);
    }
}
