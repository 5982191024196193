package com.ixsalia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.server.ServerConfig;
import app.util.HttpUtil;

/**
 * Requests to the version server made for a dialog, answered through its handler.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * Posts the feedback on a new feature (its text, the feedback type and the user's words) as a
     * form to the version server, on a thread of its own, and tells the handler: what 2 with the
     * answer's text when the server answered, what 0 when it answered with an error status, what 1
     * when no answer came.
     */
    public static void sendFeedback(Context context, final Handler handler, String feature, String sFeedbackType, String sFeatureDesc) {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("feature", feature));
        params.add(new BasicNameValuePair("sFeedbackType", sFeedbackType));
        params.add(new BasicNameValuePair("sFeatureDesc", sFeatureDesc));
        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    msg.obj = HttpUtil.post(ServerConfig.versionBaseUrl + "/version/feedback", params);
                    msg.what = 2;
                } catch (Exception e) {
                    // a request exception without a cause is an answer with an error status
                    msg.what = e.getCause() == null ? 0 : 1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
