package com.ixsalia.wxpay.barcode;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.util.HttpPostUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Pays a scanned WeChat code: POSTs the payment to the gateway; result_code SUCCESS is paid,
 * err_code USERPAYING waits for the customer (the trade is then asked for every two seconds at
 * the query URL until trade_state SUCCESS or another end state), anything else failed; no answer
 * asks whether the customer has paid.
 */
public class BarcodePayPresenter {

    static final long INTERVAL = 2000;

    private final BarcodePayView view;
    private final String orderNo;

    public BarcodePayPresenter(Context context, BarcodePayView view, String orderNo) {
        this.view = view;
        this.orderNo = orderNo;
    }

    /** Runs on the caller's worker thread; the outcome is shown on the main thread. */
    public void pay(Context context, HashMap<String, String> params, String url) {
        JSONObject answer = parse(HttpPostUtil.post(url, context, params));
        HashMap<String, String> query = new HashMap<>();
        query.put("out_trade_no", orderNo);
        query.put("shop_id", params.get("shop_id"));
        while (answer != null && isWaiting(answer) && !view.getCancelStatus()) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            answer = parse(HttpPostUtil.post(IndustryConstants.WECHAT_QUERY_URL, context, query));
        }
        final JSONObject result = answer;
        RootApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    view.serverErrorView();
                } else if (result.has("trade_state") ? "SUCCESS".equals(result.optString("trade_state"))
                        : "SUCCESS".equals(result.optString("result_code"))) {
                    view.paySuccessView();
                } else {
                    view.setPayStatus(false);
                    view.tradeFailView();
                }
            }
        });
    }

    private static boolean isWaiting(JSONObject answer) {
        return "USERPAYING".equals(answer.optString("err_code")) || "USERPAYING".equals(answer.optString("trade_state"))
                || "NOTPAY".equals(answer.optString("trade_state"));
    }

    private static JSONObject parse(String answer) {
        try {
            return new JSONObject(answer);
        } catch (Exception e) {
            return null;
        }
    }
}
