/*
 * Lazily builds one process-wide Room database file named mobile_root.db that holds the
 * t_chain_shop table and exposes it through a single DAO.
 */
package com.ixsalia.agate.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixsalia.agate.room.entity.ChainShop;

import app.module.storage.room.dao.ChainShopDao;

@Database(entities = {ChainShop.class}, version = 1)
public abstract class RootDatabase extends RoomDatabase {
    public abstract ChainShopDao getDao();

    //    single instance
    public static RootDatabase instance;

    public static final String DATABASE_NAME = "mobile_root";

    // Synchronized, so concurrent first calls build only one instance; the application context
    // keeps the database from holding an activity; a schema version change drops all stored rows.
    public static synchronized RootDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    RootDatabase.class, DATABASE_NAME + ".db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .setJournalMode(JournalMode.TRUNCATE)
                    .build();
        }
        return instance;
    }
}
