package com.alibaba.tcms;

import android.content.Intent;

/**
 * Stand-in for the Alibaba TCMS push SDK's push manager (not served by the registry; the push
 * service is outside): a pushed broadcast carries its data, type and message id as the extras
 * "xpush_data", "xpush_type" and "xpush_msg_id" (next to the receiver's own "xpush_*" extras). No
 * push service runs here, so asking it for the client id fails (code -1).
 */
public class XPushManager {

    private static final XPushManager instance = new XPushManager();

    public static XPushManager getInstance() {
        return instance;
    }

    public String getMessage(Intent intent) {
        return intent.getStringExtra("xpush_data");
    }

    public String getMessageType(Intent intent) {
        return intent.getStringExtra("xpush_type");
    }

    public long getMessageId(Intent intent) {
        return intent.getLongExtra("xpush_msg_id", 0L);
    }

    public TCMResult<String> getClientId() {
        TCMResult<String> result = new TCMResult<String>();
        result.setCode(-1);
        return result;
    }
}
