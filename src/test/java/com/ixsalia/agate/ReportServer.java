package com.ixsalia.agate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import vendorserver.VendorServer;

/**
 * The report sync route of the vendor's server for the report tests ("/report/sync"): it answers
 * the tables asked for from the shop's rows it holds, order rows (those with nDateTime) only of the
 * range asked for, the other rows only when newer than the sync_max_time given for their table.
 * Every request is kept.
 */
final class ReportServer {

    /** The shop's rows by table. */
    final JSONObject tables = new JSONObject();
    final List<JSONObject> requests = new ArrayList<>();
    /** An answer other than success (msg_no), or 0. */
    int refuseWith;

    static ReportServer start() throws Exception {
        ShopServer shop = ShopServer.start();
        ReportServer report = new ReportServer();
        shop.route("/report/sync", report::sync);
        return report;
    }

    /** A shop with two employees, a table, a tax, a member and, from minutesAgo on, an order
     * (A1, two dishes, paid cash and member card, taxed) and its return (R1, one rice, cash back). */
    static ReportServer withOneDay(long minutesAgo) throws Exception {
        ReportServer server = start();
        long t = System.currentTimeMillis() - minutesAgo * 60000;
        server.add("t_user", row(2001, t).put("sUserName", "店长").put("sUserPhone", "13800000001").put("nUserRole", 0));
        server.add("t_user", row(2002, t).put("sUserName", "小王").put("sUserPhone", "13800000002").put("nUserRole", 2));
        server.add("t_food_table", row(5, t).put("sTableName", "A5"));
        server.add("t_tax", row(1, t).put("sTaxName", "增值税").put("fTaxRate", 0.1));
        server.add("t_bpartner", row(9, t).put("sName", "张三").put("sNumber", "V009").put("sContactMobilePhone", "13900000009")
                .put("sBPartnerTypeName", "金卡").put("fAmount", 84).put("fPoints", 120.0));
        server.add("t_productdoc", line(11, "A1", 100001, "宫保鸡丁", 30, 2, t).put("nSpareField1", 5).put("nSpareField2", 3)
                .put("nSpareField4", 2002).put("nBPartnerID", 9));
        server.add("t_productdoc", line(12, "A1", 100001, "米饭", 2, 3, t).put("nSpareField1", 5).put("nSpareField2", 3)
                .put("nSpareField4", 2002).put("nBPartnerID", 9));
        server.add("t_productdoc", line(13, "R1", 100015, "米饭", 2, 1, t + 30000).put("sRefNo", "A1"));
        server.add("t_accountdoc", pay(21, "A1", 10001, 50, 800001, t));
        server.add("t_accountdoc", pay(22, "A1", 10006, 16, 800001, t));
        server.add("t_accountdoc", pay(23, "R1", 10001, 2, 800002, t + 30000));
        server.add("t_bpartner_chargedoc", row(31, t).put("nBPartnerID", 9).put("sBPartnerNumber", "V009")
                .put("sBPartnerMobile", "13900000009").put("sBPartnerName", "张三").put("nChargeType", 370005)
                .put("fOldAmount", 100).put("fChargeAmount", 16).put("fNewAmount", 84).put("sText", "A1")
                .put("nUserID", 2001).put("nDateTime", t));
        server.add("t_tax_product", row(41, t).put("nTaxID", 1).put("sOrderNo", "A1").put("fSaleAmount", 66)
                .put("fTaxAmount", 6).put("nDateTime", t));
        return server;
    }

    static JSONObject row(long id, long time) throws JSONException {
        return new JSONObject().put("_id", id).put("nShopID", 1001).put("nOperationTime", time);
    }

    static JSONObject line(long id, String order, int type, String name, double price, double qty, long time)
            throws JSONException {
        return row(id, time).put("sOrderNo", order).put("nProductTransacType", type).put("nProductID", name.hashCode() & 0xffff)
                .put("sProductName", name).put("fPrice", price).put("nProductQty", qty).put("fAmount", price * qty)
                .put("fDiscount", 0).put("nUserID", 2001).put("nDateTime", time);
    }

    static JSONObject pay(long id, String order, int payType, double amount, int direction, long time) throws JSONException {
        return row(id, time).put("sText", order).put("nAccountID", payType).put("fAccountAmount", amount)
                .put("nMoneyDirection", direction).put("nUserID", 2001).put("nDateTime", time);
    }

    void add(String table, JSONObject row) throws JSONException {
        if (!tables.has(table)) {
            tables.put(table, new JSONArray());
        }
        tables.getJSONArray(table).put(row);
    }

    private synchronized VendorServer.Response sync(VendorServer.Request request) throws JSONException {
        JSONObject p = ShopServer.params(request);
        requests.add(p);
        if (refuseWith != 0) {
            return VendorServer.Response.json(new JSONObject().put("result", false).put("msg_no", refuseWith)
                    .put("message", "refused").toString());
        }
        long begin = p.getLong("begin_time");
        long end = p.getLong("end_time");
        JSONObject maxTimes = p.optJSONObject("sync_max_time");
        JSONObject data = new JSONObject();
        for (String table : p.getString("tables").split(",")) {
            JSONArray rows = new JSONArray();
            JSONArray held = tables.optJSONArray(table);
            for (int i = 0; held != null && i < held.length(); i++) {
                JSONObject row = held.getJSONObject(i);
                boolean wanted = row.has("nDateTime")
                        ? row.getLong("nDateTime") >= begin && row.getLong("nDateTime") <= end
                        : maxTimes == null || row.getLong("nOperationTime") > maxTimes.optLong(table, -1);
                if (wanted) {
                    rows.put(row);
                }
            }
            data.put(table, rows);
        }
        return ShopServer.ok(data);
    }
}
