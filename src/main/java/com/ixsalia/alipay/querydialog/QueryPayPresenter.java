package com.ixsalia.alipay.querydialog;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.HttpPostUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the gateway every two seconds whether the QR payment was made (POST the payment's
 * parameters to the query URL; paid when the answer says trade_status TRADE_SUCCESS for Alipay
 * or trade_state SUCCESS for WeChat), and then tells the listener once.
 */
public class QueryPayPresenter {

    static final long INTERVAL = 2000;

    private final Context context;
    private volatile boolean stopped;

    public QueryPayPresenter(Context context, final PayQueryListener listener, final HashMap<String, String> params, final String url) {
        this.context = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    if (isPaid(HttpPostUtil.post(url, QueryPayPresenter.this.context, params))) {
                        stopped = true;
                        RootApplication.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.confirm();
                            }
                        });
                        return;
                    }
                    try {
                        Thread.sleep(INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "pay-query").start();
    }

    static boolean isPaid(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            return "TRADE_SUCCESS".equals(json.optString("trade_status")) || "SUCCESS".equals(json.optString("trade_state"));
        } catch (Exception e) {
            return false;
        }
    }

    public void stopQuery() {
        stopped = true;
    }
}
