/*
 * Builds JSON request payloads from the stored user credentials and device details, and writes
 * signed payloads to the shared connection channel. buildPayload produces the string. send and
 * sendWithListener sign it and write it only while the channel is active; otherwise they drop it
 * silently.
 */
package app.request;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.session.RequestSigner;

import com.ixsalia.util.IxsaliaPreferenceManager;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.connection.ConnectionHolder;

public class RequestBuilder {

    public static String buildPayload(Context context, int method, String data) {
        JSONObject payload = new JSONObject();
        IxsaliaPreferenceManager session = new IxsaliaPreferenceManager(context);

        try {
            payload.put("phone", session.getUserPhone());
            payload.put("pwd", session.getUserPassword().trim());
            payload.put("method", method);
            payload.put("device", "android");
            payload.put("brand", Build.BRAND);
            // getDeviceId requires the READ_PHONE_STATE permission and otherwise throws
            // SecurityException, which is not caught here.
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
            ConnectionHolder.getInstance().channel.writeAndFlush(json);
        }
    }

    public static void sendWithListener(String json, ChannelFutureListener listener) {
        json = RequestSigner.sign(json);

        if (ConnectionHolder.isChannelActive()) {
            ChannelFuture future = ConnectionHolder.getInstance().channel.writeAndFlush(json);
            // A null listener is allowed; the write still happens, just unobserved.
            if (listener != null)
                future.addListener(listener);
        }
    }
}
