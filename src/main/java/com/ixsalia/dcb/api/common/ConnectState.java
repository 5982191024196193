package com.ixsalia.dcb.api.common;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import java.io.Serializable;

import app.rpc.RequestSender;
import io.netty.channel.Channel;

/**
 * The state of the link to the desktop host and the messages over it.
 * state: -1 not connected (or searching), 0 disconnected, 1 connected, 2 several hosts found.
 * A message is one JSON object {method, result, table, data, from, servertime}; the host's
 * answers are handed to the screens as broadcasts with the extras "method", "isSuccess" (the
 * answer's result) and "data".
 */
public class ConnectState {

    public static volatile int state = -1;

    /**
     * Set when the stored address is known good, so the next connect skips checking it.
     */
    public static volatile boolean skipAddressCheck = false;

    /**
     * Every receiver id a host answer goes to; each screen picks the methods it knows.
     */
    public static final int[] ALL_RECEIVERS = {2001, 2002, 2003, 2004, 2008, 3005};

    public static String createRequest(Context context, int method, String data) {
        AppSettings settings = new AppSettings(context);
        String from = settings.getServerCode();
        return RequestSender.buildRequest(method, 0, settings.getServerName(), data, from).toString();
    }

    /**
     * Sends a request to the host; false when there is no live connection.
     */
    public static boolean send(String request) {
        Channel channel = ServerConnectService.clientHandler == null ? null
                : ServerConnectService.clientHandler.getChannel();
        if (channel == null || !channel.isActive()) {
            return false;
        }
        channel.writeAndFlush(request);
        return true;
    }

    public static void send(Context context, int[] receivers, int method, int isSuccess, Object data) {
        for (int receiver : receivers) {
            Intent intent = new Intent(BroadcastRegistrar.action(receiver));
            intent.setPackage(context.getPackageName());
            intent.putExtra("method", method);
            intent.putExtra("isSuccess", isSuccess);
            if (data instanceof String) {
                intent.putExtra("data", (String) data);
            } else if (data instanceof Serializable) {
                intent.putExtra("data", (Serializable) data);
            }
            context.sendBroadcast(intent);
        }
    }
}
