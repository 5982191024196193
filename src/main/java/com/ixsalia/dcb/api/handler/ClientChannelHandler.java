package com.ixsalia.dcb.api.handler;

import android.content.Context;

import com.ixsalia.agate.message.DeviceIdRegistrar;
import com.ixsalia.agate.order.create.OrderCreator;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.DataParser;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.dcb.api.client.DcbConfig;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * The client end of the link to the desktop host. On connect it registers this device (1005 with
 * the till code it answers to); every answer of the host is handed to the screens as a broadcast.
 * 1005 answers set the link state: 1 registered, 2 choose a till (data: the host's tills),
 * 3 log in again. A 3001 answer (product sync) is stored in the local product database first.
 * Idle writing sends a ping (1005); a minute without anything read closes the link.
 */
@ChannelHandler.Sharable
public class ClientChannelHandler extends SimpleChannelInboundHandler<String> {

    private final Context context;
    private volatile Channel channel;

    public ClientChannelHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public Channel getChannel() {
        return channel;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        channel = ctx.channel();
        AppSettings settings = new AppSettings(context);
        JSONObject register = new JSONObject();
        register.put("name", settings.getServerName());
        register.put("code", settings.getServerCode());
        register.put("device", DeviceIdRegistrar.getDeviceId());
        ctx.writeAndFlush(ConnectState.createRequest(context, 1005, register.toString()));
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        IpStore.info("_client", "disconnected");
        // A link a reconnect has already replaced (the service holds a newer handler) leaves the
        // state to the new one.
        if (ConnectState.state == 1 && (ServerConnectService.clientHandler == null || ServerConnectService.clientHandler == this)) {
            ConnectState.state = 0;
        }
        ConnectState.send(context, ConnectState.ALL_RECEIVERS, 1005, 0, "");
        super.channelInactive(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        JSONObject json = new JSONObject(msg);
        int method = json.getInt("method");
        int result = json.optInt("result");
        String data = json.optString("data");
        if (method == 1005) {
            if (result == 1) {
                ConnectState.state = 1;
                new AppSettings(context).setServerValid(true);
            } else if (result == 2) {
                ConnectState.state = 2;
                JSONArray names = new JSONArray(data);
                ArrayList<String> tills = new ArrayList<>();
                for (int i = 0; i < names.length(); i++) {
                    tills.add(names.getString(i));
                }
                ConnectState.send(context, ConnectState.ALL_RECEIVERS, method, result, tills);
                return;
            }
        } else if (method == 3001) {
            DcbConfig.isSyncing = false;
            if (result == 1) {
                OrderCreator.saveSyncData(context, DataParser.parse(data));
            }
        }
        ConnectState.send(context, ConnectState.ALL_RECEIVERS, method, result, data);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState idle = ((IdleStateEvent) evt).state();
            if (idle == IdleState.READER_IDLE) {
                ctx.close();
            } else {
                ctx.writeAndFlush(ConnectState.createRequest(context, 1005, ""));
            }
            return;
        }
        super.userEventTriggered(ctx, evt);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        IpStore.logError("host link: " + cause);
        ctx.close();
    }
}
