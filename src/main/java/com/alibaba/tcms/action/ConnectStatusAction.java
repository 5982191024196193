/*
 * Answers a connection-status request. process reads the channel status from the TCMPushIO
 * singleton and wraps it with code 0 in a TCMResult. It then sends the result's string form under
 * the "data" key with result code 0.
 */
package com.alibaba.tcms.action;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alibaba.tcms.TCMPushIO;
import com.alibaba.tcms.TCMResult;

public class ConnectStatusAction implements Action<String> {

    @Override
    public void setContext(Context context) {
    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    public String parser(String params) {
        // Passes the parameter string through unchanged; process never reads it.
        return params;
    }

    @Override
    public void process(String params, ResultReceiver callback) {
        int status = TCMPushIO.getInstance().getChannelStatus();
        TCMResult<Integer> result = new TCMResult<>();
        result.setCode(0);
        result.setData(status);
        Bundle bundle = new Bundle();
        bundle.putString("data", result.toString());
        // callback is used directly, so it must be non-null.
        callback.send(0, bundle);
    }
}
