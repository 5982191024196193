package com.ixsalia.agate.order.opentable;

import android.content.Context;
import android.util.Log;

import com.ixsalia.agate.message.DeviceIdRegistrar;

import java.util.HashMap;

import app.config2.ApiConfig;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Table service of the logged-in shop: start() registers this device with the open-table server
 * (POST {device_id} to ApiConfig.deviceRegisterUrl, on a worker thread), so the table and order
 * changes of the shop are pushed to it.
 */
public final class OpenTableManager {

    private static OpenTableManager instance;

    private final Context context;

    private OpenTableManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OpenTableManager getInstance(Context context) {
        if (instance == null) {
            instance = new OpenTableManager(context);
        }
        return instance;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("device_id", DeviceIdRegistrar.getDeviceId());
                    HttpClient2 client = HttpClient2.apiClient;
                    ApiResponse response = client.request(client.buildParams(params), ApiConfig.deviceRegisterUrl, HttpClient2.MODE_JSON);
                    Log.d("OpenTableManager", "device registered: " + response.isSuccess());
                } catch (Exception e) {
                    Log.d("OpenTableManager", "device registration failed: " + e);
                }
            }
        }, "open-table").start();
    }
}
