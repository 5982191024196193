/*
 * Sends JSON requests over a Netty channel. buildRequest packs the method code, result code, table
 * name, data, sender and current time into a JSON object. sendWithListener signs that object's
 * text with RequestSigner, then writes and flushes it. send does the same without a listener.
 */
package app.rpc;

import app.session.RequestSigner;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 请求发送者
 */

public class RequestSender {

    /**
     * 发送请求
     *
     * @param channel channel
     * @param method 请求方式
     * @param result 应答结果
     * @param table  表名
     * @param data   内容
     * @param from   请求方
     */
    public static void send(Channel channel, int method, int result, String table, String data, String from) {
        sendWithListener(channel, method, result, table, data, from, null);
    }

    public static void sendWithListener(Channel channel, int method, int result, String table, String data, String from, ChannelFutureListener listener) {
        JSONObject json = buildRequest(method, result, table, data, from);
        // The write is asynchronous: the future completes when the write finishes or fails, not
        // when any reply arrives.
        ChannelFuture responseFuture = channel.writeAndFlush(RequestSigner.sign(json.toString()));

        // With no listener, the outcome of the write is not observed here.
        if (listener != null) {
            responseFuture.addListener(listener);
        }
    }

    /**
     * 组装请求的数据结构
     */
    public static JSONObject buildRequest(int method, int result, String table, String data, String from) {
        JSONObject json = new JSONObject();

        // JSONException is only printed, so the object is always returned, possibly without the
        // fields after the failing put. A null table, data or from leaves that key out, because
        // JSONObject.put with null removes the key.
        try {
            // 请求方式
            json.put("method", method);
            // 应答结果
            json.put("result", result);
            // 表名
            json.put("table", table);
            // 消息内容
            json.put("data", data);
            // 请求方
            json.put("from", from);
            // 服务器时间
            json.put("servertime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


}
