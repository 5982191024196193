package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the accounts of both programs (shops and their
 * logins, chains, sessions), the web logins confirmed from a scan, and the shop assistant's
 * banners, kept in memory. Every answer is computed from the request and that data. Also the
 * request and answer helpers the other domain classes share.
 */
public final class VendorEndpoints {

    /** A shop and the account its owner or clerk logs in with. */
    public static final class Shop {
        public final String phone;
        public final String password;
        public final String shopId;
        /** Changed by a shop update (VendorCatering). */
        public String shopName;
        public final String userId;
        /** "0" is the owner (every permission); any other role has the permissions below. */
        public String role = "0";
        public boolean reportAuth = true;
        public boolean goodsAuth = true;
        public boolean stockAuth = true;
        public boolean stockPriceAuth = true;
        /** The shop's industry code (160060 and the like for catering). */
        public int industry = 1;
        public int costPriceMode = 0;
        /** Whether the shop runs the member (VIP) system, and whether the activity entry shows on its home screen. */
        public boolean memberSystem = true;
        public boolean activityEntry = false;

        public Shop(String phone, String password, String shopId, String shopName, String userId) {
            this.phone = phone;
            this.password = password;
            this.shopId = shopId;
            this.shopName = shopName;
            this.userId = userId;
        }
    }

    /** A headquarters account and the shops of its chain. */
    public static final class Chain {
        public final String account;
        public final String password;
        public final String companyId;
        public final String userId;
        public final List<Shop> shops = new ArrayList<>();

        public Chain(String account, String password, String companyId, String userId) {
            this.account = account;
            this.password = password;
            this.companyId = companyId;
            this.userId = userId;
        }
    }

    /** A login to the web back office, waiting for the app that scans its code to confirm it. */
    public static final class WebLogin {
        /** WAITING, then ALREADY_SCAN, then AGREE_LOGIN or DISAGREE_LOGIN (after which the code is used up). */
        public String status = "WAITING";
        /** The shop whose app scanned it. */
        public String shopId = "";
    }

    /** Error codes the programs know. */
    static final int NO_SUCH_ACCOUNT = 100020;
    static final int WRONG_PASSWORD = 100026;

    /** Sessions stay valid this long after login. */
    static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;

    public final List<Shop> shops = new CopyOnWriteArrayList<>();
    public final List<Chain> chains = new CopyOnWriteArrayList<>();
    /** Banner lists by industry, as the home screen shows them. */
    public final Map<Integer, JSONArray> banners = new LinkedHashMap<>();
    /**
     * The newest release of each program, by the app id its update check sends; the catering
     * assistant's names its file in the file store (apk_dir/apk_name, see VendorFiles).
     */
    public final Map<String, JSONObject> releases = new ConcurrentHashMap<>();
    /** Web logins by the uuid their code carries. */
    public final Map<String, WebLogin> webLogins = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    private static final class Session {
        final Shop shop;
        final long expires;

        Session(Shop shop, long expires) {
            this.shop = shop;
            this.expires = expires;
        }
    }

    VendorEndpoints(VendorServer server) {
        server.endpoints = this;
        seed();
        server.route("/new/assistant/user/login", this::shopLogin);
        server.route("/chain/user/login", this::chainLogin);
        server.route("/new/assistant/user/checkSession", this::checkSession);
        server.route("/new/assistant/banner/getBanners", this::banners);
        server.route("/api/v1/set-login-status", this::setLoginStatus);
        server.route("/chain/user/check-auth", this::chainCheckAuth);
        server.route("/interface/check-apk", this::checkApk);
        server.route("/interface/check-bpartner", this::checkMemberSystem);
        server.route("/activity/show-entry", this::activityEntry);
        server.route("/site/logout", this::logout);
    }

    /** The data the server starts with. */
    private void seed() {
        Shop owner = new Shop("13800000001", "123456", "1001", "示例餐厅", "2001");
        owner.industry = 160060;
        shops.add(owner);
        Shop clerk = new Shop("13800000002", "123456", "1001", "示例餐厅", "2002");
        clerk.industry = 160060;
        clerk.role = "2";
        clerk.goodsAuth = false;
        clerk.stockPriceAuth = false;
        shops.add(clerk);
        shops.add(new Shop("13800000003", "123456", "1003", "示例便利店", "2003"));
        // shop-assistant owners of the other user types (the login's industry 2, 3 and 4)
        Shop typeTwo = new Shop("13800000004", "123456", "1004", "示例快餐店", "2004");
        typeTwo.industry = 2;
        shops.add(typeTwo);
        Shop typeThree = new Shop("13800000005", "123456", "1005", "示例服装店", "2005");
        typeThree.industry = 3;
        shops.add(typeThree);
        Shop typeFour = new Shop("13800000006", "123456", "1006", "示例门店", "2006");
        typeFour.industry = 4;
        shops.add(typeFour);
        Chain chain = new Chain("13900000000", "654321", "3001", "4001");
        chain.shops.add(new Shop("13800000011", "111111", "1011", "连锁一店", "2011"));
        chain.shops.add(new Shop("13800000012", "222222", "1012", "连锁二店", "2012"));
        shops.addAll(chain.shops);
        chains.add(chain);
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject().put("id", 1).put("title", "新品上架").put("imageUrl", "http://cdn.example/banner/1.png")
                    .put("url", "http://cdn.example/news/1.html").put("params", ""));
            releases.put("lqk", obj("version_code", 110, "version_name", "4.54", "description", "",
                    "apk_url", "https://channel.posvendor.example/apk/lqk.apk"));
            releases.put("com.ixsalia.agate", obj("version_code", 3480, "version_name", "3.48", "description", "",
                    "apk_name", "agate.apk", "apk_dir", "apk"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        banners.put(1, list);
    }

    // ---- requests --------------------------------------------------------------------------

    /** The request's parameters: its JSON body's members, then its query and form fields. */
    static JSONObject params(VendorServer.Request request) throws JSONException {
        String body = request.body.trim();
        JSONObject params = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        return params;
    }

    /** A JSON object of the given names and values, in order. */
    static JSONObject obj(Object... namesAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            o.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return o;
    }

    static VendorServer.Response ok(Object data) throws JSONException {
        return VendorServer.Response.json(new JSONObject().put("result", true).put("msg_no", 0)
                .put("message", "").put("data", data).toString());
    }

    static VendorServer.Response failure(int code, String message) throws JSONException {
        return VendorServer.Response.json(new JSONObject().put("result", false).put("msg_no", code)
                .put("message", message).toString());
    }

    /** Answers in the older form {"result": ..., "info": ...}. */
    static VendorServer.Response info(boolean result, Object info) throws JSONException {
        return VendorServer.Response.json(new JSONObject().put("result", result).put("info", info).toString());
    }

    private Chain chainOf(Shop shop) {
        for (Chain chain : chains) {
            if (chain.shops.contains(shop)) {
                return chain;
            }
        }
        return null;
    }

    Shop shopByPhone(String phone) {
        for (Shop shop : shops) {
            if (shop.phone.equals(phone)) {
                return shop;
            }
        }
        return null;
    }

    private Shop shopById(String shopId) {
        for (Shop shop : shops) {
            if (shop.shopId.equals(shopId)) {
                return shop;
            }
        }
        return null;
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /**
     * A shop owner or clerk logs in with phone and password (both programs); the answer opens a
     * session and, for a shop of a chain, names the chain and lists its shops.
     */
    private VendorServer.Response shopLogin(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        String phone = p.optString("account", p.optString("user_name"));
        Shop shop = shopByPhone(phone);
        if (shop == null) {
            return failure(NO_SUCH_ACCOUNT, "账号不存在");
        }
        if (!shop.password.equals(p.optString("pwd", p.optString("password")))) {
            return failure(WRONG_PASSWORD, "密码错误");
        }
        String session = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + SESSION_MILLIS;
        synchronized (sessions) {
            sessions.put(session, new Session(shop, expires));
        }
        JSONObject data = new JSONObject()
                .put("user_id", shop.userId)
                .put("shop_id", shop.shopId)
                .put("shop_name", shop.shopName)
                .put("user_role", shop.role)
                .put("costPriceMode", String.valueOf(shop.costPriceMode))
                .put("expireTime", expires)
                .put("isNoExpired", 1)
                .put("web_token", UUID.randomUUID().toString())
                .put("session", session)
                .put("auth", new JSONObject()
                        .put("report", shop.reportAuth)
                        .put("good", shop.goodsAuth)
                        .put("stock", shop.stockAuth)
                        .put("stock_price", shop.stockPriceAuth)
                        .put("is_managed_diet", false))
                .put("industry", shop.industry)
                .put("env", "prod");
        Chain chain = chainOf(shop);
        if (chain != null) {
            data.put("companyID", chain.companyId).put("userId", chain.userId).put("shopList", shopList(chain));
        }
        return ok(data);
    }

    private static JSONArray shopList(Chain chain) throws JSONException {
        JSONArray list = new JSONArray();
        for (Shop shop : chain.shops) {
            list.put(new JSONObject().put("phone", shop.phone).put("password", shop.password)
                    .put("shop_id", shop.shopId).put("shop_name", shop.shopName).put("shopName", shop.shopName));
        }
        return list;
    }

    /** A headquarters account logs in; the answer lists its chain's shops and their logins. */
    private VendorServer.Response chainLogin(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        String account = p.optString("account", p.optString("user_name"));
        for (Chain chain : chains) {
            if (!chain.account.equals(account)) {
                continue;
            }
            if (!chain.password.equals(p.optString("pwd"))) {
                return failure(WRONG_PASSWORD, "密码错误");
            }
            return ok(new JSONObject().put("shopList", shopList(chain)).put("companyID", chain.companyId)
                    .put("userId", chain.userId));
        }
        return failure(NO_SUCH_ACCOUNT, "账号不存在");
    }

    /** A headquarters account proves itself with company, user and password; the answer lists its shops. */
    private VendorServer.Response chainCheckAuth(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        for (Chain chain : chains) {
            if (chain.companyId.equals(p.optString("companyID")) && chain.userId.equals(p.optString("userId"))
                    && chain.password.equals(p.optString("pwd"))) {
                return ok(new JSONObject().put("shopList", shopList(chain)));
            }
        }
        return failure(WRONG_PASSWORD, "授权失败");
    }

    /** The newest release of the program that asks, when it is newer than the one asking. */
    private VendorServer.Response checkApk(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        JSONObject release = releases.get(p.optString("app_id"));
        if (release == null || release.optInt("version_code") <= p.optInt("version_code")) {
            return ok("");
        }
        return ok(release);
    }

    /** Whether the shop runs the member system. */
    private VendorServer.Response checkMemberSystem(VendorServer.Request request) throws JSONException {
        Shop shop = shopById(params(request).optString("shopid"));
        return info(shop != null && shop.memberSystem, "");
    }

    /** Whether the shop's home screen shows the activity entry (info.status 1). */
    private VendorServer.Response activityEntry(VendorServer.Request request) throws JSONException {
        Shop shop = shopById(params(request).optString("shop_id"));
        return info(true, obj("status", shop != null && shop.activityEntry ? 1 : 0));
    }

    /** Whether a saved login's session is still valid; a valid one is renewed. */
    private VendorServer.Response checkSession(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        Session session;
        synchronized (sessions) {
            session = sessions.get(p.optString("session"));
        }
        if (session == null || session.expires < System.currentTimeMillis()
                || !session.shop.phone.equals(p.optString("phone"))
                || !session.shop.password.equals(p.optString("password"))) {
            return info(false, "登录已过期，请重新登录");
        }
        Shop shop = session.shop;
        long expires = System.currentTimeMillis() + SESSION_MILLIS;
        synchronized (sessions) {
            sessions.put(p.optString("session"), new Session(shop, expires));
        }
        return info(true, new JSONObject().put("costPriceMode", shop.costPriceMode)
                .put("expireTime", expires).put("isNoExpired", 1));
    }

    /** The banners for the account's industry, as one JSON text. */
    private VendorServer.Response banners(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        JSONArray list = banners.get(p.optInt("industry", 1));
        return ok(new JSONObject().put("banners", list == null ? "[]" : list.toString()));
    }

    /**
     * The app that scanned a web login's code tells how far it got: scanned, agreed or refused. A
     * code the server does not wait on (unknown, or already agreed or refused) is refused.
     */
    private VendorServer.Response setLoginStatus(VendorServer.Request request) throws JSONException {
        JSONObject p = params(request);
        WebLogin login = webLogins.get(p.optString("uuid"));
        if (login == null || "AGREE_LOGIN".equals(login.status) || "DISAGREE_LOGIN".equals(login.status)) {
            return VendorServer.Response.json(obj("result", false, "message", "二维码已失效").toString());
        }
        login.status = p.optString("status");
        login.shopId = p.optString("shop_id");
        return VendorServer.Response.json(obj("result", true, "message", "").toString());
    }

    /**
     * The catering assistant logs out: the session its cookie names ends (a later call with it is
     * refused); a session that is not open is refused.
     */
    private VendorServer.Response logout(VendorServer.Request request) throws JSONException {
        for (String cookie : request.headers.getOrDefault("cookie", "").split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && "session".equals(pair[0])) {
                synchronized (sessions) {
                    if (sessions.remove(pair[1]) != null) {
                        return ok("");
                    }
                }
            }
        }
        return new VendorServer.Response(401, "application/json; charset=utf-8",
                new JSONObject().put("result", false).put("message", "未登录").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Drops every session, as a server restart would. */
    public void expireSessions() {
        synchronized (sessions) {
            sessions.clear();
        }
    }
}
