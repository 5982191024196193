package com.alibaba.mobileim.channel.constant;

/**
 * Stand-in for the Alibaba IM SDK's constants (not served by the registry): the OpenIM app id, a
 * value of its own apart from the app ids the channel strategy lists (1, 2, 3, 8, 31-33).
 */
public class WXConstant {

    public static class APPID {
        public static final int APPID_OPENIM = 164;
    }
}
