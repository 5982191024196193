package com.ixsalia.sync.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local rows of the synced tables that the sync server has not taken yet (nIsUpdated 0), by
 * table.
 */
public final class MissedRecordModel {
    /** The tables the sync uploads. */
    private static final String[] TABLES = {"T_STRING", "T_PRODUCT"};

    private MissedRecordModel() {
    }

    /** Counts the shop's rows not yet uploaded, per table, on the scheduler. */
    public static Observable<Map<String, Integer>> queryMissedRecords(String shopId, Scheduler scheduler) {
        return Observable.fromCallable(() -> {
            SQLiteDatabase database = DatabaseHelper.getInstance(RootApplication.getAppContext()).getWritableDatabase();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String table : TABLES) {
                try (Cursor cursor = database.rawQuery("select count(*) from " + table
                        + " where nShopID = ? and (nIsUpdated is null or nIsUpdated = 0)", new String[]{shopId})) {
                    cursor.moveToFirst();
                    counts.put(table.toLowerCase(), cursor.getInt(0));
                }
            }
            return counts;
        }).subscribeOn(scheduler);
    }

    /** All the rows counted. */
    public static Integer countRecords(Map<String, Integer> counts) {
        int total = 0;
        for (Integer count : counts.values()) {
            total += count;
        }
        return total;
    }
}
