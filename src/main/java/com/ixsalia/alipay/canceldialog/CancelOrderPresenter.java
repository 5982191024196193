package com.ixsalia.alipay.canceldialog;

import android.content.Context;
import android.os.Handler;

import com.ixsalia.util.HttpPostUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Cancels a payment at the gateway (POST the payment's parameters to the cancel URL) and tells
 * the handler: message CANCELED (arg1 1 when the gateway cancelled it, 0 when not).
 */
public class CancelOrderPresenter {

    public static final int CANCELED = 2;

    private final Context context;
    private final HashMap<String, String> params;
    private final Handler handler;

    public CancelOrderPresenter(Context context, HashMap<String, String> params, Handler handler) {
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    public void cancelOrder(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean canceled;
                try {
                    JSONObject answer = new JSONObject(HttpPostUtil.post(url, context, params));
                    canceled = "10000".equals(answer.optString("code")) || "SUCCESS".equals(answer.optString("result_code"));
                } catch (Exception e) {
                    canceled = false;
                }
                if (handler != null) {
                    handler.obtainMessage(CANCELED, canceled ? 1 : 0, 0).sendToTarget();
                }
            }
        }, "pay-cancel").start();
    }
}
