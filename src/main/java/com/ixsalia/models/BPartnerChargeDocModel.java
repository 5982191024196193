/*
 * Describes the T_BPARTNER_CHARGEDOC table as typed Column constants, then queries its rows
 * through the inherited BaseModel2 state. The two build methods first copy a LabelPrintConfig's
 * period and filter values into that state. They then set a fixed select list and a descending
 * nOperationTime order, and only after that render SQL, so those setter calls must come first.
 * buildChargeDocListSql renders with the inherited buildQuery, while buildChargeDocSql uses the
 * local assembleSelectSql. The two finder methods set a shop-scoped where clause, run it, and copy
 * each cursor row into a new ChargeDocEntity built from ALL_COLUMNS.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.LabelPrintConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class BPartnerChargeDocModel extends BaseModel2 {
    /**
     * Row holder bound to T_BPARTNER_CHARGEDOC and ALL_COLUMNS; the finder methods create one per
     * cursor row and let fillEntity copy the row into it.
     */
    public static class ChargeDocEntity extends BaseEntity {
        public ChargeDocEntity() {
            super("T_BPARTNER_CHARGEDOC", ALL_COLUMNS);
        }
    }
    /**
     * The static block below reads these Column constants. Java runs static initializers in
     * textual order, so they must stay declared above that block, or ALL_COLUMNS would receive
     * nulls.
     */
    public static final Column<Long> ID = Column.longColumn("_id");

    public static final Column<Long> BPARTNER_ID = Column.longColumn("nBPartnerID");
    public static final Column<String> BPARTNER_NUMBER = Column.stringColumn("sBPartnerNumber");
    public static final Column<String> BPARTNER_MOBILE = Column.stringColumn("sBPartnerMobile");
    public static final Column<String> BPARTNER_NAME = Column.stringColumn("sBPartnerName");

    public static final Column<Long> CHARGE_TYPE = Column.longColumn("nChargeType");
    public static final Column<Double> OLD_AMOUNT = Column.doubleColumn("fOldAmount");
    public static final Column<Double> CHARGE_AMOUNT = Column.doubleColumn("fChargeAmount");
    public static final Column<Double> NEW_AMOUNT = Column.doubleColumn("fNewAmount");
    public static final Column<Long> DATE_TIME = Column.longColumn("nDateTime");
    public static final Column<String> TEXT = Column.stringColumn("sText");

    public static final Column<Long> UPDATE_FLAG = Column.longColumn("nUpdateFlag");
    public static final Column<Long> SHOP_ID = Column.longColumn("nShopID");
    public static final Column<Long> USER_ID = Column.longColumn("nUserID");
    public static final Column<Long> IS_UPDATED = Column.longColumn("nIsUpdated");
    public static final Column<Long> OPERATION_TIME = Column.longColumn("nOperationTime");
    public static final Column<String> PLATFORM = Column.stringColumn("sPlatform");
    public static final Column<Double> RECEIVED = Column.doubleColumn("fReceived");
    public static final Column<Long> WAREHOUSE_ID = Column.longColumn("nWarehouseID");

    public static final Column<String> SPARE_STRING_1 = Column.stringColumn("sSpareField1");
    public static final Column<String> SPARE_STRING_2 = Column.stringColumn("sSpareField2");
    public static final Column<String> SPARE_STRING_3 = Column.stringColumn("sSpareField3");
    public static final Column<String> SPARE_STRING_4 = Column.stringColumn("sSpareField4");
    public static final Column<String> SPARE_STRING_5 = Column.stringColumn("sSpareField5");
    public static final Column<Long> SPARE_LONG_1 = Column.longColumn("nSpareField1");
    public static final Column<Long> SPARE_LONG_2 = Column.longColumn("nSpareField2");
    public static final Column<Long> SPARE_LONG_3 = Column.longColumn("nSpareField3");
    public static final Column<Long> SPARE_LONG_4 = Column.longColumn("nSpareField4");
    public static final Column<Long> SPARE_LONG_5 = Column.longColumn("nSpareField5");
    public static final Column<Double> SPARE_DOUBLE_1 = Column.doubleColumn("fSpareField1");
    public static final Column<Double> SPARE_DOUBLE_2 = Column.doubleColumn("fSpareField2");
    public static final Column<Double> SPARE_DOUBLE_3 = Column.doubleColumn("fSpareField3");
    public static final Column<Double> SPARE_DOUBLE_4 = Column.doubleColumn("fSpareField4");
    public static final Column<Double> SPARE_DOUBLE_5 = Column.doubleColumn("fSpareField5");

    /**
     * Uses the same table name as ChargeDocEntity, so the model's queries and the entities they
     * fill address one table.
     */
    public BPartnerChargeDocModel(Context context) {
        super(context, "T_BPARTNER_CHARGEDOC");
    }

    /**
     * Holds all 34 Column constants in declaration order, wrapped read-only so that add or remove
     * calls throw UnsupportedOperationException; each ChargeDocEntity receives this collection.
     */
    public static final Collection<Column> ALL_COLUMNS;
    static {
        ArrayList<Column> all_columns = new ArrayList<>();
        all_columns.add(ID);

        all_columns.add(BPARTNER_ID);
        all_columns.add(BPARTNER_NUMBER);

        all_columns.add(BPARTNER_MOBILE);
        all_columns.add(BPARTNER_NAME);
        all_columns.add(CHARGE_TYPE);

        all_columns.add(OLD_AMOUNT);
        all_columns.add(CHARGE_AMOUNT);
        all_columns.add(NEW_AMOUNT);

        all_columns.add(DATE_TIME);
        all_columns.add(TEXT);

        all_columns.add(UPDATE_FLAG);
        all_columns.add(SHOP_ID);

        all_columns.add(USER_ID);
        all_columns.add(IS_UPDATED);

        all_columns.add(OPERATION_TIME);
        all_columns.add(PLATFORM);

        all_columns.add(RECEIVED);
        all_columns.add(WAREHOUSE_ID);

        all_columns.add(SPARE_STRING_1);
        all_columns.add(SPARE_STRING_2);
        all_columns.add(SPARE_STRING_3);
        all_columns.add(SPARE_STRING_4);
        all_columns.add(SPARE_STRING_5);
        all_columns.add(SPARE_LONG_1);
        all_columns.add(SPARE_LONG_2);
        all_columns.add(SPARE_LONG_3);
        all_columns.add(SPARE_LONG_4);
        all_columns.add(SPARE_LONG_5);
        all_columns.add(SPARE_DOUBLE_1);
        all_columns.add(SPARE_DOUBLE_2);
        all_columns.add(SPARE_DOUBLE_3);
        all_columns.add(SPARE_DOUBLE_4);
        all_columns.add(SPARE_DOUBLE_5);

        ALL_COLUMNS = Collections.unmodifiableCollection(all_columns);
    }

    /**
     * 构建充值记录查询SQL
     */
    public String buildChargeDocListSql(LabelPrintConfig labelPrintConfig) throws Exception {

        // A non-null period needs at least two entries, each parseable as a long. A shorter
        // array throws ArrayIndexOutOfBoundsException, and a null or non-numeric entry throws
        // NumberFormatException; both leave this method.
        final String[] period = labelPrintConfig.getPeriod();
        if (period!=null) {
            setPeriodStart(Long.valueOf(period[0]));
            setPeriodEnd(Long.valueOf(period[1]));
        }
        // Pushes the remaining config values into the inherited filter state; this, the select
        // list and the ordering must all be set before the final render call.
        applyChargeDocFilter(labelPrintConfig.getPeriod(), labelPrintConfig.getPaperSize(), labelPrintConfig.getChargeTypes(), labelPrintConfig.getPartnerId(),
                labelPrintConfig.getShopName(), labelPrintConfig.getPrinterModel(), labelPrintConfig.getTemplateName(), labelPrintConfig.getDeviceName(), labelPrintConfig.isEnabled(),labelPrintConfig.getExtraCondition());
        //查询项
        this.setSelectColumns("_id,nWarehouseID,nBPartnerID,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType," +
                        "nSpareField2,nSpareField3,fReceived," +
                        "(fChargeAmount-fReceived) as fIncrementAmount," +
                        "ifnull(nSpareField1,0) as points,sSpareField5," +
                        "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else (case when nChargeType=370004 or nChargeType=370010 or nChargeType=370011 then fChargeAmount else -fReceived end ) end fChargeAmount,nUserID,sBPartnerMobile,sSpareField5,nDateTime,sText");
        // The select list just set re-derives fChargeAmount. The stored fChargeAmount is kept when
        // nSpareField2 is 10006, 0 or null, or when nChargeType is 370004, 370010 or 370011;
        // otherwise the column becomes -fReceived, e.g. nSpareField2=5, nChargeType=370001,
        // fReceived=20 gives -20. fIncrementAmount reads the stored column, e.g. 100-80=20. points
        // turns a null nSpareField1 into 0.
        this.setOrderBy(" nOperationTime  desc ");
        // Rendering goes through the inherited buildQuery, unlike buildChargeDocSql, which uses
        // assembleSelectSql with the same setup.
        return super.buildQuery();
    }

    /**
     * Same period parsing, filters, select list and ordering as buildChargeDocListSql, but
     * rendered by assembleSelectSql, so it returns null when the table name is empty or no column
     * names are set.
     */
    public String buildChargeDocSql(LabelPrintConfig labelPrintConfig) throws Exception {

        // The period rule from buildChargeDocListSql applies here too: when non-null, two
        // long-parseable entries.
        final String[] period = labelPrintConfig.getPeriod();
        if (period!=null) {
            setPeriodStart(Long.valueOf(period[0]));
            setPeriodEnd(Long.valueOf(period[1]));
        }
        applyChargeDocFilter(labelPrintConfig.getPeriod(), labelPrintConfig.getPaperSize(), labelPrintConfig.getChargeTypes(), labelPrintConfig.getPartnerId(),
                labelPrintConfig.getShopName(), labelPrintConfig.getPrinterModel(), labelPrintConfig.getTemplateName(), labelPrintConfig.getDeviceName(), labelPrintConfig.isEnabled(),labelPrintConfig.getExtraCondition());
        //查询项
        this.setSelectColumns("_id,nWarehouseID,nBPartnerID,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType," +
                "nSpareField2,nSpareField3,fReceived," +
                "(fChargeAmount-fReceived) as fIncrementAmount," +
                "ifnull(nSpareField1,0) as points,sSpareField5," +
                "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else (case when nChargeType=370004 or nChargeType=370010 or nChargeType=370011 then fChargeAmount else -fReceived end ) end fChargeAmount,nUserID,sBPartnerMobile,sSpareField5,nDateTime,sText");
        this.setOrderBy(" nOperationTime  desc ");
        return assembleSelectSql();
    }

    /**
     * Builds select text from the inherited table, column, where, order and limit values, adding
     * each clause keyword only when its value is non-empty; bind values for any ? in the where
     * clause are not part of the returned string.
     */
    public String assembleSelectSql() {
        //获取表名
        String table = getTableName();
        // An empty table name is reported only by printing a stack trace, and the caller gets null
        // instead of an exception.
        if (table.equals("")) {
            new Exception("no sSqlModelTableName").printStackTrace();
            return null;
        }
        //查询项
        String columns = getColumnNames();
        // Same reporting path for a null or empty column list.
        if (columns==null||columns.equals(null)||columns.length()==0) {
            new Exception("no Column Names").printStackTrace();
            return null;
        }

        String where = getWhereClause();
        // A null where clause counts as empty, so no where keyword is emitted.
        if (where==null) {
            where = "";
        }
        if (!where.equals("")) {
            where = " where " + where;
        }

        String orderBy =getOrderClause();
        if (orderBy==null) {
            orderBy = "";
        }
        if (!orderBy.equals("")) {
            orderBy = " order by " + orderBy;
        }

        // Limit follows the same rule: null counts as empty, and only a non-empty value gets the
        // limit keyword.
        String limit = getLimitValue();
        if (limit==null) {
            limit = "";
        }

        if (!limit.equals("")) {
            limit = " limit " + limit;
        }
        // Separating spaces stay even for empty clauses: columns _id, table T and where a=1, with
        // no order or limit, give "select _id from T  where a=1  ".
        return "select " + columns
                + " from " + table+" "
                + where+" "
                + orderBy+" "
                + limit;
    }

    /**
     * Returns rows with the given _id that also belong to the current shop, since getShopId
     * supplies the second bind value. A matching id from another shop is therefore not returned,
     * no match gives an empty list, and a null cursor throws NullPointerException.
     */
    public ArrayList<ChargeDocEntity> findChargeDocsById(String id) {
        setRawQuery(true);
        setWhere (
                "_id = ? and nShopID = ?",
                new String[] {id, getShopId()});

        Cursor cursor = executeQuery();
        if (cursor == null) {
            throw new NullPointerException("cursor is null");
        } else {
            ArrayList<ChargeDocEntity> list = new ArrayList<>();
            while(cursor.moveToNext()) {
                ChargeDocEntity entity = new ChargeDocEntity();
                fillEntity(cursor, entity);
                list.add(entity);
            }
            cursor.close();
            return list;
        }
    }

    /**
     * Works like findChargeDocsById, but matches sText exactly and keeps only current-shop rows
     * whose nIsUpdated is 0.
     */
    public ArrayList<ChargeDocEntity> findUnupdatedChargeDocsByText(String text) {
        setRawQuery(true);
        setWhere (
                "sText = ? and nShopID = ? and nIsUpdated=0",
                new String[] {text, getShopId()});

        Cursor cursor = executeQuery();
        if (cursor == null) {
            throw new NullPointerException("cursor is null");
        } else {
            ArrayList<ChargeDocEntity> list = new ArrayList<>();
            while(cursor.moveToNext()) {
                ChargeDocEntity entity = new ChargeDocEntity();
                fillEntity(cursor, entity);
                list.add(entity);
            }
            cursor.close();
            return list;
        }
    }
}
