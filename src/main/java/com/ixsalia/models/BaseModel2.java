package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model over one table of the local database (ixsalia.db, opened by DatabaseHelper). A call
 * sets up a statement (the columns to select, the where clause with its values as parameters, the
 * ordering) and then runs it: executeQuery gives a Cursor, save inserts the values set with
 * setValue, update writes them to the rows the where clause selects.
 */
public class BaseModel2 {

    /** A column of a table: its name and the type its values are read as. */
    public static class Column<T> {
        private final String name;
        private final Class<T> type;

        private Column(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        public static Column<Long> longColumn(String name) {
            return new Column<>(name, Long.class);
        }

        public static Column<Integer> intColumn(String name) {
            return new Column<>(name, Integer.class);
        }

        public static Column<Double> doubleColumn(String name) {
            return new Column<>(name, Double.class);
        }

        public static Column<String> stringColumn(String name) {
            return new Column<>(name, String.class);
        }

        public String getName() {
            return name;
        }

        private Object read(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            if (type == Long.class) {
                return cursor.getLong(index);
            }
            if (type == Integer.class) {
                return cursor.getInt(index);
            }
            if (type == Double.class) {
                return cursor.getDouble(index);
            }
            return cursor.getString(index);
        }
    }

    /** One row of a table: the values of the given columns, filled by fillEntity. */
    public static class BaseEntity {
        private final String tableName;
        private final Collection<Column> columns;
        private final Map<String, Object> values = new HashMap<>();

        public BaseEntity(String tableName, Collection<Column> columns) {
            this.tableName = tableName;
            this.columns = columns;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(Column<T> column) {
            return (T) values.get(column.getName());
        }
    }

    /** Reads the entity's columns from the cursor's current row; columns the row lacks stay null. */
    public static void fillEntity(Cursor cursor, BaseEntity entity) {
        for (Column column : entity.columns) {
            int index = cursor.getColumnIndex(column.getName());
            if (index >= 0) {
                entity.values.put(column.getName(), column.read(cursor, index));
            }
        }
    }

    protected final Context context;
    protected final SQLiteDatabase database;
    private final String tableName;
    private String columnNames;
    private String where;
    private String[] whereArgs;
    private String orderBy;
    private boolean rawQuery;
    private Long periodStart;
    private Long periodEnd;
    private final ContentValues values = new ContentValues();

    public BaseModel2(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /** The login shop; the models keep the rows of every shop and select the login shop's. */
    public String getShopId() {
        return RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    public String getTableName() {
        return tableName;
    }

    /** With true, every column is selected again (after setSelectColumns or addColumn). */
    public void setSelectAll(boolean selectAll) {
        if (selectAll) {
            columnNames = null;
        }
    }

    /** The select list as SQL text (column names or expressions, comma-separated). */
    public void setSelectColumns(String columns) {
        columnNames = columns;
    }

    public void addColumn(String column) {
        columnNames = columnNames == null ? column : columnNames + "," + column;
    }

    public String getColumnNames() {
        return columnNames == null ? "*" : columnNames;
    }

    /** The where clause for the next query or update; each ? takes the next of args. */
    public void setWhere(String where, String... args) {
        this.where = where;
        this.whereArgs = args;
    }

    public String getWhereClause() {
        return where;
    }

    /** The values of the where clause's parameters, in order. */
    public String[] getWhereArgs() {
        return whereArgs;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderClause() {
        return orderBy;
    }

    /** The models set no limit; a paged caller appends its own. */
    public String getLimitValue() {
        return null;
    }

    /** With true, executeQuery runs the text of buildQuery instead of a table query. */
    public void setRawQuery(boolean rawQuery) {
        this.rawQuery = rawQuery;
    }

    /** The select statement of the current settings; its parameters are getWhereArgs(). */
    public String buildQuery() {
        StringBuilder sql = new StringBuilder("select ").append(getColumnNames())
                .append(" from ").append(tableName);
        if (where != null && where.length() > 0) {
            sql.append(" where ").append(where);
        }
        if (orderBy != null && orderBy.length() > 0) {
            sql.append(" order by ").append(orderBy);
        }
        return sql.toString();
    }

    public Cursor executeQuery() {
        if (rawQuery) {
            return database.rawQuery(buildQuery(), whereArgs);
        }
        String[] columns = columnNames == null ? null : new String[]{columnNames};
        return database.query(tableName, columns, where, whereArgs, null, null, orderBy);
    }

    /** A value for the next save or update. */
    public void setValue(String column, String value) {
        values.put(column, value);
    }

    /** Inserts a row of the values set; true when it was written. */
    public boolean save() {
        boolean saved = database.insert(tableName, null, values) != -1;
        values.clear();
        return saved;
    }

    /** Writes the values set to the rows the where clause selects; true when a row changed. */
    public boolean update() {
        boolean updated = database.update(tableName, values, where, whereArgs) > 0;
        values.clear();
        return updated;
    }

    /** Runs after an update of a subclass that checks its updates; nothing here. */
    protected boolean afterUpdate() {
        return false;
    }

    /** Start of the period (nOperationTime, in ms) a document filter selects. */
    public void setPeriodStart(Long start) {
        periodStart = start;
    }

    /** End of the period (nOperationTime, in ms) a document filter selects. */
    public void setPeriodEnd(Long end) {
        periodEnd = end;
    }

    /**
     * Sets the where clause of a document query from a filter: the login shop, the period set by
     * setPeriodStart and setPeriodEnd, the partner (nBPartnerID), the document types (nChargeType) and an
     * extra condition appended as written (" and ..."). The filter's period is the one given to
     * setPeriodStart/setPeriodEnd; its paper size, shop name, printer model, template, device name and
     * enabled flag are no columns of a document and select nothing.
     */
    public void applyChargeDocFilter(String[] period, String paperSize, String[] types, String partnerId,
                                 String shopName, String printerModel, String templateName, String deviceName,
                                 boolean enabled, String extra) {
        StringBuilder clause = new StringBuilder("nShopID = ?");
        List<String> args = new ArrayList<>();
        args.add(getShopId());
        if (periodStart != null) {
            clause.append(" and nOperationTime >= ?");
            args.add(String.valueOf(periodStart));
        }
        if (periodEnd != null) {
            clause.append(" and nOperationTime <= ?");
            args.add(String.valueOf(periodEnd));
        }
        if (partnerId != null) {
            clause.append(" and nBPartnerID = ?");
            args.add(partnerId);
        }
        if (types != null && types.length > 0) {
            clause.append(" and nChargeType in (?");
            for (int i = 1; i < types.length; i++) {
                clause.append(",?");
            }
            clause.append(")");
            Collections.addAll(args, types);
        }
        if (extra != null) {
            clause.append(extra);
        }
        setWhere(clause.toString(), args.toArray(new String[0]));
    }

    /** The login shop's accounts that have account documents (T_ACCOUNTDOC), by _id. */
    public Cursor queryAccounts() {
        return database.rawQuery("select * from " + tableName + " where nShopID = ? and _id in"
                        + " (select nAccountID from T_ACCOUNTDOC where nShopID = ?) order by _id",
                new String[]{getShopId(), getShopId()});
    }

    /** All the login shop's accounts, with or without account documents, by _id. */
    public Cursor queryAccountsWithNoTransac() {
        return database.query(tableName, null, "nShopID = ?", new String[]{getShopId()}, null, null, "_id");
    }

    /** The connection stays open for the other models (DatabaseHelper keeps it). */
    public void close() {
        DatabaseHelper.getInstance(context).close();
    }
}
