package app.request;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.session.RequestSigner;
import app.session.UserSession;

import io.netty.channel.i_2;
import io.netty.channel.j_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.connection.ConnectionHolder;

public class RequestBuilder {

    public static String buildPayload(Context context, int method, String data) {
        JSONObject payload = new JSONObject();
        UserSession session = new UserSession(context);

        try {
            payload.put("phone", session.getPhone());
            payload.put("pwd", session.getPassword().trim());
            payload.put("method", method);
            payload.put("device", "android");
            payload.put("brand", Build.BRAND);
            payload.put("imei", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            payload.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    public static void send(String json) {

        json = RequestSigner.sign(json);

        if (ConnectionHolder.isChannelActive()) {
            ConnectionHolder.getInstance().channel.h(json);
        }
    }

    public static void sendWithListener(String json, j_2 lis) {
        json = RequestSigner.sign(json);

        if (ConnectionHolder.isChannelActive()) {
            i_2 cf = ConnectionHolder.getInstance().channel.h(json);
            if (lis != null)
                cf.a(lis);
        }
    }
}
