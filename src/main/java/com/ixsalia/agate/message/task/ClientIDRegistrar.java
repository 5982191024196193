package com.ixsalia.agate.message.task;

import android.util.Log;

import java.util.HashMap;

import app.config2.ApiConfig;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Registers the push client id of this device with the server, so orders can be pushed to it.
 * POSTs {device_id, client_id} (with the account's phone, password and shop id) to
 * ApiConfig.deviceRegisterUrl on a worker thread.
 */
public class ClientIDRegistrar {

    private static final String TAG = "ClientIDRegistrar";

    public void execute(final String deviceId, final String clientId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("device_id", deviceId);
                    params.put("client_id", clientId);
                    HttpClient2 client = HttpClient2.apiClient;
                    ApiResponse response = client.request(client.buildParams(params), ApiConfig.deviceRegisterUrl, HttpClient2.MODE_JSON);
                    Log.d(TAG, "register " + clientId + ": " + response.isSuccess());
                } catch (Exception e) {
                    Log.d(TAG, "register " + clientId + " failed: " + e);
                }
            }
        }, TAG).start();
    }
}
