package com.ixsalia.agate.order.opentable;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.agate.order.entity.AreaEntity;
import com.ixsalia.agate.order.entity.TableEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's areas and tables as last received from the desktop host ({"areas":[{id, name}],
 * "tables":[{id, area_id, name, status, persons, open_time, order_id}]}), kept in the
 * preferences, with the area chosen on the table tab and the table the order on screen is for.
 */
public class OpenTableLoader {

    public interface FetchCallback {
        void onFetched(String data);
    }

    private static OpenTableLoader instance;

    private final Context application;
    private final SharedPreferences prefs;
    private final List<AreaEntity> areas = new ArrayList<>();
    private final List<TableEntity> tables = new ArrayList<>();
    private final TableEntity currentTable = new TableEntity(0, 0, "", 0, 0, 0, "", 0);
    private long originalTableId;

    private OpenTableLoader(Context context) {
        application = context.getApplicationContext();
        prefs = application.getSharedPreferences("open_table", Context.MODE_PRIVATE);
        try {
            read(prefs.getString("tables", "{}"));
        } catch (JSONException e) {
            areas.clear();
            tables.clear();
        }
    }

    /**
     * The loader of the running application; a null context gives the current one.
     */
    public static synchronized OpenTableLoader getInstance(Context context) {
        if (instance == null || context != null && instance.application != context.getApplicationContext()) {
            instance = new OpenTableLoader(context);
        }
        return instance;
    }

    private void read(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        List<AreaEntity> newAreas = new ArrayList<>();
        List<TableEntity> newTables = new ArrayList<>();
        JSONArray areaRows = json.optJSONArray("areas");
        for (int i = 0; areaRows != null && i < areaRows.length(); i++) {
            JSONObject row = areaRows.getJSONObject(i);
            newAreas.add(new AreaEntity(row.getLong("id"), row.getString("name")));
        }
        JSONArray tableRows = json.optJSONArray("tables");
        for (int i = 0; tableRows != null && i < tableRows.length(); i++) {
            JSONObject row = tableRows.getJSONObject(i);
            TableEntity table = new TableEntity(row.getLong("id"), row.getLong("id"), row.getString("name"),
                    row.optInt("status"), row.optInt("persons"), row.optLong("open_time"), row.optString("order_id"),
                    row.optLong("open_time"));
            table.setAreaId(row.getLong("area_id"));
            newTables.add(table);
        }
        synchronized (this) {
            areas.clear();
            areas.addAll(newAreas);
            tables.clear();
            tables.addAll(newTables);
        }
    }

    /**
     * Stores new table data from the host; bad data leaves the stored data as it was.
     */
    public void saveTables(String data) throws JSONException {
        read(data);
        prefs.edit().putString("tables", data).apply();
    }

    /**
     * Hands table data on when it can be read; false when it cannot.
     */
    public boolean fetchTable(String data, FetchCallback callback) {
        try {
            new JSONObject(data).getJSONArray("tables");
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        callback.onFetched(data);
        return true;
    }

    public synchronized List<AreaEntity> getAreas() {
        return new ArrayList<>(areas);
    }

    /**
     * The areas that have tables.
     */
    public synchronized List<AreaEntity> getDisplayAreas() {
        List<AreaEntity> shown = new ArrayList<>();
        for (AreaEntity area : areas) {
            if (!getTables(area.getId()).isEmpty()) {
                shown.add(area);
            }
        }
        return shown;
    }

    public synchronized void clearAreas() {
        areas.clear();
        tables.clear();
        prefs.edit().remove("tables").apply();
    }

    public synchronized List<TableEntity> getTables(long areaId) {
        List<TableEntity> list = new ArrayList<>();
        for (TableEntity table : tables) {
            if (table.getAreaId() == areaId) {
                list.add(table);
            }
        }
        return list;
    }

    public synchronized List<TableEntity> getAllTables() {
        return new ArrayList<>(tables);
    }

    public synchronized TableEntity findTable(long tableId) {
        for (TableEntity table : tables) {
            if (table.getTableId() == tableId) {
                return table;
            }
        }
        return null;
    }

    /** The area chosen on the table tab, 0 for none. */
    public long getSavedAreaId() {
        return prefs.getLong("area_id", 0);
    }

    public int getSelectedPosition() {
        return prefs.getInt("area_position", 0);
    }

    public void saveSelectedArea(long areaId, int position) {
        prefs.edit().putLong("area_id", areaId).putInt("area_position", position).apply();
    }

    /** The table of the order on screen. */
    public TableEntity getCurrentTable() {
        return currentTable;
    }

    /**
     * Makes the given table the current one and the one the order started on.
     */
    public void setCurrentTable(long tableId) {
        TableEntity table = findTable(tableId);
        if (table != null) {
            saveTable(table);
        }
        originalTableId = tableId;
    }

    /**
     * Puts a table's values into the current table.
     */
    public void saveTable(TableEntity table) {
        if (table != currentTable) {
            currentTable.copyFrom(table);
        }
    }

    /**
     * Writes the current table's values (status, persons, order, time) into the stored table.
     */
    public synchronized void updateTable(TableEntity table) {
        TableEntity stored = findTable(table.getTableId());
        if (stored != null) {
            stored.setStatus(table.getStatus());
            stored.setPersonCount(table.getPersonCount());
            stored.setOrderId(table.getOrderId());
            stored.setTime(table.getTime());
        }
    }

    /**
     * Moves the order on the current table to another table (change table): the old table is
     * freed, the new one takes the status, persons, order and time.
     */
    public synchronized void openTable(long fromTableId, int fromStatus, long time, long toTableId, int toStatus, long orderId) {
        TableEntity from = findTable(fromTableId);
        TableEntity to = findTable(toTableId);
        if (to == null) {
            return;
        }
        to.setStatus(toStatus);
        to.setTime(time);
        if (from != null && from != to) {
            to.setPersonCount(from.getPersonCount());
            to.setOrderId(orderId != 0 ? String.valueOf(orderId) : from.getOrderId());
            from.setStatus(fromStatus);
            from.setOrderId("");
        }
        saveTable(to);
        currentTable.setPreviousTableId(fromTableId);
    }

    /** The order on a table, "" when none. */
    public String getOrderIdForTable(long tableId) {
        TableEntity table = findTable(tableId);
        return table == null || table.getOrderId() == null ? "" : table.getOrderId();
    }

    /** Whether the current table is another than the one the order started on. */
    public boolean isTableChanged() {
        return currentTable.getTableId() != originalTableId;
    }
}
