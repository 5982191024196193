package com.ixsalia.message;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.config2.ApiConfig;
import device.DeviceIdHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's end of the message system: once started it keeps fetching the messages queued for
 * this device ({@link ApiConfig#mnsEndpoint}{@code queues/<device id>/messages}, answered with a
 * JSON array of {"service": name, "message": text}) and hands each to the listeners that accept
 * its service, on the fetching thread. stop() ends the fetching.
 */
public class MessageSystemFacade {

    /** Sees the messages of the services it accepts. */
    public interface MessageListener {
        boolean accept(String serviceReceiveFrom);

        void onMessage(String message);
    }

    public static final class Config {
        final ConnectionConfig connectionConfig;

        private Config(Builder builder) {
            connectionConfig = builder.connectionConfig != null
                    ? builder.connectionConfig : new ConnectionConfig.Builder().build();
        }

        public static final class Builder {
            private ConnectionConfig connectionConfig;

            public Builder connectionConfig(ConnectionConfig connectionConfig) {
                this.connectionConfig = connectionConfig;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    private static final String TAG = "MessageSystemFacade";
    /** Pause between two fetches, and after a failed one. */
    private static final long PAUSE_MILLIS = 5000;

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient client;
    private volatile Thread worker;

    public MessageSystemFacade(Context context, Config config) {
        long timeout = config.connectionConfig.timeoutMillis;
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void registerListener(MessageListener listener) {
        listeners.add(listener);
    }

    /** Starts fetching; a second start while running does nothing. */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::fetchLoop, TAG);
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void stop() {
        Thread running = worker;
        worker = null;
        if (running != null) {
            running.interrupt();
        }
    }

    private void fetchLoop() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            try {
                dispatch(fetch());
            } catch (Exception e) {
                Log.d(TAG, "fetch failed: " + e);
            }
            try {
                Thread.sleep(PAUSE_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private String fetch() throws IOException {
        String url = ApiConfig.mnsEndpoint + "queues/" + DeviceIdHelper.getDeviceID() + "/messages";
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return body.string();
        }
    }

    void dispatch(String answer) throws Exception {
        JSONArray messages = new JSONArray(answer);
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            String service = message.optString("service");
            for (MessageListener listener : listeners) {
                if (listener.accept(service)) {
                    listener.onMessage(message.optString("message"));
                }
            }
        }
    }
}
