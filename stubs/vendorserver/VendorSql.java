package vendorserver;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the vendor's server: runs a statement a program sends (the vendor's
 * server runs them over its tables) over rows the stand-in keeps, in a throwaway in-memory SQLite
 * database of the host. Columns are typed by the tables' naming: n... and _id integer, f... real,
 * others text.
 */
final class VendorSql {

    private VendorSql() {
    }

    /** The statement's rows over table, made of the given columns and rows; every value as text. */
    static List<JSONObject> query(String table, List<String> columns, List<JSONObject> rows,
                                  String sql, String[] args) throws JSONException {
        Set<String> names = new LinkedHashSet<>(columns);
        for (JSONObject row : rows) {
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                names.add(keys.next());
            }
        }
        StringBuilder create = new StringBuilder("create table ").append(table).append(" (");
        for (String name : names) {
            String type = name.startsWith("f") ? "REAL"
                    : name.startsWith("n") || name.startsWith("_") ? "INTEGER" : "TEXT";
            create.append(create.charAt(create.length() - 1) == '(' ? "" : ", ").append(name).append(' ').append(type);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL(create.append(")").toString());
            for (JSONObject row : rows) {
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, row.getString(key));
                }
                db.insert(table, null, values);
            }
            List<JSONObject> result = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, args)) {
                while (c.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        row.put(c.getColumnName(i), c.isNull(i) ? "" : c.getString(i));
                    }
                    result.add(row);
                }
            }
            return result;
        } finally {
            db.close();
        }
    }
}
