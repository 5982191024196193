package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Map;

import http.HttpClient2;
import http.RequestException;

/**
 * Plain requests to the vendor server through the shared client. The answer's text is returned as
 * it came; a request that fails (no connection, HTTP error) gives "", which callers treat as no
 * answer.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * POSTs params as form fields (they already carry the account fields).
     */
    public static String post(String url, Context context, Map<String, ?> params) {
        try {
            return HttpClient2.apiClient.requestString(params, url, HttpClient2.MODE_FORM);
        } catch (RequestException e) {
            Log.e(TAG, "post " + url, e);
            return "";
        }
    }

    /**
     * POSTs json as the request body.
     */
    public static String post(String url, String json) {
        try {
            return HttpClient2.apiClient.requestString(json, url, HttpClient2.MODE_JSON);
        } catch (RequestException e) {
            Log.e(TAG, "post " + url, e);
            return "";
        }
    }

    public static String postJson(String url, String json) {
        return post(url, json);
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
