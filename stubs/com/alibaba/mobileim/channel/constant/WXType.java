package com.alibaba.mobileim.channel.constant;

/**
 * Stand-in for the Alibaba IM SDK's type tables (not served by the registry): the message groups a
 * connection can join (0 stands for none) and the service events sent to the system listeners.
 */
public class WXType {

    public enum MsgCollectionType {
        Biz_WW_P2P(1), Biz_WX_P2P(2), Biz_PAMSG_P2P(3), Biz_WX_OTHER(4);

        private final int value;

        MsgCollectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum WXSysEventType {
        service_state(1), net_state(2);

        private final int value;

        WXSysEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
