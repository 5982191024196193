package com.ixsalia.alipay.barcode;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.util.HttpPostUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Pays a scanned Alipay code: POSTs the payment (out_trade_no, auth_code, subject, total_amount,
 * shop_id) to the gateway; code 10000 is paid, 10003 waits for the customer (the trade is then
 * asked for every two seconds at the query URL until TRADE_SUCCESS or it is closed), anything else
 * failed; no answer asks whether the customer has paid.
 */
public class PayPresenter {

    static final long INTERVAL = 2000;

    private final BarcodePayView view;
    private final String sOrderNo;

    public PayPresenter(Context context, BarcodePayView view, String sOrderNo) {
        this.view = view;
        this.sOrderNo = sOrderNo;
    }

    /** Runs on the caller's worker thread; the outcome is shown on the main thread. */
    public void request(Context context, HashMap<String, String> hmParas, String url) {
        JSONObject answer = parse(HttpPostUtil.post(url, context, hmParas));
        HashMap<String, String> query = new HashMap<>();
        query.put("out_trade_no", sOrderNo);
        query.put("shop_id", hmParas.get("shop_id"));
        while (answer != null && isWaiting(answer) && !view.getCancelStatus()) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            answer = parse(HttpPostUtil.post(IndustryConstants.ALIPAY_QUERY_URL, context, query));
        }
        final JSONObject result = answer;
        RootApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    view.serverErrorView();
                } else if ("10000".equals(result.optString("code")) && !isWaiting(result)
                        && (!result.has("trade_status") || "TRADE_SUCCESS".equals(result.optString("trade_status")))) {
                    view.paySuccessView();
                } else {
                    view.setPayStatus(false);
                    if (result.has("sub_msg")) {
                        view.configError(result.optString("sub_msg"));
                    } else {
                        view.tradeFailView();
                    }
                }
            }
        });
    }

    private static boolean isWaiting(JSONObject answer) {
        return "10003".equals(answer.optString("code")) || "WAIT_BUYER_PAY".equals(answer.optString("trade_status"));
    }

    private static JSONObject parse(String answer) {
        try {
            return new JSONObject(answer);
        } catch (Exception e) {
            return null;
        }
    }
}
