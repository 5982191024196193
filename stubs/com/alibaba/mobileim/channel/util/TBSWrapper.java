package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the Alibaba IM SDK's usage statistics (not served by the registry): the statistics
 * service is outside, so an event is only written to the log.
 */
public class TBSWrapper {

    public static void commitLoginInfoTBSEvent(String event, String info) {
        WxLog.i("TBSWrapper", event + ": " + info);
    }
}
