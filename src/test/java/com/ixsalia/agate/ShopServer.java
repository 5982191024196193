package com.ixsalia.agate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import http.HttpClient2;
import okhttp3.OkHttpClient;
import vendorserver.VendorServer;

/**
 * The vendor's server for the catering assistant's tests: the stand-in transport with the routes
 * the shell calls, answering from the accounts and shop figures it holds. Tests start it before
 * the application is made (LazyApplication), since the HTTP client the application sets up trusts
 * the stand-in's certificate only when the JVM points at it first.
 */
final class ShopServer {

    static final class Account {
        final String phone;
        final String password;
        final String shopId;
        final String shopName;
        final String role;
        /** The chain the shop belongs to; "" for a shop on its own. */
        String companyId = "";

        Account(String phone, String password, String shopId, String shopName, String role) {
            this.phone = phone;
            this.password = password;
            this.shopId = shopId;
            this.shopName = shopName;
            this.role = role;
        }
    }

    private static VendorServer server;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The shop's last seven days, oldest first: {showTime, saleAmount, orderCount, openAmount, waresCount}. */
    final Map<String, JSONArray> weeks = new LinkedHashMap<>();
    /** The shop's member figures: {"dayData": [...seven days], "timesData": {active, lows, lost}}. */
    final Map<String, JSONObject> members = new LinkedHashMap<>();
    /** The home feed's pages, by page number: {picList, recommendList}. */
    final Map<Integer, JSONObject> homePages = new LinkedHashMap<>();
    /** Push client ids registered, by device id. */
    final Map<String, String> devices = new LinkedHashMap<>();
    int logouts;

    static synchronized ShopServer start() throws Exception {
        if (server == null) {
            server = VendorServer.start();
            server.pointJvmAtIt();
            // A client made before (by an application of an earlier test) would not trust it.
            Field client = HttpClient2.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            client.set(HttpClient2.apiClient, new OkHttpClient());
        }
        ShopServer shop = new ShopServer();
        shop.accounts.put("13800000001", new Account("13800000001", "123456", "1001", "示例餐厅", "0"));
        shop.accounts.put("13800000002", new Account("13800000002", "123456", "1001", "示例餐厅", "2"));
        server.route("/new/assistant/user/login", shop::login);
        server.route("/cashier/seven-day-data", shop::sevenDays);
        server.route("/cashier/days-member-data", shop::memberDays);
        server.route("/course/home", shop::home);
        server.route("/device/register", shop::registerDevice);
        server.route("/site/logout", request -> {
            shop.logouts++;
            return VendorServer.Response.json("{}");
        });
        return shop;
    }

    static JSONObject params(VendorServer.Request request) throws JSONException {
        String body = request.body.trim();
        JSONObject params = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        return params;
    }

    private VendorServer.Response login(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        Account account = accounts.get(p.optString("account"));
        if (account == null) {
            return answer(false, "账号不存在", null);
        }
        if (!account.password.equals(p.optString("pwd"))) {
            return answer(false, "密码错误", null);
        }
        JSONObject data = new JSONObject().put("user_id", "2" + account.phone.substring(8))
                .put("shop_id", account.shopId).put("shop_name", account.shopName)
                .put("user_role", account.role).put("industry", 160060);
        if (!account.companyId.isEmpty()) {
            JSONArray shops = new JSONArray();
            for (Account other : accounts.values()) {
                if (other.companyId.equals(account.companyId)) {
                    shops.put(new JSONObject().put("phone", other.phone).put("password", other.password)
                            .put("shop_name", other.shopName));
                }
            }
            data.put("companyID", account.companyId).put("shopList", shops);
        }
        return answer(true, "", data);
    }

    private VendorServer.Response sevenDays(VendorServer.Request request) throws JSONException {
        JSONArray week = weeks.get(request.param("id"));
        return VendorServer.Response.json(week == null ? "[]" : week.toString());
    }

    private VendorServer.Response memberDays(VendorServer.Request request) {
        JSONObject figures = members.get(request.param("id"));
        return VendorServer.Response.json(figures == null ? "{}" : figures.toString());
    }

    private VendorServer.Response home(VendorServer.Request request) throws JSONException {
        JSONObject page = homePages.get(params(request).optInt("page"));
        return answer(true, "", page == null ? new JSONObject().put("recommendList", new JSONArray()) : page);
    }

    private VendorServer.Response registerDevice(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        devices.put(p.optString("device_id"), p.optString("client_id"));
        return answer(true, "", null);
    }

    /** Seven days of figures, day i (0 oldest) selling base + i. */
    static JSONArray week(double base) throws JSONException {
        JSONArray week = new JSONArray();
        for (int i = 0; i < 7; i++) {
            week.put(new JSONObject().put("showTime", "05-0" + (i + 1)).put("saleAmount", base + i)
                    .put("orderCount", 10 + i).put("openAmount", base / 2 + i).put("waresCount", 20 + i));
        }
        return week;
    }

    /** A route of a test's own. */
    void route(String path, VendorServer.Handler handler) {
        server.route(path, handler);
    }

    static VendorServer.Response ok(Object data) throws JSONException {
        return answer(true, "", data);
    }

    private static VendorServer.Response answer(boolean result, String message, Object data) throws JSONException {
        JSONObject answer = new JSONObject().put("result", result).put("msg_no", result ? 0 : 100026)
                .put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return VendorServer.Response.json(answer.toString());
    }
}
