/*
 * Maps the T_ACCOUNTDOC table: typed column constants name each field, COLUMNS gathers them in a
 * fixed order, and Record is a row object built on that list. An AccountDoc instance is a query
 * helper bound to the table; findUnsynced sets a filter, runs the query and turns each cursor row
 * into a Record. The column constants must be initialised before the static block that collects
 * them, and Java's textual order of static initialisation ensures this.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AccountDoc extends BaseModel2{
    /**
     * Binds this helper to T_ACCOUNTDOC, the same table name each Record passes, so queries and
     * rows refer to one table.
     */
    public AccountDoc(Context context){
        super(context, "T_ACCOUNTDOC");
    }

    /**
     * Each constant pairs a database column name with the Java type used to read it; the leading
     * letter of each name (n, s, f) matches the long, string or double kind chosen here.
     */
    public static final BaseModel2.Column<Long> ID = BaseModel2.Column.longColumn("_id");
    public static final BaseModel2.Column<Long> SHOP_ID = BaseModel2.Column.longColumn("nShopID");
    public static final BaseModel2.Column<Long> ACCOUNT_ID = BaseModel2.Column.longColumn("nAccountID");
    public static final BaseModel2.Column<String> ACCOUNT_NAME = BaseModel2.Column.stringColumn("sAccountName");
    public static final BaseModel2.Column<Long> ACCOUNT_TRANSAC_TYPE = BaseModel2.Column.longColumn("nAccountTransacType");
    public static final BaseModel2.Column<Long> MONEY_DIRECTION = BaseModel2.Column.longColumn("nMoneyDirection");
    public static final BaseModel2.Column<Double> ACCOUNT_AMOUNT = BaseModel2.Column.doubleColumn("fAccountAmount");
    public static final BaseModel2.Column<String> TEXT = BaseModel2.Column.stringColumn("sText");
    public static final BaseModel2.Column<Long> USER_ID = BaseModel2.Column.longColumn("nUserID");
    public static final BaseModel2.Column<Long> DATE_TIME = BaseModel2.Column.longColumn("nDateTime");
    public static final BaseModel2.Column<Long> DELETION_FLAG = BaseModel2.Column.longColumn("nDeletionFlag");
    public static final BaseModel2.Column<Long> PRODUCT_DOC_ID = BaseModel2.Column.longColumn("nProductdocID");
    public static final BaseModel2.Column<Long> UPDATE_FLAG = BaseModel2.Column.longColumn("nUpdateFlag");
    public static final BaseModel2.Column<Long> IS_UPDATED = BaseModel2.Column.longColumn("nIsUpdated");
    public static final BaseModel2.Column<Long> OPERATION_TIME = BaseModel2.Column.longColumn("nOperationTime");
    public static final BaseModel2.Column<String> PLATFORM = BaseModel2.Column.stringColumn("sPlatform");
    public static final BaseModel2.Column<Long> WAREHOUSE_ID = BaseModel2.Column.longColumn("nWarehouseID");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_1 = BaseModel2.Column.stringColumn("sSpareField1");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_2 = BaseModel2.Column.stringColumn("sSpareField2");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_3 = BaseModel2.Column.stringColumn("sSpareField3");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_4 = BaseModel2.Column.stringColumn("sSpareField4");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_5 = BaseModel2.Column.stringColumn("sSpareField5");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_1 = BaseModel2.Column.longColumn("nSpareField1");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_2 = BaseModel2.Column.longColumn("nSpareField2");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_3 = BaseModel2.Column.longColumn("nSpareField3");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_4 = BaseModel2.Column.longColumn("nSpareField4");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_5 = BaseModel2.Column.longColumn("nSpareField5");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_1 = BaseModel2.Column.doubleColumn("fSpareField1");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_2 = BaseModel2.Column.doubleColumn("fSpareField2");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_3 = BaseModel2.Column.doubleColumn("fSpareField3");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_4 = BaseModel2.Column.doubleColumn("fSpareField4");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_5 = BaseModel2.Column.doubleColumn("fSpareField5");

    /**
     * Filled once in the static block below and wrapped read-only, so no caller can change the
     * shared column list that every Record uses.
     */
    public static final Collection<BaseModel2.Column> COLUMNS;
    /**
     * Creating a Record first forces AccountDoc's class initialisation, so COLUMNS is already set
     * when the constructor passes it to the base entity.
     */
    public static class Record extends BaseModel2.BaseEntity {
        public Record() {
            super("T_ACCOUNTDOC", COLUMNS);
        }
    }

    public static String RECEIPT_CATEGORY = "800001";
    public static String PAYMENT_CATEGORY = "800002";
    public static String SIGN_POSITIVE = "1";
    public static String SIGN_NEGATIVE = "-1";
    static {
        // This block sits after every column constant because static initialisers run in textual
        // order; above them it would add null entries. The list order is the column order handed
        // to each Record.
        List<BaseModel2.Column> columns = new ArrayList<BaseModel2.Column>();
        columns.add(ID);
        columns.add(SHOP_ID);
        columns.add(ACCOUNT_ID);
        columns.add(ACCOUNT_NAME);
        columns.add(ACCOUNT_TRANSAC_TYPE);
        columns.add(MONEY_DIRECTION);
        columns.add(ACCOUNT_AMOUNT);
        columns.add(TEXT);
        columns.add(USER_ID);
        columns.add(DATE_TIME);
        columns.add(DELETION_FLAG);
        columns.add(PRODUCT_DOC_ID);
        columns.add(UPDATE_FLAG);
        columns.add(PRODUCT_DOC_ID);
        columns.add(UPDATE_FLAG);
        columns.add(IS_UPDATED);
        columns.add(OPERATION_TIME);
        columns.add(PLATFORM);
        columns.add(WAREHOUSE_ID);
        columns.add(S_SPARE_FIELD_1);
        columns.add(S_SPARE_FIELD_2);
        columns.add(S_SPARE_FIELD_3);
        columns.add(S_SPARE_FIELD_4);
        columns.add(S_SPARE_FIELD_5);
        columns.add(N_SPARE_FIELD_1);
        columns.add(N_SPARE_FIELD_2);
        columns.add(N_SPARE_FIELD_3);
        columns.add(N_SPARE_FIELD_4);
        columns.add(N_SPARE_FIELD_5);
        columns.add(F_SPARE_FIELD_1);
        columns.add(F_SPARE_FIELD_2);
        columns.add(F_SPARE_FIELD_3);
        columns.add(F_SPARE_FIELD_4);
        columns.add(F_SPARE_FIELD_5);
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Returns this table's rows for the current shop whose sText equals masterDocId and whose
     * nIsUpdated is 0, or an empty list when none match.
     */
    public ArrayList<Record> findUnsynced(String masterDocId) {
        ArrayList<Record> result;
        // The query settings are stored on this helper and read by executeQuery, so they must be
        // set before it runs.
        setSelectAll(true);
        // Arguments bind to the placeholders in order: for masterDocId "42" and shop id "7" the
        // filter becomes sText = '42' and nShopID = '7' and nIsUpdated = 0, with the values passed
        // as bound parameters rather than spliced into the SQL.
        setWhere("sText = ? and nShopID = ? and nIsUpdated=0", new String[]{masterDocId, getShopId()});
        Cursor cursor = executeQuery();
        // A null cursor is turned into an exception here instead of failing later at moveToNext.
        if (cursor == null) {
            throw new NullPointerException("cursor is null");
        }
        result = new ArrayList<>();
        // moveToNext starts before the first row, so the loop reads each row once and skips the
        // body when the result is empty.
        while (cursor.moveToNext()) {
            // A new Record per row keeps each list entry independent of the cursor, which is
            // closed before returning.
            Record r = new Record();
            BaseModel2.fillEntity(cursor, r);
            result.add(r);
        }
        cursor.close();
        return result;
    }
}
