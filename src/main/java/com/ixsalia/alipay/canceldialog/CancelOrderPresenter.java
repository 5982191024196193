package com.ixsalia.alipay.canceldialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.util.HttpPostUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Cancels a payment at the gateway (POST the payment's parameters to the cancel URL): shows the
 * cancelling in a CancelOrderDialog (cancelling, cancelled, failed with retry, network error) and
 * tells the handler: message CANCELED (arg1 1 when the gateway cancelled it, 0 when not).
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
        final CancelOrderDialog view = new CancelOrderDialog(context, params, handler, url);
        view.show();
        view.cancelingView();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = HttpPostUtil.post(url, context, params);
                boolean answer;
                try {
                    JSONObject json = new JSONObject(body);
                    answer = "10000".equals(json.optString("code")) || "SUCCESS".equals(json.optString("result_code"));
                } catch (Exception e) {
                    answer = false;
                }
                final boolean canceled = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled) {
                            view.cancelSuccessView();
                        } else if (body.isEmpty()) {
                            view.settingWifi();
                        } else {
                            view.cancelFailView();
                        }
                    }
                });
                if (handler != null) {
                    handler.obtainMessage(CANCELED, canceled ? 1 : 0, 0).sendToTarget();
                }
            }
        }, "pay-cancel").start();
    }
}
