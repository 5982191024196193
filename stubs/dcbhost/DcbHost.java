// Stand-in for the desktop cash-register host ("dcb") that the catering app links to over the LAN
// (a separate program, not part of this build): a small Netty server speaking the app's framing
// (4-byte length, UTF-8 JSON {method, result, table, data, from, servertime}) and answering from
// the areas, tables, products and orders it holds. The "data" of table and order answers is
// Base64 text, as the app decodes it; the older host tab (ServerConnectFragment) reads its list
// of submitted orders (2005) and an order asked for by its id (2006 {"_id"}) as plain JSON.
package dcbhost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

public class DcbHost {

    public static class Area {
        public final long id;
        public final String name;

        Area(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Table {
        public final long id;
        public final long areaId;
        public final String name;
        public int status;
        public int persons;
        public long openTime;
        public String orderId = "";

        Table(long id, long areaId, String name) {
            this.id = id;
            this.areaId = areaId;
            this.name = name;
        }
    }

    public static class Order {
        public final String id;
        public long tableId;
        public int persons;
        public JSONArray items;
        public double amount;
        public boolean settled;
        public String payType = "";
        public double paid;

        Order(String id) {
            this.id = id;
        }
    }

    /** The tills a phone may register under (1005). */
    public final List<String> tills = new CopyOnWriteArrayList<>();
    public final Map<Long, Area> areas = new LinkedHashMap<>();
    public final Map<Long, Table> tables = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Product data handed out on a sync (3001): {types, products, attributes, meal_set_items}. */
    public JSONObject products = new JSONObject();
    /** Every request received, in order. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final List<Channel> clients = new CopyOnWriteArrayList<>();
    private int nextOrder = 1;

    private java.net.DatagramSocket search;
    /** The UDP port the host answers LAN searches on ("dcb-search"). */
    public int searchPort;

    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel server;
    public int port;

    public Area addArea(long id, String name) {
        Area area = new Area(id, name);
        areas.put(id, area);
        return area;
    }

    public Table addTable(long id, long areaId, String name) {
        Table table = new Table(id, areaId, name);
        tables.put(id, table);
        return table;
    }

    public DcbHost start() throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        server = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                        ch.pipeline().addLast(new LengthFieldPrepender(4));
                        ch.pipeline().addLast(new StringDecoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new StringEncoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        port = ((java.net.InetSocketAddress) server.localAddress()).getPort();
        try {
            search = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        } catch (java.net.SocketException e) {
            throw new IllegalStateException(e);
        }
        searchPort = search.getLocalPort();
        Thread answering = new Thread(() -> {
            byte[] buffer = new byte[64];
            while (!search.isClosed()) {
                try {
                    java.net.DatagramPacket probe = new java.net.DatagramPacket(buffer, buffer.length);
                    search.receive(probe);
                    if ("dcb-search".equals(new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8))) {
                        byte[] answer = "dcb".getBytes(StandardCharsets.UTF_8);
                        search.send(new java.net.DatagramPacket(answer, answer.length, probe.getSocketAddress()));
                    }
                } catch (java.io.IOException e) {
                    return;
                }
            }
        }, "dcb-search");
        answering.setDaemon(true);
        answering.start();
        return this;
    }

    public void stop() {
        if (search != null) {
            search.close();
        }
        for (Channel client : clients) {
            client.close().syncUninterruptibly();
        }
        if (server != null) {
            server.close().syncUninterruptibly();
            boss.shutdownGracefully();
            workers.shutdownGracefully();
        }
    }

    /** Opens a table with an order (as a till of the host would); returns the order. */
    public Order openOrder(long tableId, int persons, JSONArray items) throws JSONException {
        JSONObject header = new JSONObject().put("order_id", "").put("table_id", tableId).put("persons", persons);
        String[] result = takeOrder(2002, new JSONObject().put("header", header).put("item", items));
        return result[0].equals("-1") ? orders.get(new JSONObject(decode(result[1])).getJSONObject("header").getString("order_id")) : null;
    }

    /** Drops every connected phone (as when the host goes away). */
    public void dropClients() {
        for (Channel client : clients) {
            client.close().syncUninterruptibly();
        }
    }

    public int clientCount() {
        return clients.size();
    }

    /** Tells the phones to ask for the tables again (3006). */
    public void pushReRequest() {
        for (Channel client : clients) {
            client.writeAndFlush(message(3006, -1, ""));
        }
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }

    static String message(int method, int result, String data) {
        try {
            return new JSONObject().put("method", method).put("result", result).put("table", "")
                    .put("data", data).put("from", "dcb").put("servertime", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Areas and tables as the phones read them. */
    public synchronized String tableData() throws JSONException {
        JSONArray areaRows = new JSONArray();
        for (Area area : areas.values()) {
            areaRows.put(new JSONObject().put("id", area.id).put("name", area.name));
        }
        JSONArray tableRows = new JSONArray();
        for (Table table : tables.values()) {
            tableRows.put(new JSONObject().put("id", table.id).put("area_id", table.areaId).put("name", table.name)
                    .put("status", table.status).put("persons", table.persons).put("open_time", table.openTime)
                    .put("order_id", table.orderId));
        }
        return new JSONObject().put("areas", areaRows).put("tables", tableRows).toString();
    }

    private synchronized JSONObject orderJson(Order order) throws JSONException {
        Table table = tables.get(order.tableId);
        JSONObject header = new JSONObject().put("order_id", order.id).put("table_id", order.tableId)
                .put("table_name", table == null ? "" : table.name).put("persons", order.persons)
                .put("amount", order.amount).put("settled", order.settled);
        return new JSONObject().put("header", header).put("item", order.items).put("changed_item", new JSONArray());
    }

    private static double amountOf(JSONArray items) throws JSONException {
        double amount = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            amount += item.optDouble("qty", 0) * item.optDouble("price", 0);
        }
        return Math.round(amount * 100) / 100.0;
    }

    /** An order (2002 new, 2007 edit): header {order_id, table_id, previous_table_id, persons}, item [...]. */
    private synchronized String[] takeOrder(int method, JSONObject order) throws JSONException {
        JSONObject header = order.getJSONObject("header");
        long tableId = header.getLong("table_id");
        Table table = tables.get(tableId);
        if (table == null) {
            return new String[]{"-4", ""};
        }
        String orderId = header.optString("order_id", "");
        Order existing = orders.get(orderId);
        if (table.status == 2 && (existing == null || existing.tableId != tableId)) {
            return new String[]{"-3", ""};
        }
        if (existing == null) {
            if (method == 2007) {
                return new String[]{"-2", ""};
            }
            existing = new Order(String.valueOf(nextOrder++));
            orders.put(existing.id, existing);
            table.openTime = System.currentTimeMillis();
        } else if (existing.tableId != tableId) {
            Table previous = tables.get(existing.tableId);
            if (previous != null) {
                previous.status = 0;
                previous.persons = 0;
                previous.orderId = "";
                table.openTime = previous.openTime;
                previous.openTime = 0;
            }
        }
        existing.tableId = tableId;
        existing.persons = header.optInt("persons", 0);
        existing.items = order.getJSONArray("item");
        existing.amount = amountOf(existing.items);
        table.status = 2;
        table.persons = existing.persons;
        table.orderId = existing.id;
        return new String[]{"-1", encode(orderJson(existing).toString())};
    }

    /** A settlement (3004): {order_id, pay_type, amount, discount (percent), paid}. */
    private synchronized int settle(JSONObject pay) throws JSONException {
        Order order = orders.get(pay.getString("order_id"));
        if (order == null || order.settled) {
            return -3;
        }
        double paid = pay.optDouble("paid", 0);
        if (paid + 0.005 < pay.optDouble("amount", order.amount) * pay.optDouble("discount", 100) / 100) {
            return -2;
        }
        order.settled = true;
        order.payType = pay.optString("pay_type");
        order.paid = paid;
        Table table = tables.get(order.tableId);
        if (table != null) {
            table.status = 0;
            table.persons = 0;
            table.openTime = 0;
            table.orderId = "";
        }
        return -1;
    }

    /** The orders not settled: [{_id, sTableNO, sProductNames, time}]. */
    private synchronized String orderList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Order order : orders.values()) {
            if (!order.settled) {
                Table table = tables.get(order.tableId);
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < order.items.length(); i++) {
                    names.append(i == 0 ? "" : ",").append(order.items.getJSONObject(i).getString("name"));
                }
                list.put(new JSONObject().put("_id", order.id).put("sTableNO", table == null ? "" : table.name)
                        .put("sProductNames", names.toString()).put("time", table == null ? 0 : table.openTime));
            }
        }
        return list.toString();
    }

    /**
     * An order as the host tab reads it: {sOrderID, sTableNO, sSumAmount, data: the text of
     * [{_id, sProductName (its tastes after it in []), oid, itemNo, dateTime, nFoodCategory, nBuyNumber}]}.
     */
    private synchronized String orderDetail(String orderId) throws JSONException {
        Order order = orders.get(orderId);
        Table table = order == null ? null : tables.get(order.tableId);
        if (table == null) {
            return "";
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < order.items.length(); i++) {
            JSONObject item = order.items.getJSONObject(i);
            String taste = item.optString("taste");
            items.put(new JSONObject().put("_id", String.valueOf(item.getLong("id")))
                    .put("sProductName", item.getString("name") + (taste.isEmpty() ? "" : "[" + taste + "]"))
                    .put("oid", order.id).put("itemNo", i + 1).put("dateTime", table.openTime)
                    .put("nFoodCategory", item.optInt("category")).put("nBuyNumber", item.optDouble("qty")));
        }
        return new JSONObject().put("sOrderID", order.id).put("sTableNO", table.name)
                .put("sSumAmount", order.amount).put("data", items.toString()).toString();
    }

    private String answer(JSONObject request) throws JSONException {
        int method = request.getInt("method");
        String data = request.optString("data", "");
        switch (method) {
            case 1005:
                if (data.isEmpty() || tills.contains(new JSONObject(data).optString("code"))) {
                    return message(1005, 1, "");
                }
                return message(1005, 2, new JSONArray(tills).toString());
            case 3001:
                return message(3001, 1, encode(products.toString()));
            case 3002:
            case 3003:
                return message(method, -1, encode(tableData()));
            case 2002:
            case 2007: {
                String[] result = takeOrder(method, new JSONObject(data));
                return message(method, Integer.parseInt(result[0]), result[1]);
            }
            case 2005:
                return message(2005, -1, orderList());
            case 2006: {
                if (data.startsWith("{")) {
                    String detail = orderDetail(new JSONObject(data).getString("_id"));
                    return message(2006, detail.isEmpty() ? -3 : -1, detail);
                }
                Table table = tables.get(Long.parseLong(data));
                Order order = table == null ? null : orders.get(table.orderId);
                if (order == null) {
                    return message(2006, -3, "");
                }
                return message(2006, -1, encode(orderJson(order).toString()));
            }
            case 3004: {
                JSONObject pay = new JSONObject(data);
                int result = settle(pay);
                Order order = orders.get(pay.optString("order_id"));
                return message(3004, result, result == -1 ? encode(orderJson(order).toString()) : "");
            }
            default:
                return message(method, -2, "");
        }
    }

    private class Handler extends SimpleChannelInboundHandler<String> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            clients.add(ctx.channel());
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            clients.remove(ctx.channel());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
            JSONObject request = new JSONObject(msg);
            received.add(request);
            ctx.writeAndFlush(answer(request));
        }
    }

    /** The requests received with the given method. */
    public List<JSONObject> received(int method) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject request : received) {
            if (request.optInt("method") == method) {
                list.add(request);
            }
        }
        return list;
    }
}
