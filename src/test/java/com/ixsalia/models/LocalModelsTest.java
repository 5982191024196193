package com.ixsalia.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CloudBindingConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The models' writes to the local database: insert, then update of the row they select. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class LocalModelsTest {
    private Context app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("shop_id", "100").commit();
        db = DatabaseHelper.getInstance(app).getWritableDatabase();
    }

    private String value(String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void anExtendIsInsertedOnceAndThenUpdated() {
        assertTrue(new ExtendModel(app).saveOrUpdateExtend("5", 1));
        assertTrue(new ExtendModel(app).saveOrUpdateExtend("5", 2));
        assertEquals("1", value("select count(*) from T_EXTEND"));
        assertEquals("2", value("select sSpareField2 from T_EXTEND where _id = 5 and nShopID = 100"));
    }

    @Test
    public void cloudBindingIsMergedIntoTheShopsRowOnly() throws Exception {
        db.execSQL("insert into T_SHOP (_id, sSpareField1) values (100, '{\"url\":\"old\",\"keep\":1}')");
        db.execSQL("insert into T_SHOP (_id, sSpareField1) values (200, 'other')");
        CloudBindingConfig binding = new CloudBindingConfig();
        binding.setUrl("https://shop.example/");
        assertTrue(new ShopInfo(app).saveEntity(binding));
        JSONObject stored = new JSONObject(value("select sSpareField1 from T_SHOP where _id = 100"));
        assertEquals("https://shop.example/", stored.getString("url"));
        assertEquals(1, stored.getInt("keep"));
        assertEquals("other", value("select sSpareField1 from T_SHOP where _id = 200"));
    }
}
