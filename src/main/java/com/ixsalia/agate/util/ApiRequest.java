package com.ixsalia.agate.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import http.HttpClient2;

/**
 * A request of the logged-in account to the backend: its code and its data.
 */
public class ApiRequest {

    private final int code;
    private final JSONObject data;

    public ApiRequest(Context context, int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }

    /**
     * The body: the account (phone, password, shop id), "code" and "data".
     */
    String toBody() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("data", data);
        try {
            return HttpClient2.apiClient.buildParams(params);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
