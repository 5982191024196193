package com.ixsalia.agate.util;

import android.os.Handler;
import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.util.List;

import app.util.HttpUtil;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Posts a request on a thread of its own and tells the handler: what 1 when the server answered
 * (arg1 1 when it accepted, 0 when it refused; obj its data on acceptance, else its message),
 * what -1 when no answer came.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    /**
     * An encoded request (DataParser), sent as the form field the backend reads encoded content
     * from.
     */
    public static void post(final String url, final String encoded, final Handler handler) {
        List<NameValuePair> params = HttpUtil.buildParams(encoded);
        send(URLEncodedUtils.format(params, "UTF-8"), url, HttpClient2.MODE_FORM, handler);
    }

    /**
     * A request of the logged-in account, sent as JSON.
     */
    public static void post(final String url, final ApiRequest request, final Handler handler) {
        send(request.toBody(), url, HttpClient2.MODE_JSON, handler);
    }

    private static void send(final String body, final String url, final int mode, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    ApiResponse response = HttpClient2.apiClient.request(body, url, mode);
                    msg.what = 1;
                    msg.arg1 = response.isSuccess() ? 1 : 0;
                    msg.obj = response.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
