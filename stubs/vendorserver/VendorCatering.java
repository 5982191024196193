package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the catering assistant's home (banners and
 * recommendations, industry news, courses and their orders), the shops' figures (the last seven
 * days of sales summed from the sales it holds, the member figures counted from the members and
 * charge documents of {@link VendorMembers}), the shops' report tables the report sync hands out
 * and the local tables' uploads add to,
 * the mall's items, push devices, loan applications and shop updates, kept in memory.
 */
public final class VendorCatering {

    /** A sale (a settled bill) of a shop: when, what it took, its total before discounts, how many wares. */
    public static final class Sale {
        public final String shopId;
        public final long time;
        public final double saleAmount;
        public final double openAmount;
        public final int waresCount;

        public Sale(String shopId, long time, double saleAmount, double openAmount, int waresCount) {
            this.shopId = shopId;
            this.time = time;
            this.saleAmount = saleAmount;
            this.openAmount = openAmount;
            this.waresCount = waresCount;
        }
    }

    /** A course bought by a shop; paid only when the payment says so. */
    public static final class CourseOrder {
        public final String orderNo;
        public final String shopId;
        public final String courseId;
        public boolean paid;

        public CourseOrder(String orderNo, String shopId, String courseId) {
            this.orderNo = orderNo;
            this.shopId = shopId;
            this.courseId = courseId;
        }
    }

    /** Items a page of the home feed, the news or the course list holds. */
    static final int PAGE_SIZE = 10;
    static final long DAY = 24 * 3600 * 1000L;
    /** The answer to an account that no longer signs in with its phone and password. */
    static final int SESSION_ENDED = 401;

    public final List<Sale> sales = new CopyOnWriteArrayList<>();
    /** The home page's banners: {id, imageUrl, url, type ("link" or "course")}. */
    public final List<JSONObject> homeBanners = new CopyOnWriteArrayList<>();
    /** The home page's recommendations: {id, title, url, imageUrl, type, showNum (reads)}. */
    public final List<JSONObject> recommendations = new CopyOnWriteArrayList<>();
    /** The news categories: {key, value}. */
    public final List<JSONObject> articleCategories = new CopyOnWriteArrayList<>();
    /** The industry news: {id, category, imageUrl, url, title, desc, showNum, source, createDate}. */
    public final List<JSONObject> articles = new CopyOnWriteArrayList<>();
    /**
     * Courses: {id, title, subject, desc, detailImages, mainImage, originalPrice, price,
     * chapter: [{title, aliYunId}]}.
     */
    public final List<JSONObject> courses = new CopyOnWriteArrayList<>();
    public final List<CourseOrder> courseOrders = new CopyOnWriteArrayList<>();
    /** Push client ids by device id ("" for a device registered without one). */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /**
     * The shops' report tables (t_user, t_productdoc, t_accountdoc ...): rows by table name, each
     * with its shop in nShopID and its change time in nOperationTime; order rows carry nDateTime.
     */
    public final Map<String, List<JSONObject>> reportTables = new ConcurrentHashMap<>();
    /** The report syncs served: the parameters each came with, oldest first. */
    public final List<JSONObject> reportSyncs = new CopyOnWriteArrayList<>();
    /**
     * Loan applications, oldest first: the form's fields (user_name, amount, purpose, time,
     * monthly_rate, education, province, city) and the applicant's shop_id.
     */
    public final List<JSONObject> loans = new CopyOnWriteArrayList<>();
    /** The mall's items by tag: {title, price, discount_price, open_iid, pic_url}. */
    public final Map<String, List<JSONObject>> mallItems = new ConcurrentHashMap<>();

    private final VendorServer server;

    VendorCatering(VendorServer server) {
        this.server = server;
        server.catering = this;
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("/cashier/seven-day-data", this::sevenDays);
        server.route("/cashier/new-seven-day-data", this::sevenDays);
        server.route("/cashier/days-member-data", this::memberDays);
        server.route("/course/home", this::home);
        server.route("/course/click", r -> click(r, recommendations));
        server.route("/article/list", this::articleList);
        server.route("/article/click", r -> click(r, articles));
        server.route("/course/list", this::courseList);
        server.route("/course/detail", this::courseDetail);
        server.route("/course/video-sts", this::videoKey);
        server.route("/course/create-order", this::createOrder);
        server.route("/course/wechat-pay", this::weChatPay);
        server.route("/device/register", this::registerDevice);
        server.route("/report/sync", this::reportSync);
        server.route("/sync/upload", this::syncUpload);
        server.route("/mall", this::mall);
        server.route("/api/loan/save", this::saveLoan);
        server.route("/shop/update", this::updateShop);
    }

    private void seed() throws JSONException {
        long now = System.currentTimeMillis();
        for (int day = 0; day < 7; day++) {
            sales.add(new Sale("1001", now - day * DAY, 168 + 20 * day, 188 + 20 * day, 6 + day));
            sales.add(new Sale("1001", now - day * DAY, 96, 96, 3));
            sales.add(new Sale("1003", now - day * DAY, 35 + 5 * day, 35 + 5 * day, 2));
        }
        homeBanners.add(VendorEndpoints.obj("id", 1, "imageUrl", "http://cdn.example/home/1.png",
                "url", "http://cdn.example/home/1.html", "type", "link"));
        recommendations.add(VendorEndpoints.obj("id", 1, "title", "开店必读", "url", "http://cdn.example/read/1.html",
                "imageUrl", "", "type", "link", "showNum", "12000"));
        recommendations.add(VendorEndpoints.obj("id", 2, "title", "开店课", "url", "c1",
                "imageUrl", "", "type", "course", "showNum", "300"));
        articleCategories.add(VendorEndpoints.obj("key", "1", "value", "餐饮"));
        articleCategories.add(VendorEndpoints.obj("key", "2", "value", "零售"));
        articles.add(article(1, "1", "旺季备货", "2024-05-01", 90));
        articles.add(article(2, "1", "菜单定价", "2024-05-03", 40));
        articles.add(article(3, "2", "会员运营", "2024-05-02", 120));
        courses.add(VendorEndpoints.obj("id", "c1", "title", "开店课", "subject", "经营", "desc", "从选址到开业",
                "detailImages", "", "mainImage", "", "originalPrice", "99", "price", "49",
                "chapter", new JSONArray().put(VendorEndpoints.obj("title", "第一章", "aliYunId", "v1"))));
        courses.add(VendorEndpoints.obj("id", "c2", "title", "外卖运营", "subject", "营销", "desc", "",
                "detailImages", "", "mainImage", "", "originalPrice", "199", "price", "99",
                "chapter", new JSONArray().put(VendorEndpoints.obj("title", "第一章", "aliYunId", "v2"))));
        List<JSONObject> mall = new CopyOnWriteArrayList<>();
        mall.add(VendorEndpoints.obj("title", "餐巾纸", "price", "12.00", "discount_price", "9.90",
                "open_iid", "AAE1", "pic_url", "http://img.example/1.jpg"));
        mall.add(VendorEndpoints.obj("title", "一次性筷子", "price", "20.00", "discount_price", "15.00",
                "open_iid", "AAE2", "pic_url", "http://img.example/2.jpg"));
        mallItems.put("8825", mall);
    }

    /** An industry news article, read showNum times. */
    public static JSONObject article(long id, String category, String title, String createDate, int showNum) {
        try {
            return VendorEndpoints.obj("id", id, "category", category, "imageUrl", "",
                    "url", "http://cdn.example/article/" + id + ".html", "title", title, "desc", "",
                    "showNum", String.valueOf(showNum), "source", "行业", "createDate", createDate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "1200阅读", "1.2万阅读". */
    private static String reads(int count) {
        return count < 10000 ? count + "阅读" : String.format(Locale.ROOT, "%.1f万阅读", count / 10000.0);
    }

    /** The shop a request is about: its id, shopid or shopId parameter. */
    private static String shopOf(JSONObject p) {
        return p.optString("id", p.optString("shopid", p.optString("shopId")));
    }

    /** The client's zone: timeZone is minus its offset in hours; none means this machine's. */
    private static ZoneId zoneOf(JSONObject p) {
        return p.has("timeZone") ? ZoneOffset.ofHours(-p.optInt("timeZone")) : ZoneId.systemDefault();
    }

    private static LocalDate dayOf(long time, ZoneId zone) {
        return Instant.ofEpochMilli(time).atZone(zone).toLocalDate();
    }

    // ---- the shop's figures ----------------------------------------------------------------

    /** The shop's last seven days, oldest first: each day's sales summed. */
    private VendorServer.Response sevenDays(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        ZoneId zone = zoneOf(p);
        LocalDate today = LocalDate.now(zone);
        JSONArray week = new JSONArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = today.minusDays(i);
            double sold = 0;
            double open = 0;
            int orders = 0;
            int wares = 0;
            for (Sale sale : sales) {
                if (sale.shopId.equals(shopOf(p)) && dayOf(sale.time, zone).equals(day)) {
                    sold += sale.saleAmount;
                    open += sale.openAmount;
                    orders++;
                    wares += sale.waresCount;
                }
            }
            week.put(VendorEndpoints.obj("showTime", day.toString(), "saleAmount", sold, "orderCount", orders,
                    "openAmount", open, "waresCount", wares));
        }
        return VendorServer.Response.json(week.toString());
    }

    /**
     * The shop's member figures: for each of the last seven days the members who joined, the
     * members who bought, what they paid and what was charged to cards; and how its members came
     * in the last 30 days: twice or more (active), once (lows), not at all (lost).
     */
    private VendorServer.Response memberDays(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        String shop = shopOf(p);
        ZoneId zone = zoneOf(p);
        LocalDate today = LocalDate.now(zone);
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject m : server.members.members) {
            if (m.optString("nBelongShopID").equals(shop)) {
                members.add(m);
            }
        }
        List<JSONObject> docs = new ArrayList<>();
        for (JSONObject d : server.members.chargeDocs) {
            if (d.optString("nShopID").equals(shop)) {
                docs.add(d);
            }
        }
        JSONArray days = new JSONArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = today.minusDays(i);
            int joined = 0;
            for (JSONObject m : members) {
                joined += dayOf(m.optLong("nDateTime"), zone).equals(day) ? 1 : 0;
            }
            Set<String> came = new HashSet<>();
            double consumption = 0;
            double charge = 0;
            for (JSONObject d : docs) {
                if (!dayOf(d.optLong("nOperationTime"), zone).equals(day)) {
                    continue;
                }
                if (d.optInt("nChargeType") == VendorMembers.PURCHASE) {
                    came.add(d.optString("nBPartnerID"));
                    consumption += d.optDouble("fReceived", 0);
                } else if (d.optInt("nChargeType") == VendorMembers.CHARGE) {
                    charge += d.optDouble("fChargeAmount", 0);
                }
            }
            days.put(VendorEndpoints.obj("showTime", day.toString(), "addCount", joined, "comeCount", came.size(),
                    "consumption", consumption, "charge", charge));
        }
        long since = System.currentTimeMillis() - 30 * DAY;
        int active = 0;
        int lows = 0;
        int lost = 0;
        for (JSONObject m : members) {
            int visits = 0;
            for (JSONObject d : docs) {
                if (d.optInt("nChargeType") == VendorMembers.PURCHASE && d.optLong("nOperationTime") >= since
                        && d.optString("nBPartnerID").equals(m.optString("_id"))) {
                    visits++;
                }
            }
            active += visits >= 2 ? 1 : 0;
            lows += visits == 1 ? 1 : 0;
            lost += visits == 0 ? 1 : 0;
        }
        return VendorServer.Response.json(VendorEndpoints.obj("dayData", days,
                "timesData", VendorEndpoints.obj("active", active, "lows", lows, "lost", lost)).toString());
    }

    // ---- home, news, courses -----------------------------------------------------------------

    private static JSONArray page(List<JSONObject> items, int page) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.put(items.get(i));
        }
        return list;
    }

    /** A page (from 1) of the recommendations, the first with the banners. */
    private VendorServer.Response home(VendorServer.Request request) throws JSONException {
        int page = VendorEndpoints.params(request).optInt("page", 1);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : recommendations) {
            items.add(VendorEndpoints.obj("id", r.getLong("id"), "title", r.getString("title"), "url", r.getString("url"),
                    "imageUrl", r.optString("imageUrl"), "type", r.optString("type", "link"),
                    "showNumDesc", reads(r.optInt("showNum"))));
        }
        JSONObject data = VendorEndpoints.obj("recommendList", page(items, page));
        if (page == 1) {
            data.put("picList", new JSONArray(homeBanners));
        }
        return VendorEndpoints.ok(data);
    }

    /** One more read of the item with that id. */
    private VendorServer.Response click(VendorServer.Request request, List<JSONObject> items) throws JSONException {
        long id = VendorEndpoints.params(request).optLong("id");
        for (JSONObject item : items) {
            if (item.optLong("id") == id) {
                synchronized (item) {
                    item.put("showNum", String.valueOf(item.optInt("showNum") + 1));
                }
                return VendorEndpoints.ok("");
            }
        }
        return VendorEndpoints.failure(-1, "不存在");
    }

    /** The orders the news can be sorted by. */
    private static JSONArray newsOrders() throws JSONException {
        return new JSONArray().put(VendorEndpoints.obj("key", "new", "value", "最新"))
                .put(VendorEndpoints.obj("key", "hot", "value", "最热"));
    }

    /** A page (from 1) of the news of a category ("" all), newest first or most read first ("hot"). */
    private VendorServer.Response articleList(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : articles) {
            if (p.optString("category").isEmpty() || p.optString("category").equals(a.optString("category"))) {
                JSONObject row = new JSONObject(a.toString());
                row.remove("category");
                found.add(row.put("showNumDsc", reads(a.optInt("showNum"))));
            }
        }
        if ("hot".equals(p.optString("order"))) {
            found.sort((a, b) -> b.optInt("showNum") - a.optInt("showNum"));
        } else {
            found.sort((a, b) -> b.optString("createDate").compareTo(a.optString("createDate")));
        }
        return VendorEndpoints.ok(VendorEndpoints.obj("categoryMap", new JSONArray(articleCategories),
                "orderMap", newsOrders(), "videoPage",
                VendorEndpoints.obj("totalCount", found.size(), "articleList", page(found, p.optInt("page", 1)))));
    }

    private JSONObject course(String id) {
        for (JSONObject c : courses) {
            if (c.optString("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private boolean bought(String shopId, String courseId) {
        for (CourseOrder order : courseOrders) {
            if (order.paid && order.shopId.equals(shopId) && order.courseId.equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** A page (from 1) of the courses, or of those the shop bought (isMine). */
    private VendorServer.Response courseList(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<JSONObject> found = new ArrayList<>();
        JSONArray subjects = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (JSONObject c : courses) {
            if (seen.add(c.optString("subject"))) {
                subjects.put(VendorEndpoints.obj("key", c.optString("subject"), "value", c.optString("subject")));
            }
            if (!p.optBoolean("isMine") || bought(shopOf(p), c.optString("id"))) {
                found.add(VendorEndpoints.obj("id", c.optString("id"), "title", c.optString("title"),
                        "mainImage", c.optString("mainImage"), "price", c.optString("price")));
            }
        }
        return VendorEndpoints.ok(VendorEndpoints.obj("subjectMap", subjects, "videoPage",
                VendorEndpoints.obj("totalCount", String.valueOf(found.size()), "videoList", page(found, p.optInt("page", 1)))));
    }

    /** A course, and whether the asking shop has bought it. */
    private VendorServer.Response courseDetail(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONObject c = course(p.optString("videoId"));
        if (c == null) {
            return VendorEndpoints.failure(-1, "课程不存在");
        }
        JSONObject detail = new JSONObject(c.toString());
        detail.remove("subject");
        return VendorEndpoints.ok(detail.put("hasBuy", bought(shopOf(p), c.optString("id"))));
    }

    /** A key to play a course's videos, for a shop that bought it. */
    private VendorServer.Response videoKey(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        if (!bought(shopOf(p), p.optString("videoId"))) {
            return VendorEndpoints.failure(-1, "请先购买课程");
        }
        return VendorEndpoints.ok(VendorEndpoints.obj("accessKeyId", "STS." + UUID.randomUUID(),
                "accessKeySecret", UUID.randomUUID().toString(), "securityToken", UUID.randomUUID().toString(),
                "region", "cn-shanghai"));
    }

    /** A new, unpaid order of the course for the asking shop. */
    private VendorServer.Response createOrder(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        if (course(p.optString("videoId")) == null) {
            return VendorEndpoints.failure(-1, "课程不存在");
        }
        CourseOrder order = new CourseOrder("NO" + System.currentTimeMillis() + courseOrders.size(), shopOf(p),
                p.optString("videoId"));
        courseOrders.add(order);
        return VendorEndpoints.ok(VendorEndpoints.obj("orderNo", order.orderNo));
    }

    /** The WeChat payment request of an unpaid order; the order stays unpaid. */
    private VendorServer.Response weChatPay(VendorServer.Request request) throws JSONException {
        String orderNo = VendorEndpoints.params(request).optString("orderNo");
        for (CourseOrder order : courseOrders) {
            if (order.orderNo.equals(orderNo)) {
                if (order.paid) {
                    return VendorEndpoints.failure(-1, "订单已支付");
                }
                return VendorEndpoints.ok(VendorEndpoints.obj("appid", "wx0000000000000000", "partnerid", "1000000001",
                        "prepayid", "wx" + orderNo, "packagevalue", "Sign=WXPay",
                        "noncestr", UUID.randomUUID().toString().replace("-", ""),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(orderNo.hashCode())));
            }
        }
        return VendorEndpoints.failure(-1, "订单不存在");
    }

    // ---- reports, mall ----------------------------------------------------------------------

    /**
     * The report tables asked for (tables, comma-separated), of the asking account's shop: order
     * rows (those with nDateTime) of the range asked for (begin_time, end_time), the other rows
     * only when newer than the sync_max_time given for their table. An account that does not sign
     * in with its phone and password has no session any more.
     */
    private VendorServer.Response reportSync(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        reportSyncs.add(p);
        String shopId = null;
        for (VendorEndpoints.Shop shop : server.endpoints.shops) {
            if (shop.phone.equals(p.optString("phone")) && shop.password.equals(p.optString("password"))) {
                shopId = shop.shopId;
            }
        }
        if (shopId == null) {
            return VendorEndpoints.failure(SESSION_ENDED, "登录已失效");
        }
        JSONObject maxTimes = p.optJSONObject("sync_max_time");
        JSONObject data = new JSONObject();
        for (String table : p.optString("tables").split(",")) {
            JSONArray rows = new JSONArray();
            for (JSONObject row : reportTables.getOrDefault(table, Collections.<JSONObject>emptyList())) {
                boolean wanted = row.has("nDateTime")
                        ? row.optLong("nDateTime") >= p.optLong("begin_time") && row.optLong("nDateTime") <= p.optLong("end_time")
                        : maxTimes == null || row.optLong("nOperationTime") > maxTimes.optLong(table, -1);
                if (wanted && row.optString("nShopID").equals(shopId)) {
                    rows.put(row);
                }
            }
            data.put(table, rows);
        }
        return VendorEndpoints.ok(data);
    }

    /**
     * A shop's local rows of one table (table, rows) join the report tables (by lower-case name),
     * each in place of the row of its shop (nShopID) with its _id.
     */
    private VendorServer.Response syncUpload(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<JSONObject> table = reportTables.computeIfAbsent(p.getString("table").toLowerCase(Locale.ROOT),
                t -> new CopyOnWriteArrayList<>());
        JSONArray rows = p.getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            table.removeIf(old -> old.optString("nShopID").equals(row.optString("nShopID"))
                    && old.optString("_id").equals(row.optString("_id")));
            table.add(row);
        }
        return VendorEndpoints.ok("");
    }

    /** The mall's items of the tag asked for (TAG_ID). */
    private VendorServer.Response mall(VendorServer.Request request) throws JSONException {
        List<JSONObject> items = mallItems.getOrDefault(VendorEndpoints.params(request).optString("TAG_ID"),
                Collections.<JSONObject>emptyList());
        return VendorServer.Response.json(VendorEndpoints.obj("i_select_item", new JSONArray(items)).toString());
    }

    // ---- loans, shop ------------------------------------------------------------------------

    /** The account that signs in with that phone and password (the MD5 of it when hashed), or null. */
    private VendorEndpoints.Shop account(String phone, String password, boolean hashed) throws Exception {
        VendorEndpoints.Shop shop = server.endpoints.shopByPhone(phone);
        if (shop == null) {
            return null;
        }
        String expected = hashed ? String.format("%032x", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest(shop.password.getBytes("UTF-8")))) : shop.password;
        return expected.equals(password) ? shop : null;
    }

    /** A loan application (a Base64 JSON text in the ixsalia_encrypt field) of an account, kept. */
    private VendorServer.Response saveLoan(VendorServer.Request request) throws Exception {
        JSONObject form = new JSONObject(new String(java.util.Base64.getDecoder().decode(
                request.params.getOrDefault("ixsalia_encrypt", "")), "UTF-8"));
        VendorEndpoints.Shop shop = account(form.optString("user_name"), form.optString("password"), true);
        if (shop == null) {
            return VendorEndpoints.failure(SESSION_ENDED, "登录已失效");
        }
        form.remove("password");
        loans.add(form.put("shop_id", shop.shopId));
        return VendorEndpoints.ok("");
    }

    /**
     * An account's shop update (code 100001, data: the t_shop fields): the shop's name and
     * industry change in its accounts' answers, and its t_shop row of the report tables takes the
     * fields (a newer row, which the next report sync hands out).
     */
    private VendorServer.Response updateShop(VendorServer.Request request) throws Exception {
        JSONObject p = VendorEndpoints.params(request);
        VendorEndpoints.Shop account = account(p.optString("phone"), p.optString("password"), false);
        JSONObject data = p.optJSONObject("data");
        if (account == null) {
            return VendorEndpoints.failure(SESSION_ENDED, "登录已失效");
        }
        if (data == null || p.optInt("code") != 100001) {
            return VendorEndpoints.failure(-1, "参数错误");
        }
        for (VendorEndpoints.Shop shop : server.endpoints.shops) {
            if (shop.shopId.equals(account.shopId)) {
                shop.shopName = data.optString("sShopName", shop.shopName);
                shop.industry = data.optInt("nShopIndustry", shop.industry);
            }
        }
        List<JSONObject> table = reportTables.computeIfAbsent("t_shop", t -> new CopyOnWriteArrayList<>());
        JSONObject row = VendorEndpoints.obj("_id", account.shopId, "nShopID", account.shopId);
        for (JSONObject old : table) {
            if (old.optString("nShopID").equals(account.shopId)) {
                row = new JSONObject(old.toString());
                table.remove(old);
            }
        }
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            row.put(key, data.get(key));
        }
        table.add(row.put("nOperationTime", System.currentTimeMillis()));
        return VendorEndpoints.ok("");
    }

    // ---- devices ---------------------------------------------------------------------------

    /** A device, with the push client id it brings (a device registered again keeps its id if it brings none). */
    private VendorServer.Response registerDevice(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        String clientId = p.optString("client_id");
        if (!clientId.isEmpty() || !devices.containsKey(p.optString("device_id"))) {
            devices.put(p.optString("device_id"), clientId);
        }
        return VendorEndpoints.ok("");
    }
}
