package com.ixsalia.agate.order.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.agate.order.confirm.helper.OrderConfirmHelper;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmSubmitter;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.settlement.OrderSettlementCallback;
import com.ixsalia.agate.order.settlement.PaymentCallbacks;
import com.ixsalia.entity.PayTypeItem;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.network.NetworkResult;
import com.ixsalia.dcb.api.common.ConnectState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.server.ServerConfig;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Sends orders and table requests. Through the desktop host (order mode 1) a request goes over the
 * link and its answer comes back as a broadcast (2002 new order, 2007 changed order, 3003
 * tables, 3004 settlement). Online (order mode 0) it is a POST to the vendor's server
 * (ServerConfig.openTableUrl + "order/submit" {order}, + "table/list" {}, + "order/pay" {order_id,
 * pay_type, amount, discount, paid}) whose answer goes to the callback on the main thread.
 */
public class OrderPaymentRepository implements OrderSubmitter, OrderPayment {

    private final Context context;

    public OrderPaymentRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    private void post(final String path, final HashMap<String, Object> params, final OrderSettlementCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkResult result;
                try {
                    HttpClient2 client = HttpClient2.apiClient;
                    ApiResponse response = client.request(client.buildParams(params), ServerConfig.openTableUrl + path, HttpClient2.MODE_JSON);
                    result = new NetworkResult(response.isSuccess(), response.getMessage());
                } catch (Exception e) {
                    result = new NetworkResult(false, String.valueOf(e.getMessage()));
                }
                final NetworkResult answer = result;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(answer);
                        }
                    });
                }
            }
        }, "order-request").start();
    }

    @Override
    public void submit(boolean isEdited, OrderConfirmHelper.ConfirmCallback confirmCallback, ArrayList<ProductEntity> products,
                       ArrayList<ProductEntity> initialProducts, OrderSettlementCallback callback) {
        OrderConfirmHelper helper = new OrderConfirmSubmitter(context, confirmCallback);
        JSONObject order;
        try {
            OrderConfirmHelper.OrderChangeData data = helper.buildChangeData(products, initialProducts,
                    OpenTableLoader.getInstance(context).getCurrentTable());
            order = helper.toJson(data.getHeader(), data.getItems(), data.getChangedItems());
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(new NetworkResult(false, e.getMessage()));
            }
            return;
        }
        if (new AppSettings(context).isOnlineMode()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("order", order.toString());
            post("order/submit", params, callback);
        } else {
            ConnectState.send(ConnectState.createRequest(context, isEdited ? 2007 : 2002, order.toString()));
        }
    }

    @Override
    public void load(boolean isManual, OrderSettlementCallback callback) {
        if (new AppSettings(context).isOnlineMode()) {
            post("table/list", new HashMap<String, Object>(), callback);
        } else {
            ConnectState.send(ConnectState.createRequest(context, 3003, ""));
        }
    }

    /**
     * Settles an order (the order JSON of the confirm screen) with one way to pay: the host (or the
     * server) books it, and for the host the answer comes as broadcast 3004.
     */
    public void pay(Context context, String order, PayTypeItem payTypeItem, final PaymentCallbacks.PayResultCallback callback,
                    OrderConfirmHelper.ConfirmCallback confirmCallback) {
        HashMap<String, Object> payment = new HashMap<>();
        try {
            payment.put("order_id", new JSONObject(order).getJSONObject("header").optString("order_id"));
        } catch (JSONException | NullPointerException e) {
            payment.put("order_id", "");
        }
        payment.put("pay_type", payTypeItem.payTypeId);
        payment.put("amount", payTypeItem.amount);
        payment.put("discount", payTypeItem.discount);
        payment.put("paid", payTypeItem.paidAmount);
        callback.onPayStarted();
        if (new AppSettings(this.context).isOnlineMode()) {
            post("order/pay", payment, new OrderSettlementCallback() {
                @Override
                public void onResult(NetworkResult networkResult) {
                    callback.onPayFinished(networkResult.success);
                }
            });
        } else {
            ConnectState.send(ConnectState.createRequest(this.context, 3004, new JSONObject(payment).toString()));
        }
    }
}
