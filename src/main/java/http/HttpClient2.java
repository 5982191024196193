package http;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client for the backend API, one shared instance (apiClient), plain HTTP through OkHttp.
 *
 * Requests are POSTs to the URL the caller gives; the mode argument picks the body's type:
 * MODE_JSON (1) sends "application/json; charset=utf-8", MODE_FORM (0) sends
 * "application/x-www-form-urlencoded". A body built by buildParams is a JSON object.
 * An answer read into an ApiResponse is a JSON object {"result": boolean, "msg_no": int,
 * "message": string, "data": any}.
 */
public class HttpClient2 {
    public static final int MODE_FORM = 0;
    public static final int MODE_JSON = 1;

    private static final String TAG = "HttpClient2";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static final HttpClient2 apiClient = new HttpClient2();

    private static ParamsBuilder paramsBuilder;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private boolean logEnabled = true;

    private HttpClient2() {
    }

    public static void setParamsBuilder(ParamsBuilder builder) {
        paramsBuilder = builder;
    }

    /**
     * Whether requests and answers are written to the log (off for requests that carry passwords).
     */
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * The request body for params: the ParamsBuilder's text, or the parameters alone as a JSON
     * object while none is set.
     */
    public String buildParams(Map<String, ?> params) throws JSONException {
        HashMap<String, Object> copy = new HashMap<>(params);
        if (paramsBuilder == null) {
            return new JSONObject(copy).toString();
        }
        return paramsBuilder.buildParams(copy);
    }

    /**
     * POSTs body to url and reads the answer into an ApiResponse: success is "result", code is
     * "msg_no", message is "data" (as JSON text, "" when absent) on success and "message" otherwise.
     */
    public ApiResponse request(String body, String url, int mode) throws RequestException {
        String text = requestString(body, url, mode);
        try {
            JSONObject answer = new JSONObject(text);
            boolean success = answer.optBoolean("result");
            int code = answer.optInt("msg_no");
            if (!success) {
                return new ApiResponse(false, code, answer.optString("message"));
            }
            Object data = answer.opt("data");
            return new ApiResponse(true, code, data == null || data == JSONObject.NULL ? "" : data.toString());
        } catch (JSONException e) {
            throw new RequestException("answer of " + url + " is not a JSON object", e);
        }
    }

    /**
     * POSTs body to url and returns the answer's text as it came.
     */
    public String requestString(String body, String url, int mode) throws RequestException {
        MediaType type = mode == MODE_FORM ? FORM : JSON;
        log("POST " + url + " " + body);
        return execute(new Request.Builder().url(url).post(RequestBody.create(type, body)).build());
    }

    /**
     * POSTs params to url as they are (no ParamsBuilder): form fields in MODE_FORM, a JSON object
     * otherwise. Returns the answer's text as it came.
     */
    public String requestString(Map<String, ?> params, String url, int mode) throws RequestException {
        if (mode != MODE_FORM) {
            return requestString(new JSONObject(new HashMap<String, Object>(params)).toString(), url, mode);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        log("POST " + url + " " + params);
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * GETs url and returns the answer's text as it came.
     */
    public String get(String url) throws RequestException {
        log("GET " + url);
        return execute(new Request.Builder().url(url).get().build());
    }

    private String execute(Request request) throws RequestException {
        try (Response response = okHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            log(response.code() + " " + text);
            if (!response.isSuccessful()) {
                throw new RequestException("HTTP " + response.code() + " from " + request.url());
            }
            return text;
        } catch (RequestException e) {
            throw e;
        } catch (IOException e) {
            throw new RequestException("request to " + request.url() + " failed", e);
        }
    }

    private void log(String text) {
        if (logEnabled) {
            Log.d(TAG, text);
        }
    }
}
