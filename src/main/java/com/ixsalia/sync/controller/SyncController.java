package com.ixsalia.sync.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.server.ServerConfig;

import com.ixsalia.basic.RootApplication;

import http.ApiResponse;
import http.HttpClient2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the login shop's local rows of the tables added to the sync server
 * (ServerConfig.interfaceUrl + "sync/upload"), one table per request: the rows changed in the
 * table's period (nOperationTime), only those not uploaded yet (nIsUpdated 0) unless the upload
 * is forced. Rows the server took are marked uploaded (nIsUpdated 1).
 */
public class SyncController {

    /** How the next upload runs. */
    public static class SyncParams {
        private boolean forceUpload;

        public void setForceUpload(boolean forceUpload) {
            this.forceUpload = forceUpload;
        }
    }

    private static final class Table {
        final String name;
        final long from;
        final long to;

        Table(String name, long from, long to) {
            this.name = name;
            this.from = from;
            this.to = to;
        }
    }

    public static final String UPLOAD_URL = ServerConfig.interfaceUrl + "sync/upload";

    private final SQLiteDatabase database;
    private final SyncParams params = new SyncParams();
    private final List<Table> tables = new ArrayList<>();
    private SyncCallback callback;

    public SyncController(Context context) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public void setCallback(SyncCallback callback) {
        this.callback = callback;
    }

    public SyncParams getSyncParams() {
        return params;
    }

    /** Adds a table whose rows of the period [from, to] (ms) go up when upload is true. */
    public void addTable(boolean upload, String table, long from, long to) {
        if (upload) {
            tables.add(new Table(table, from, to));
        }
    }

    /** True when every table's rows were taken by the server. */
    public boolean upload() {
        boolean success = true;
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        for (Table table : tables) {
            String where = "nShopID = ? and nOperationTime between ? and ?" + (params.forceUpload ? "" : " and (nIsUpdated is null or nIsUpdated = 0)");
            String[] args = {shopId, String.valueOf(table.from), String.valueOf(table.to)};
            JSONArray rows = new JSONArray();
            List<String> ids = new ArrayList<>();
            try (Cursor cursor = database.query(table.name, null, where, args, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row.put(cursor.getColumnName(i), cursor.isNull(i) ? JSONObject.NULL : cursor.getString(i));
                    }
                    rows.put(row);
                    ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                }
                Map<String, Object> body = new HashMap<>();
                body.put("table", table.name);
                body.put("rows", rows);
                ApiResponse answer = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(body), UPLOAD_URL, HttpClient2.MODE_JSON);
                if (answer.isSuccess()) {
                    ContentValues uploaded = new ContentValues();
                    uploaded.put("nIsUpdated", 1);
                    for (String id : ids) {
                        database.update(table.name, uploaded, "nShopID = ? and _id = ?", new String[]{shopId, id});
                    }
                } else {
                    success = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        if (callback != null) {
            callback.onSyncFinished();
        }
        return success;
    }

    public void close() {
        tables.clear();
    }
}
