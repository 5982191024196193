package com.alibaba.tcms.action;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Stand-in for the Alibaba TCMS push SDK's command contract (not served by the registry): a
 * command parses its parameters and answers through the caller's ResultReceiver.
 */
public interface Action<T> {

    void setContext(Context context);

    boolean checkLogin();

    T parser(String params);

    void process(T params, ResultReceiver callback);
}
