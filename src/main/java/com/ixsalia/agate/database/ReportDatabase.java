package com.ixsalia.agate.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.entity.PayMethodLabel;
import com.ixsalia.agate.entity.TaxItem;
import com.ixsalia.agate.entity.TurnoverItem;
import com.ixsalia.agate.entity.TurnoverPayItem;
import com.ixsalia.agate.entity.TurnoverSummary;
import com.ixsalia.agate.util.MoneyFormat;
import com.ixsalia.agate.util.PointFormat;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.models.PayAccountModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import shared.app.common.config.AppConfig;

/**
 * The report database (report.db): the shop's tables as the report sync brings them from the
 * vendor's server, and the report queries over them.
 *
 * Orders are t_productdoc lines sharing sOrderNo (nProductTransacType 100001 sale, 100015 return,
 * 100045 full-cut, 100066 dish taken back; a return names its sales order in sRefNo; nSpareField1
 * is the table, nSpareField2 the guests, nSpareField4 who opened the cash drawer, nUserID who
 * settled). Payments are t_accountdoc rows whose sText is the order (nMoneyDirection 800001 in,
 * 800002 back). Member money moves are t_bpartner_chargedoc rows (nChargeType 370004 recharge,
 * 370005 consumption; sText the order). Taxes charged are t_tax_product rows per order.
 *
 * The queries cover the report range and filters of AppConfig (setQueryRange sets another range);
 * a business day starts at AppConfig.dayStartTime.
 */
public class ReportDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "report.db";
    private static final int VERSION = 1;

    static final long TYPE_SALE = 100001;
    static final long TYPE_RETURN = 100015;
    static final long TYPE_FULL_CUT = 100045;
    static final long TYPE_TAKEN_BACK = 100066;
    static final long REFUND = 800002;
    static final String CUSTOM_ACCOUNT = "10013";
    static final long CHARGE_RECHARGE = 370004;
    static final long CHARGE_CONSUME = 370005;

    /** The tables the report sync fills, with their columns. */
    static final Map<String, String[]> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("t_shop", new String[]{"_id", "sShopName", "nShopIndustry", "nShopType", "nShopStatus", "sShopAddress",
                "sSpareField1", "sSpareField2", "sSpareField3", "sFieldValue", "nOperationTime"});
        TABLES.put("t_user", new String[]{"_id", "nShopID", "sUserName", "sUserPhone", "nUserRole",
                "nDeletionFlag", "nOperationTime"});
        TABLES.put("t_product", new String[]{"_id", "nShopID", "sProductName", "nProductType",
                "nDeletionFlag", "nOperationTime"});
        TABLES.put("t_food_table", new String[]{"_id", "nShopID", "sTableName", "nOperationTime"});
        TABLES.put("t_productdoc", new String[]{"_id", "nShopID", "sOrderNo", "sRefNo", "nProductTransacType",
                "nProductID", "sProductName", "fPrice", "nProductQty", "fAmount", "fDiscount", "nUserID",
                "nBPartnerID", "nDateTime", "nSpareField1", "nSpareField2", "nSpareField4", "nDeletionFlag",
                "nOperationTime"});
        TABLES.put("t_string", new String[]{"_id", "nShopID", "sString", "nStringType", "nOperationTime"});
        TABLES.put("t_bpartner", new String[]{"_id", "nShopID", "sNumber", "sName", "sContactMobilePhone",
                "sBPartnerTypeName", "fAmount", "fPoints", "nDeletionFlag", "nOperationTime"});
        TABLES.put("t_role", new String[]{"_id", "nShopID", "sRoleName", "nOperationTime"});
        TABLES.put("t_bpartner_chargedoc", new String[]{"_id", "nShopID", "nBPartnerID", "sBPartnerNumber",
                "sBPartnerMobile", "sBPartnerName", "nChargeType", "fOldAmount", "fChargeAmount", "fNewAmount",
                "sText", "nUserID", "nDateTime", "nOperationTime"});
        TABLES.put("t_account", new String[]{"_id", "nShopID", "nAccountID", "sAccountName", "nOperationTime"});
        TABLES.put("t_accountdoc", new String[]{"_id", "nShopID", "nAccountID", "fAccountAmount",
                "nMoneyDirection", "sText", "nUserID", "nDateTime", "nSpareField1", "nSpareField2",
                "nDeletionFlag", "nOperationTime"});
        TABLES.put("t_tax", new String[]{"_id", "nShopID", "sTaxName", "fTaxRate", "nOperationTime"});
        TABLES.put("t_tax_customer", new String[]{"_id", "nShopID", "nTaxID", "nBPartnerID", "nOperationTime"});
        TABLES.put("t_tax_product", new String[]{"_id", "nShopID", "nTaxID", "nProductID", "sOrderNo",
                "fSaleAmount", "fTaxAmount", "nDateTime", "nOperationTime"});
    }

    private static final String SIGNED_PAY = "(CASE WHEN a.nMoneyDirection = " + REFUND
            + " THEN -a.fAccountAmount ELSE a.fAccountAmount END)";

    private final Context context;
    private final SQLiteDatabase db;
    private long beginTime;
    private long endTime;
    private String payType;
    private final long employeeId;

    public ReportDatabase(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, VERSION);
        this.context = context;
        db = getWritableDatabase();
        setQueryRange(AppConfig.reportStartTime, AppConfig.reportEndTime, AppConfig.selectedPayType);
        employeeId = AppConfig.selectedEmployeeId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map.Entry<String, String[]> table : TABLES.entrySet()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table.getKey()).append(" (_id INTEGER PRIMARY KEY");
            for (String column : table.getValue()) {
                if (!"_id".equals(column)) {
                    sql.append(", ").append(column).append(column.startsWith("s") ? " TEXT" : column.startsWith("f") ? " REAL" : " INTEGER DEFAULT 0");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES.keySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * The range (in milliseconds) and the pay type filter the next queries cover.
     */
    public void setQueryRange(long beginTime, long endTime, String payType) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.payType = payType == null ? "" : payType;
    }

    // ---- sync ----

    /**
     * The newest nOperationTime of each table that holds rows, by table name.
     */
    public JSONObject getSyncMaxTime() {
        JSONObject times = new JSONObject();
        for (String table : TABLES.keySet()) {
            Cursor c = db.rawQuery("SELECT MAX(nOperationTime) FROM " + table, null);
            try {
                if (c.moveToFirst() && !c.isNull(0)) {
                    times.put(table, c.getLong(0));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            } finally {
                c.close();
            }
        }
        return times;
    }

    /**
     * Stores rows of a table as the server sent them (a row with a known _id replaces the stored
     * one); fields the table does not have are left out. Returns how many rows were stored.
     */
    public int save(String table, JSONArray rows) throws JSONException {
        String[] columns = TABLES.get(table);
        if (columns == null || rows == null) {
            return 0;
        }
        db.beginTransaction();
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (String column : columns) {
                    if (!row.has(column) || row.isNull(column)) {
                        continue;
                    }
                    if (column.startsWith("s")) {
                        values.put(column, row.getString(column));
                    } else if (column.startsWith("f") || "nProductQty".equals(column)) {
                        values.put(column, row.getDouble(column));
                    } else {
                        values.put(column, row.getLong(column));
                    }
                }
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rows.length();
    }

    // ---- users, accounts, taxes ----

    /**
     * The shop's employees by user id.
     */
    public HashMap<Long, String> getUsers() {
        HashMap<Long, String> users = new LinkedHashMap<>();
        Cursor c = db.rawQuery("SELECT _id, sUserName FROM t_user WHERE nDeletionFlag = 0 ORDER BY _id", null);
        while (c.moveToNext()) {
            users.put(c.getLong(0), c.getString(1));
        }
        c.close();
        return users;
    }

    /**
     * The custom pay accounts: nAccountID, _id and sAccountName of each.
     */
    public ArrayList<HashMap<String, String>> getAccounts() {
        ArrayList<HashMap<String, String>> accounts = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT _id, nAccountID, sAccountName FROM t_account ORDER BY _id", null);
        while (c.moveToNext()) {
            HashMap<String, String> account = new HashMap<>();
            account.put("_id", c.getString(0));
            account.put("nAccountID", c.getString(1));
            account.put("sAccountName", c.getString(2));
            accounts.add(account);
        }
        c.close();
        return accounts;
    }

    public String getAccountName(String id) {
        return queryString("SELECT sAccountName FROM t_account WHERE _id = ?", id);
    }

    public String getEmployeeName(String userId) {
        return queryString("SELECT sUserName FROM t_user WHERE _id = ?", userId);
    }

    /**
     * The shop and user of the account with this phone (nShopID, nUserID, nUserName, nUserRole);
     * null when the account is not among the users.
     */
    public Map<String, String> getUserInfo(String userNo) {
        Cursor c = db.rawQuery("SELECT nShopID, _id, sUserName, nUserRole FROM t_user WHERE sUserPhone = ?",
                new String[]{userNo});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Map<String, String> info = new HashMap<>();
            info.put("nShopID", c.getString(0));
            info.put("nUserID", c.getString(1));
            info.put("nUserName", c.getString(2));
            info.put("nUserRole", c.getString(3));
            return info;
        } finally {
            c.close();
        }
    }

    /**
     * The shop's row (its columns by name; sSpareField1 to 3 are the province, city and district,
     * nShopStatus the shop type, sFieldValue the pay status); null when there is none.
     */
    public Map<String, String> getShop(String shopId) {
        Cursor c = db.rawQuery("SELECT * FROM t_shop WHERE _id = ?", new String[]{shopId});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Map<String, String> shop = new HashMap<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                shop.put(c.getColumnName(i), c.getString(i));
            }
            return shop;
        } finally {
            c.close();
        }
    }

    /** The name payments show as their subject: the logged-in shop's. */
    public String getShopName() {
        return UserConfig.getShopName();
    }

    /** The shop's own ways to pay: its enabled accounts in the local database, each with its colour. */
    public List<PayTypeEntity> getCustomPayTypes() {
        PayAccountModel model = new PayAccountModel(context);
        List<PayTypeEntity> payTypes = new ArrayList<>();
        for (AccountItem account : model.listAccounts(true, true)) {
            PayTypeEntity payType = new PayTypeEntity(account.ID, account.name, PayTypeEntity.PAYTYPE_CUSTOM, true);
            payType.textColorOrBackgroundID = account.textColorOrBackgroundID;
            payTypes.add(payType);
        }
        model.close();
        return payTypes;
    }

    /**
     * Whether the shop has taxes set up.
     */
    public boolean hasTaxes() {
        return !"0".equals(queryString("SELECT COUNT(*) FROM t_tax"));
    }

    // ---- one order ----

    /**
     * Loads an order's lines (type, productName, productPrice, productQty, productAmount) and its
     * taxes. An order with a linked one (a return and its sales order) fills returnLines and
     * saleLines, any other fills lines. Returns the order's amount, discount, sales amount, "1"
     * when linked else "0", table, guests, the user who opened the drawer and the one who settled.
     */
    public String[] loadOrder(String orderNo, ArrayList<TaxItem> taxItems, ArrayList<HashMap<String, String>> lines,
                              ArrayList<HashMap<String, String>> returnLines, ArrayList<HashMap<String, String>> saleLines) {
        String[] total = {"0", "0", "0", "0", "", "", "", ""};
        double amount = 0;
        double discount = 0;
        double fullCut = 0;
        String refNo = "";
        Cursor c = db.rawQuery("SELECT nProductTransacType, sProductName, fPrice, nProductQty, fAmount, fDiscount,"
                + " sRefNo, nSpareField1, nSpareField2, nSpareField4, nUserID FROM t_productdoc"
                + " WHERE sOrderNo = ? AND nDeletionFlag = 0 ORDER BY _id", new String[]{orderNo});
        while (c.moveToNext()) {
            long type = c.getLong(0);
            if (type == TYPE_FULL_CUT) {
                fullCut += c.getDouble(4);
            } else if (type != TYPE_TAKEN_BACK) {
                amount += c.getDouble(4);
            }
            discount += c.getDouble(5);
            if (c.isFirst()) {
                refNo = c.getString(6) == null ? "" : c.getString(6);
                total[4] = valueOrEmpty(queryString("SELECT sTableName FROM t_food_table WHERE _id = ?", c.getString(7)));
                total[5] = c.getLong(8) > 0 ? c.getString(8) : "";
                total[6] = c.getString(9);
                total[7] = c.getString(10);
            }
        }
        c.close();
        total[0] = MoneyFormat.formatMoney(amount);
        total[1] = MoneyFormat.formatMoney(discount);
        total[2] = MoneyFormat.formatMoney(amount - discount - fullCut);
        String linked = linkedOrder(orderNo, refNo);
        if (linked != null) {
            total[3] = "1";
            boolean isReturn = !refNo.isEmpty();
            returnLines.addAll(orderLines(isReturn ? orderNo : linked));
            saleLines.addAll(orderLines(isReturn ? linked : orderNo));
        } else {
            lines.addAll(orderLines(orderNo));
        }
        Cursor t = db.rawQuery("SELECT IFNULL(t.sTaxName, ''), SUM(p.fTaxAmount) FROM t_tax_product p"
                + " LEFT JOIN t_tax t ON p.nTaxID = t._id WHERE p.sOrderNo = ? GROUP BY p.nTaxID", new String[]{orderNo});
        while (t.moveToNext()) {
            taxItems.add(new TaxItem(t.getString(0), t.getDouble(1)));
        }
        t.close();
        return total;
    }

    /**
     * The payments of an order and of the order linked to it: _id, pay type, amount, time, the two
     * spare fields and the money direction (800001 in, 800002 back).
     */
    public Cursor queryPayments(String orderNo) {
        String linked = linkedOrder(orderNo, valueOrEmpty(queryString(
                "SELECT sRefNo FROM t_productdoc WHERE sOrderNo = ? LIMIT 1", orderNo)));
        return db.rawQuery("SELECT _id, nAccountID, fAccountAmount, nDateTime, nSpareField1, nSpareField2, nMoneyDirection"
                        + " FROM t_accountdoc WHERE sText IN (?, ?) AND nDeletionFlag = 0 ORDER BY _id",
                new String[]{orderNo, linked == null ? orderNo : linked});
    }

    /**
     * The member money moves of an order.
     */
    public Cursor queryPayRecords(String orderNo) {
        return db.rawQuery("SELECT _id FROM t_bpartner_chargedoc WHERE sText = ?", new String[]{orderNo});
    }

    /**
     * The member of an order: mobile, card number, name, balance before, amount moved, points and
     * the member's level.
     */
    public Cursor queryMember(String orderNo) {
        return db.rawQuery("SELECT c.sBPartnerMobile, c.sBPartnerNumber, c.sBPartnerName, c.fOldAmount, c.fChargeAmount,"
                + " b.fPoints, b.sBPartnerTypeName FROM t_bpartner_chargedoc c LEFT JOIN t_bpartner b"
                + " ON c.nBPartnerID = b._id WHERE c.sText = ? ORDER BY c._id", new String[]{orderNo});
    }

    private String linkedOrder(String orderNo, String refNo) {
        if (!refNo.isEmpty()) {
            return refNo;
        }
        return queryString("SELECT sOrderNo FROM t_productdoc WHERE sRefNo = ? LIMIT 1", orderNo);
    }

    private ArrayList<HashMap<String, String>> orderLines(String orderNo) {
        ArrayList<HashMap<String, String>> lines = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT nProductTransacType, sProductName, fPrice, nProductQty, fAmount FROM t_productdoc"
                + " WHERE sOrderNo = ? AND nDeletionFlag = 0 ORDER BY _id", new String[]{orderNo});
        while (c.moveToNext()) {
            HashMap<String, String> line = new HashMap<>();
            line.put("type", c.getString(0));
            line.put("productName", c.getString(1));
            line.put("productPrice", MoneyFormat.formatMoney(c.getDouble(2)));
            line.put("productQty", PointFormat.format(c.getDouble(3)));
            line.put("productAmount", MoneyFormat.formatMoney(c.getDouble(4)));
            lines.add(line);
        }
        c.close();
        return lines;
    }

    // ---- report lists ----

    /**
     * The orders of the range, newest first: sLable, sTime, fAmount (paid, with the currency
     * symbol), sOrder and sPayTypes. Follows the employee and pay type filters.
     */
    public ArrayList<HashMap<String, CharSequence>> getTransactions(String limit) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT d.sOrderNo, MAX(d.nDateTime) AS t, MAX(CASE WHEN d.nProductTransacType = ")
                .append(TYPE_RETURN).append(" THEN 1 ELSE 0 END) FROM t_productdoc d WHERE ").append(docRange("d", args));
        if (!payType.isEmpty()) {
            String[] account = payType.split("_");
            sql.append(" AND EXISTS (SELECT 1 FROM t_accountdoc a WHERE a.sText = d.sOrderNo AND a.nAccountID = ?");
            args.add(account[0]);
            if (account.length > 1) {
                sql.append(" AND a.nSpareField1 = ?");
                args.add(account[1]);
            }
            sql.append(")");
        }
        sql.append(" GROUP BY d.sOrderNo ORDER BY t DESC ").append(limit);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String symbol = context.getString(R.string.cash_symbol);
        ArrayList<HashMap<String, CharSequence>> rows = new ArrayList<>();
        Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        while (c.moveToNext()) {
            String orderNo = c.getString(0);
            double paid = 0;
            List<String> labels = new ArrayList<>();
            Cursor p = db.rawQuery("SELECT a.nAccountID, a.nSpareField1, a.nSpareField2, " + SIGNED_PAY
                    + " FROM t_accountdoc a WHERE a.sText = ? AND a.nDeletionFlag = 0 ORDER BY a._id", new String[]{orderNo});
            while (p.moveToNext()) {
                paid += p.getDouble(3);
                String label = PayMethodLabel.getLabel(context, p.getString(0), p.getString(1), p.getString(2));
                if (!labels.contains(label)) {
                    labels.add(label);
                }
            }
            p.close();
            HashMap<String, CharSequence> row = new HashMap<>();
            row.put("sLable", context.getString(c.getInt(2) == 1 ? R.string.print_content_return
                    : R.string.print_template_set_sales_orders));
            row.put("sTime", format.format(new Date(c.getLong(1))));
            row.put("fAmount", MoneyFormat.format(paid, symbol));
            row.put("sOrder", orderNo);
            row.put("sPayTypes", join(labels));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /**
     * What sold in the range: name, qty, amount and scale (its share of all sales, in percent), by
     * product (table 0) or by product type (table 1); clause orders and limits the rows.
     */
    public ArrayList<HashMap<String, CharSequence>> getSalesRank(String clause, byte table) {
        List<String> args = new ArrayList<>();
        String range = docRange("d", args) + " AND d.nProductTransacType = " + TYPE_SALE;
        double all = Double.parseDouble(queryString("SELECT IFNULL(SUM(d.fAmount), 0) FROM t_productdoc d WHERE " + range,
                args.toArray(new String[0])));
        String sql = table == 1
                ? "SELECT IFNULL(s.sString, '') AS name, SUM(d.nProductQty) AS qty, SUM(d.fAmount) AS amount FROM t_productdoc d"
                + " LEFT JOIN t_product p ON d.nProductID = p._id LEFT JOIN t_string s ON p.nProductType = s._id"
                + " WHERE " + range + " GROUP BY p.nProductType"
                : "SELECT d.sProductName AS name, SUM(d.nProductQty) AS qty, SUM(d.fAmount) AS amount FROM t_productdoc d"
                + " WHERE " + range + " GROUP BY d.nProductID, d.sProductName";
        ArrayList<HashMap<String, CharSequence>> rows = new ArrayList<>();
        Cursor c = db.rawQuery(sql + clause, args.toArray(new String[0]));
        while (c.moveToNext()) {
            HashMap<String, CharSequence> row = new HashMap<>();
            row.put("name", c.getString(0));
            row.put("qty", PointFormat.format(c.getDouble(1)));
            row.put("amount", MoneyFormat.formatMoney(c.getDouble(2)));
            row.put("scale", MoneyFormat.formatMoney(all == 0 ? 0 : c.getDouble(2) * 100 / all));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /**
     * Sales by business day and hour, newest day first: date, day_sale, time, order, number (items),
     * average (per order) and money; "0" is "1" for every hour of a day but its first, "00" is "11"
     * for every hour but its last.
     */
    public ArrayList<HashMap<String, CharSequence>> getSalesPeriod(String limit) {
        List<String> args = new ArrayList<>();
        String day = dayOf("d", args);
        String hour = "strftime('%H', (d.nDateTime + ?) / 1000, 'unixepoch')";
        args.add(String.valueOf(zoneOffset()));
        String range = docRange("d", args) + " AND d.nProductTransacType = " + TYPE_SALE;
        String[] rangeArgs = args.toArray(new String[0]);
        Map<String, double[]> days = new HashMap<>();
        Cursor d = db.rawQuery("SELECT day, MIN(hour), MAX(hour), SUM(money) FROM (SELECT " + day + " AS day, " + hour
                + " AS hour, d.fAmount - d.fDiscount AS money FROM t_productdoc d WHERE " + range + ") GROUP BY day", rangeArgs);
        while (d.moveToNext()) {
            days.put(d.getString(0), new double[]{d.getInt(1), d.getInt(2), d.getDouble(3)});
        }
        d.close();
        String symbol = context.getString(R.string.cash_symbol);
        ArrayList<HashMap<String, CharSequence>> rows = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT " + day + " AS day, " + hour + " AS hour, COUNT(DISTINCT d.sOrderNo),"
                + " SUM(d.nProductQty), SUM(d.fAmount - d.fDiscount) FROM t_productdoc d WHERE " + range
                + " GROUP BY day, hour ORDER BY day DESC, hour ASC " + limit, rangeArgs);
        while (c.moveToNext()) {
            double[] ofDay = days.get(c.getString(0));
            int h = c.getInt(1);
            HashMap<String, CharSequence> row = new HashMap<>();
            row.put("0", h == (int) ofDay[0] ? "0" : "1");
            row.put("00", h == (int) ofDay[1] ? "0" : "11");
            row.put("date", c.getString(0));
            row.put("day_sale", MoneyFormat.format(ofDay[2], symbol));
            row.put("time", String.format(Locale.US, "%02d:00-%02d:00", h, h + 1));
            row.put("order", c.getString(2));
            row.put("number", PointFormat.format(c.getDouble(3)));
            row.put("average", MoneyFormat.formatMoney(c.getDouble(4) / c.getInt(2)));
            row.put("money", MoneyFormat.formatMoney(c.getDouble(4)));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /**
     * Sales by business day, newest first: date, money, order, average_order_price, number
     * (guests), average_NUMBER (per guest) and average_price (per item).
     */
    public ArrayList<HashMap<String, CharSequence>> getSalesAnalysis(String limit) {
        List<String> args = new ArrayList<>();
        String day = dayOf("d", args);
        String range = docRange("d", args) + " AND d.nProductTransacType = " + TYPE_SALE;
        ArrayList<HashMap<String, CharSequence>> rows = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT day, SUM(money), COUNT(*), SUM(guests), SUM(qty) FROM (SELECT " + day
                + " AS day, SUM(d.fAmount - d.fDiscount) AS money, MAX(d.nSpareField2) AS guests, SUM(d.nProductQty) AS qty"
                + " FROM t_productdoc d WHERE " + range + " GROUP BY d.sOrderNo) GROUP BY day ORDER BY day DESC " + limit,
                args.toArray(new String[0]));
        while (c.moveToNext()) {
            double money = c.getDouble(1);
            HashMap<String, CharSequence> row = new HashMap<>();
            row.put("date", c.getString(0));
            row.put("money", MoneyFormat.formatMoney(money));
            row.put("order", c.getString(2));
            row.put("average_order_price", MoneyFormat.formatMoney(money / c.getInt(2)));
            row.put("number", c.getString(3));
            row.put("average_NUMBER", MoneyFormat.formatMoney(c.getInt(3) == 0 ? 0 : money / c.getInt(3)));
            row.put("average_price", MoneyFormat.formatMoney(c.getDouble(4) == 0 ? 0 : money / c.getDouble(4)));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /**
     * The taxes charged in the range: name, tax (the tax amount) and amount (the sales it was
     * charged on).
     */
    public ArrayList<HashMap<String, CharSequence>> getTaxSummary() {
        ArrayList<HashMap<String, CharSequence>> rows = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT IFNULL(t.sTaxName, ''), SUM(p.fTaxAmount), SUM(p.fSaleAmount) FROM t_tax_product p"
                        + " LEFT JOIN t_tax t ON p.nTaxID = t._id WHERE p.nDateTime >= ? AND p.nDateTime <= ?"
                        + " GROUP BY p.nTaxID ORDER BY p.nTaxID",
                new String[]{String.valueOf(beginTime), String.valueOf(endTime)});
        while (c.moveToNext()) {
            HashMap<String, CharSequence> row = new HashMap<>();
            row.put("name", c.getString(0));
            row.put("tax", MoneyFormat.formatMoney(c.getDouble(1)));
            row.put("amount", MoneyFormat.formatMoney(c.getDouble(2)));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    // ---- turnover ----

    /**
     * Money taken in, by business day, each with its pay types.
     */
    public TurnoverSummary getTurnoverSummary() {
        List<String> args = new ArrayList<>();
        String day = dayOf("a", args);
        String range = payRange(args);
        TurnoverSummary summary = new TurnoverSummary();
        String name = context.getString(R.string.turnover);
        TurnoverPayItem item = null;
        Cursor c = db.rawQuery("SELECT " + day + " AS day, a.nAccountID, a.nSpareField1, a.nSpareField2, SUM(" + SIGNED_PAY
                        + ") FROM t_accountdoc a WHERE " + range + " GROUP BY day, a.nAccountID, a.nSpareField1 ORDER BY day DESC",
                args.toArray(new String[0]));
        while (c.moveToNext()) {
            if (item == null || !item.date.equals(c.getString(0))) {
                item = new TurnoverPayItem(c.getString(0), name, 0);
                summary.items.add(item);
            }
            HashMap<String, String> pay = new HashMap<>();
            pay.put("name", PayMethodLabel.getLabel(context, c.getString(1), c.getString(2), c.getString(3)));
            pay.put("pay", String.valueOf(c.getDouble(4)));
            item.payList.add(pay);
            item.amount += c.getDouble(4);
            summary.totalAmount += c.getDouble(4);
        }
        c.close();
        return summary;
    }

    /**
     * Money taken in, by pay type.
     */
    public TurnoverSummary getPayTypeSummary() {
        List<String> args = new ArrayList<>();
        String range = payRange(args);
        TurnoverSummary summary = new TurnoverSummary();
        Cursor c = db.rawQuery("SELECT a.nAccountID, a.nSpareField1, a.nSpareField2, SUM(" + SIGNED_PAY + ") FROM t_accountdoc a"
                + " WHERE " + range + " GROUP BY a.nAccountID, a.nSpareField1 ORDER BY a.nAccountID", args.toArray(new String[0]));
        while (c.moveToNext()) {
            summary.add(new TurnoverItem("", PayMethodLabel.getLabel(context, c.getString(0), c.getString(1), c.getString(2)),
                    c.getDouble(3)));
        }
        c.close();
        return summary;
    }

    /**
     * Discounts and full-cuts given, by order.
     */
    public TurnoverSummary getDiscountSummary() {
        return orderSummary("SUM(d.fDiscount) + SUM(CASE WHEN d.nProductTransacType = " + TYPE_FULL_CUT
                + " THEN d.fAmount ELSE 0 END)", "");
    }

    /**
     * Returns, by order.
     */
    public TurnoverSummary getReturnSummary() {
        return orderSummary("SUM(d.fAmount)", " AND d.nProductTransacType = " + TYPE_RETURN);
    }

    public TurnoverSummary getVipRechargeSummary() {
        return chargeSummary(CHARGE_RECHARGE);
    }

    public TurnoverSummary getVipConsumeSummary() {
        return chargeSummary(CHARGE_CONSUME);
    }

    /**
     * Money taken in, by the employee who took it.
     */
    public TurnoverSummary getShiftSummary() {
        List<String> args = new ArrayList<>();
        String range = payRange(args);
        TurnoverSummary summary = new TurnoverSummary();
        Cursor c = db.rawQuery("SELECT IFNULL(u.sUserName, ''), SUM(" + SIGNED_PAY + ") FROM t_accountdoc a"
                + " LEFT JOIN t_user u ON a.nUserID = u._id WHERE " + range + " GROUP BY a.nUserID ORDER BY a.nUserID",
                args.toArray(new String[0]));
        while (c.moveToNext()) {
            summary.add(new TurnoverItem("", c.getString(0), c.getDouble(1)));
        }
        c.close();
        return summary;
    }

    private TurnoverSummary orderSummary(String value, String condition) {
        List<String> args = new ArrayList<>();
        String day = dayOf("d", args);
        String range = docRange("d", args);
        TurnoverSummary summary = new TurnoverSummary();
        Cursor c = db.rawQuery("SELECT " + day + " AS day, d.sOrderNo, " + value + " AS v, MAX(d.nDateTime) AS t"
                + " FROM t_productdoc d WHERE " + range + condition + " GROUP BY d.sOrderNo HAVING v <> 0 ORDER BY t DESC",
                args.toArray(new String[0]));
        while (c.moveToNext()) {
            summary.add(new TurnoverItem(c.getString(0), c.getString(1), c.getDouble(2)));
        }
        c.close();
        return summary;
    }

    private TurnoverSummary chargeSummary(long chargeType) {
        List<String> args = new ArrayList<>();
        String day = dayOf("c", args);
        StringBuilder range = new StringBuilder("c.nChargeType = ").append(chargeType)
                .append(" AND c.nDateTime >= ? AND c.nDateTime <= ?");
        args.add(String.valueOf(beginTime));
        args.add(String.valueOf(endTime));
        if (employeeId != 0) {
            range.append(" AND c.nUserID = ?");
            args.add(String.valueOf(employeeId));
        }
        TurnoverSummary summary = new TurnoverSummary();
        Cursor c = db.rawQuery("SELECT " + day + ", c.sBPartnerName, c.fChargeAmount FROM t_bpartner_chargedoc c WHERE "
                + range + " ORDER BY c.nDateTime DESC", args.toArray(new String[0]));
        while (c.moveToNext()) {
            summary.add(new TurnoverItem(c.getString(0), c.getString(1), c.getDouble(2)));
        }
        c.close();
        return summary;
    }

    // ---- helpers ----

    /** The business day of a row's nDateTime, as yyyy-MM-dd; adds its argument. */
    private String dayOf(String alias, List<String> args) {
        long dayStart = (Long.parseLong(AppConfig.dayStartTime[0]) * 60 + Long.parseLong(AppConfig.dayStartTime[1])) * 60000L;
        args.add(String.valueOf(zoneOffset() - dayStart));
        return "strftime('%Y-%m-%d', (" + alias + ".nDateTime + ?) / 1000, 'unixepoch')";
    }

    private long zoneOffset() {
        return TimeZone.getDefault().getOffset(beginTime);
    }

    /** Order lines of the range and of the selected employee; adds its arguments. */
    private String docRange(String alias, List<String> args) {
        StringBuilder sql = new StringBuilder(alias).append(".nDateTime >= ? AND ").append(alias)
                .append(".nDateTime <= ? AND ").append(alias).append(".nDeletionFlag = 0");
        args.add(String.valueOf(beginTime));
        args.add(String.valueOf(endTime));
        if (employeeId != 0) {
            sql.append(" AND ").append(alias).append(".nUserID = ?");
            args.add(String.valueOf(employeeId));
        }
        return sql.toString();
    }

    /** Payments (alias a) of the range, the selected employee and pay type; adds its arguments. */
    private String payRange(List<String> args) {
        StringBuilder sql = new StringBuilder(docRange("a", args));
        if (!payType.isEmpty()) {
            String[] account = payType.split("_");
            sql.append(" AND a.nAccountID = ?");
            args.add(account[0]);
            if (account.length > 1) {
                sql.append(" AND a.nSpareField1 = ?");
                args.add(account[1]);
            }
        }
        return sql.toString();
    }

    private String queryString(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String join(List<String> labels) {
        StringBuilder text = new StringBuilder();
        for (Iterator<String> i = labels.iterator(); i.hasNext(); ) {
            text.append(i.next());
            if (i.hasNext()) {
                text.append(",");
            }
        }
        return text.toString();
    }
}
