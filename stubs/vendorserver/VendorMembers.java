package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the member (bpartner) interface, answering from
 * the members, their ranks and their charge documents kept in memory. Members and documents are
 * rows as the programs keep them (T_BPARTNER with the shop in nBelongShopID, and
 * T_BPARTNER_CHARGEDOC with the shop in nShopID), every value a text. A request names its shop
 * (shop_id) with the login account; answers are {"result": "TRUE"|"FALSE", "message": data or
 * reason}, the points change answers in the API form {"result", "msg_no", "message", "data"}.
 */
public final class VendorMembers {

    /** Charge document types: a charge to the card, and a purchase paid by it. */
    public static final int CHARGE = 370004;
    public static final int PURCHASE = 370005;

    /** Rows a member-list page holds. */
    static final int PAGE_SIZE = 50;

    static final List<String> MEMBER_COLUMNS = Arrays.asList("_id", "sNumber", "sName", "sContactPerson",
            "sContactMobilePhone", "sField1", "nDateTime", "nBPartnerType", "sBPartnerTypeName", "fDiscount",
            "fAmount", "fPoints", "sIsMember", "nBelongShopID", "nUserID", "nConsumeTime", "sSpareField1",
            "sSpareField3", "nSpareField2", "nSpareField3", "fSpareField1", "nOperationTime");
    static final List<String> DOC_COLUMNS = Arrays.asList("_id", "nShopID", "nBPartnerID", "sBPartnerNumber",
            "sBPartnerMobile", "sBPartnerName", "nChargeType", "fOldAmount", "fChargeAmount", "fNewAmount",
            "nDateTime", "sText", "fReceived", "nWarehouseID", "nUserID", "nOperationTime", "sSpareField5",
            "nSpareField1", "nSpareField2", "nSpareField3");
    /** The fields of a request that name the account, not the member. */
    private static final List<String> ACCOUNT_FIELDS = Arrays.asList("shop_id", "user_name", "password",
            "auth_type", "version", "scope", "phone", "shopId");

    /** Members (T_BPARTNER rows). */
    public final List<JSONObject> members = new CopyOnWriteArrayList<>();
    /** Ranks: {id, rankName, rankDiscount}. */
    public final List<JSONObject> ranks = new CopyOnWriteArrayList<>();
    /** Charge documents (T_BPARTNER_CHARGEDOC rows). */
    public final List<JSONObject> chargeDocs = new CopyOnWriteArrayList<>();

    VendorMembers(VendorServer server) {
        server.members = this;
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("/bpartner/get-level", r -> answer(true, new JSONArray(ranks)));
        server.route("/bpartner/memberinfo", this::memberInfo);
        server.route("/bpartner/member-item", this::memberItem);
        server.route("/bpartner/member-list", this::memberList);
        server.route("/bpartner/member-summary", this::summary);
        server.route("/bpartner/create-member", this::create);
        server.route("/bpartner/edit-member", this::edit);
        server.route("/bpartner/delete-member", this::delete);
        server.route("/bpartner/change-point", this::changePoints);
        server.route("/bpartner/chargedoclist", this::chargeDocList);
    }

    private void seed() throws JSONException {
        ranks.add(VendorEndpoints.obj("id", "1", "rankName", "普通", "rankDiscount", "100"));
        ranks.add(VendorEndpoints.obj("id", "2", "rankName", "银卡", "rankDiscount", "95"));
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        JSONObject zhang = member("1", "1001", "张三", "13900000001", "V001");
        zhang.put("nDateTime", String.valueOf(now - 40 * day)).put("fSpareField1", "36").put("nSpareField2", "1");
        JSONObject li = member("2", "1001", "李四", "13900000002", "V002");
        li.put("nBPartnerType", "2").put("sBPartnerTypeName", "银卡").put("fDiscount", "95").put("fAmount", "142")
                .put("fPoints", "58").put("fSpareField1", "58").put("nSpareField2", "1");
        members.add(zhang);
        members.add(li);
        chargeDocs.add(doc("101", li, CHARGE, 200, now - 3 * day));
        chargeDocs.add(doc("102", li, PURCHASE, 58, now - day).put("nSpareField1", "58"));
        chargeDocs.add(doc("103", zhang, PURCHASE, 36, now));
    }

    /**
     * A member of a shop as the programs keep it, made (and last changed) now, with no money,
     * points or visits yet.
     */
    public static JSONObject member(String id, String shopId, String name, String phone, String card) {
        try {
            return VendorEndpoints.obj("_id", id, "sName", name, "sContactPerson", name, "sContactMobilePhone", phone,
                    "sNumber", card, "fAmount", "0", "fDiscount", "100", "fPoints", "0", "nBPartnerType", "1",
                    "sBPartnerTypeName", "普通", "nBelongShopID", shopId, "sField1", "", "sSpareField1", "",
                    "sSpareField3", "", "nSpareField2", "0", "fSpareField1", "0", "sIsMember", "Y", "bIsActive", "Y",
                    "nDateTime", String.valueOf(System.currentTimeMillis()),
                    "nOperationTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A charge document of a member: a charge (amount added) or a purchase (amount paid), at time. */
    public static JSONObject doc(String id, JSONObject member, int type, double amount, long time) {
        try {
            return VendorEndpoints.obj("_id", id, "nShopID", member.getString("nBelongShopID"),
                    "nBPartnerID", member.getString("_id"), "sBPartnerNumber", member.getString("sNumber"),
                    "sBPartnerName", member.getString("sName"), "sBPartnerMobile", member.getString("sContactMobilePhone"),
                    "nChargeType", String.valueOf(type), "fChargeAmount", String.valueOf(amount),
                    "fReceived", String.valueOf(amount), "nSpareField1", "0", "nSpareField2", "10001",
                    "nSpareField3", "0", "nOperationTime", String.valueOf(time), "nDateTime", String.valueOf(time));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static VendorServer.Response answer(boolean ok, Object message) throws JSONException {
        return VendorServer.Response.json(VendorEndpoints.obj("result", ok ? "TRUE" : "FALSE", "message", message).toString());
    }

    /** The member of the shop with that id. */
    JSONObject find(String shopId, String id) throws JSONException {
        for (JSONObject m : members) {
            if (m.getString("_id").equals(id) && m.getString("nBelongShopID").equals(shopId)) {
                return m;
            }
        }
        return null;
    }

    private VendorServer.Response memberInfo(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONObject m = find(p.optString("nBelongShopID"), p.optString("_id"));
        return answer(true, m == null ? new JSONArray() : new JSONArray().put(m));
    }

    /** The shop's members whose mobile or card is the filter. */
    private VendorServer.Response memberItem(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        String filter = p.optString("filter");
        JSONArray found = new JSONArray();
        for (JSONObject m : members) {
            if (m.getString("nBelongShopID").equals(p.optString("shop_id"))
                    && (filter.equals(m.optString("sContactMobilePhone")) || filter.equals(m.optString("sNumber")))) {
                found.put(m);
            }
        }
        return found.length() > 0 ? answer(true, found) : answer(false, "会员不存在");
    }

    /**
     * A page of the shop's members whose card or mobile is like the filter, with the request's
     * extra condition (its values in paras) and order (SQL of the vendor's MySQL; the birthday's
     * month and day, which it takes from sSpareField1 with DATE_FORMAT, are columns of their own here).
     */
    private VendorServer.Response memberList(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<JSONObject> all = new ArrayList<>(members);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject row = new JSONObject(all.get(i).toString()).put("_row", i);
            String[] birthday = row.optString("sSpareField1").split("-");
            row.put("month", birthday.length == 3 ? birthday[1] : "0").put("day", birthday.length == 3 ? birthday[2] : "0");
            rows.add(row);
        }
        String filter = p.optString("filter").isEmpty() ? "%" : p.getString("filter");
        String sql = "select _row from T_BPARTNER where nBelongShopID = ? and (sNumber like ? or sContactMobilePhone like ?)";
        if (!p.optString("extend_filter_type").trim().isEmpty()) {
            sql += " and (" + p.getString("extend_filter_type") + ")";
        }
        if (!p.optString("orderBy").trim().isEmpty()) {
            sql += " order by " + p.getString("orderBy")
                    .replaceAll("DATE_FORMAT\\(CAST\\(`sSpareField1` AS DATE\\),'%m'\\)", "month")
                    .replaceAll("DATE_FORMAT\\(CAST\\(`sSpareField1` AS DATE\\),'%d'\\)", "day");
        }
        sql += " limit " + p.optInt("page") * PAGE_SIZE + ", " + PAGE_SIZE;
        List<String> columns = new ArrayList<>(MEMBER_COLUMNS);
        columns.addAll(Arrays.asList("_row", "month", "day"));
        JSONArray paras = p.optJSONArray("paras");
        String[] args = new String[3 + (paras == null ? 0 : paras.length())];
        args[0] = p.optString("shop_id");
        args[1] = filter;
        args[2] = filter;
        for (int i = 3; i < args.length; i++) {
            args[i] = paras.getString(i - 3);
        }
        JSONArray page = new JSONArray();
        for (JSONObject hit : VendorSql.query("T_BPARTNER", columns, rows, sql, args)) {
            page.put(all.get(hit.getInt("_row")));
        }
        return answer(true, page);
    }

    /** How many members the shop has and what they have spent in all. */
    private VendorServer.Response summary(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        int count = 0;
        double consumed = 0;
        for (JSONObject m : members) {
            if (m.getString("nBelongShopID").equals(p.optString("shop_id"))) {
                count++;
                consumed += m.optDouble("fSpareField1", 0);
            }
        }
        return answer(true, new JSONArray().put(VendorEndpoints.obj("memberCount", String.valueOf(count),
                "consumeAmount", String.valueOf(consumed))));
    }

    /**
     * A new member of the shop from the form; a card the shop already has is refused. What the
     * form charges to the card (fReceived paid, fAmount credited, paid by the nSpareField2 account)
     * becomes a charge document numbered chargedoc_id.
     */
    private VendorServer.Response create(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        String shopId = p.optString("shop_id");
        for (JSONObject m : members) {
            if (m.getString("nBelongShopID").equals(shopId) && m.optString("sNumber").equals(p.optString("sNumber"))) {
                return answer(false, "卡号已存在");
            }
        }
        JSONObject m = member(p.optString("_id"), shopId, "", "", "");
        copyMemberFields(p, m);
        m.put("nSpareField2", "0").put("fSpareField1", "0");
        for (String chargeField : Arrays.asList("chargedoc_id", "fReceived", "fChargeGrantAmount")) {
            m.remove(chargeField);
        }
        members.add(m);
        if (p.optDouble("fAmount", 0) > 0) {
            JSONObject charge = doc(p.optString("chargedoc_id"), m, CHARGE, p.optDouble("fAmount"), p.optLong("nDateTime"));
            charge.put("fReceived", p.optString("fReceived")).put("fNewAmount", p.optString("fAmount"))
                    .put("nSpareField2", p.optString("nSpareField2")).put("nUserID", p.optString("nUserID"));
            chargeDocs.add(charge);
        }
        return answer(true, "");
    }

    /** The member's fields as the form sends them. */
    private VendorServer.Response edit(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONObject m = find(p.optString("shop_id"), p.optString("_id"));
        if (m == null) {
            return answer(false, "会员不存在");
        }
        copyMemberFields(p, m);
        return answer(true, "");
    }

    private VendorServer.Response delete(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONObject m = find(p.optString("shop_id"), p.optString("_id"));
        return m != null && members.remove(m) ? answer(true, "") : answer(false, "会员不存在");
    }

    /** Adds changePoints (negative: deducts) to the member's points; more than it has is refused. */
    private VendorServer.Response changePoints(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONObject m = find(p.optString("shop_id"), p.optString("_id"));
        if (m == null) {
            return VendorEndpoints.failure(-1, "会员不存在");
        }
        synchronized (m) {
            long left = m.optLong("fPoints") + p.optLong("changePoints");
            boolean ok = left >= 0;
            if (ok) {
                m.put("fPoints", String.valueOf(left));
            }
            return VendorServer.Response.json(VendorEndpoints.obj("result", ok, "msg_no", 0,
                    "message", ok ? "" : "积分不足", "data", VendorEndpoints.obj("fPoints", m.optLong("fPoints"))).toString());
        }
    }

    /** The statement the bill screen sends (sql with its paras), run over the charge documents. */
    private VendorServer.Response chargeDocList(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONArray paras = p.optJSONArray("paras");
        String[] args = new String[paras == null ? 0 : paras.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = paras.getString(i);
        }
        return answer(true, new JSONArray(VendorSql.query("T_BPARTNER_CHARGEDOC", DOC_COLUMNS,
                new ArrayList<>(chargeDocs), p.getString("sql"), args)));
    }

    private static void copyMemberFields(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!ACCOUNT_FIELDS.contains(key)) {
                to.put(key, from.getString(key));
            }
        }
    }
}
