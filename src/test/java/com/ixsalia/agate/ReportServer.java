package com.ixsalia.agate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vendorserver.VendorServer;

/**
 * The vendor's server for the report tests, seeded with a shop's report rows (its report sync
 * answers from them and keeps the syncs it served).
 */
final class ReportServer {

    final VendorServer server;
    /** The rows seeded, by table. */
    final JSONObject tables;
    /** The parameters of the report syncs served, oldest first. */
    final List<JSONObject> requests;

    private ReportServer(VendorServer server, JSONObject tables) {
        this.server = server;
        this.tables = tables;
        this.requests = server.catering.reportSyncs;
    }

    /** A started server holding the rows of {@link #oneDay}. */
    static ReportServer withOneDay(long minutesAgo) throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        JSONObject tables = oneDay(minutesAgo);
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            String name = names.next();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < tables.getJSONArray(name).length(); i++) {
                rows.add(tables.getJSONArray(name).getJSONObject(i));
            }
            server.catering.reportTables.put(name, rows);
        }
        return new ReportServer(server, tables);
    }

    void close() throws Exception {
        server.close();
    }

    /** A shop with two employees, a table, a tax, a member and, from minutesAgo on (but today), an
     * order (A1, two dishes, paid cash and member card, taxed) and its return (R1, one rice, cash back). */
    static JSONObject oneDay(long minutesAgo) throws JSONException {
        JSONObject tables = new JSONObject();
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 1);
        long t = Math.max(System.currentTimeMillis() - minutesAgo * 60000, today.getTimeInMillis());
        add(tables, "t_user", row(2001, t).put("sUserName", "店长").put("sUserPhone", "13800000001").put("nUserRole", 0));
        add(tables, "t_user", row(2002, t).put("sUserName", "小王").put("sUserPhone", "13800000002").put("nUserRole", 2));
        add(tables, "t_food_table", row(5, t).put("sTableName", "A5"));
        add(tables, "t_tax", row(1, t).put("sTaxName", "增值税").put("fTaxRate", 0.1));
        add(tables, "t_bpartner", row(9, t).put("sName", "张三").put("sNumber", "V009").put("sContactMobilePhone", "13900000009")
                .put("sBPartnerTypeName", "金卡").put("fAmount", 84).put("fPoints", 120.0));
        add(tables, "t_productdoc", line(11, "A1", 100001, "宫保鸡丁", 30, 2, t).put("nSpareField1", 5).put("nSpareField2", 3)
                .put("nSpareField4", 2002).put("nBPartnerID", 9));
        add(tables, "t_productdoc", line(12, "A1", 100001, "米饭", 2, 3, t).put("nSpareField1", 5).put("nSpareField2", 3)
                .put("nSpareField4", 2002).put("nBPartnerID", 9));
        add(tables, "t_productdoc", line(13, "R1", 100015, "米饭", 2, 1, t + 30000).put("sRefNo", "A1"));
        add(tables, "t_accountdoc", pay(21, "A1", 10001, 50, 800001, t));
        add(tables, "t_accountdoc", pay(22, "A1", 10006, 16, 800001, t));
        add(tables, "t_accountdoc", pay(23, "R1", 10001, 2, 800002, t + 30000));
        add(tables, "t_bpartner_chargedoc", row(31, t).put("nBPartnerID", 9).put("sBPartnerNumber", "V009")
                .put("sBPartnerMobile", "13900000009").put("sBPartnerName", "张三").put("nChargeType", 370005)
                .put("fOldAmount", 100).put("fChargeAmount", 16).put("fNewAmount", 84).put("sText", "A1")
                .put("nUserID", 2001).put("nDateTime", t));
        add(tables, "t_tax_product", row(41, t).put("nTaxID", 1).put("sOrderNo", "A1").put("fSaleAmount", 66)
                .put("fTaxAmount", 6).put("nDateTime", t));
        return tables;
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

    private static void add(JSONObject tables, String table, JSONObject row) throws JSONException {
        if (!tables.has(table)) {
            tables.put(table, new JSONArray());
        }
        tables.getJSONArray(table).put(row);
    }
}
