package com.ixsalia.agate.order.create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.agate.database.DatabaseUpgrader;
import com.ixsalia.agate.db.DatabasePath;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.ProductTypeEntity;
import com.ixsalia.agate.util.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The local product database (ixsalia.db) that the desktop host fills by a sync (3001):
 * product_type(id, name, enable), product(id, name, type_id, price, status, stock, show,
 * category), attribute_rule(id, product_type, name, type, value), meal_set_item(meal_set_id,
 * item_no, select_count, product_id, product_name) and product_taste(product_name, taste), the
 * taste last chosen for a dish.
 */
public class OrderCreator {

    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS product_type (id INTEGER PRIMARY KEY, name TEXT, enable INTEGER)",
            "CREATE TABLE IF NOT EXISTS product (id INTEGER PRIMARY KEY, name TEXT, type_id INTEGER, price REAL, status INTEGER, stock REAL, show INTEGER, category INTEGER)",
            "CREATE TABLE IF NOT EXISTS attribute_rule (id INTEGER PRIMARY KEY, product_type TEXT, name TEXT, type INTEGER, value REAL)",
            "CREATE TABLE IF NOT EXISTS meal_set_item (meal_set_id INTEGER, item_no INTEGER, select_count INTEGER, product_id INTEGER, product_name TEXT)",
            "CREATE TABLE IF NOT EXISTS product_taste (product_name TEXT PRIMARY KEY, taste TEXT)"};

    private final Context context;
    private SQLiteDatabase database;

    public OrderCreator(Context context) {
        this.context = context.getApplicationContext();
    }

    static SQLiteDatabase open(Context context) {
        File file = new File(DatabasePath.getPath(context, DatabaseUpgrader.DATABASE_NAME));
        file.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : SCHEMA) {
            database.execSQL(statement);
        }
        return database;
    }

    private SQLiteDatabase db() {
        if (database == null) {
            database = open(context);
        }
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public ArrayList<ProductTypeEntity> getProductTypes() {
        ArrayList<ProductTypeEntity> types = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT id, name, enable FROM product_type WHERE enable = 1 ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                types.add(new ProductTypeEntity(cursor.getLong(0), cursor.getString(1), cursor.getInt(2)));
            }
        } finally {
            close();
        }
        return types;
    }

    /**
     * The dishes of a category that are shown; dishes of the meal set category (shop id +
     * "50001") come as MealSetEntity.
     */
    public ArrayList<ProductEntity> getProducts(String productTypeId) {
        ArrayList<ProductEntity> products = new ArrayList<>();
        String mealSetType = new AppSettings(context).getShopId() + "50001";
        try (Cursor cursor = db().rawQuery("SELECT id, name, status, price, type_id, stock, show, category FROM product WHERE type_id = ? AND show = 1 ORDER BY id",
                new String[]{productTypeId})) {
            while (cursor.moveToNext()) {
                ProductEntity product;
                if (mealSetType.equals(productTypeId)) {
                    product = new MealSetEntity(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getDouble(3),
                            cursor.getLong(4), cursor.getDouble(5), cursor.getLong(6), ProductEntity.PRODUCT_CATEGORY_MEALSET);
                } else {
                    product = new ProductEntity(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getDouble(3),
                            cursor.getLong(4), cursor.getDouble(5), cursor.getLong(6), cursor.getInt(7));
                }
                product.setsTaste("");
                products.add(product);
            }
        } finally {
            close();
        }
        return products;
    }

    /**
     * The dish with the given id as its category lists it (a meal set as MealSetEntity); null
     * when the database holds none that is shown.
     */
    public ProductEntity getProduct(String productId) {
        String typeId = null;
        try (Cursor cursor = db().rawQuery("SELECT type_id FROM product WHERE id = ?", new String[]{productId})) {
            if (cursor.moveToFirst()) {
                typeId = cursor.getString(0);
            }
        } finally {
            close();
        }
        for (ProductEntity product : typeId == null ? new ArrayList<ProductEntity>() : getProducts(typeId)) {
            if (String.valueOf(product.getProuctId()).equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * The taste last chosen for a dish, "" when none.
     */
    public String getTaste(String productName) {
        try (Cursor cursor = db().rawQuery("SELECT taste FROM product_taste WHERE product_name = ?", new String[]{productName})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            close();
        }
    }

    public void saveTaste(String productName, String taste) {
        ContentValues values = new ContentValues();
        values.put("product_name", productName);
        values.put("taste", taste);
        db().insertWithOnConflict("product_taste", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    /**
     * The attribute rules of a category.
     */
    public ArrayList<ProductAttributeRuleEntity> getAttributes(String productType) {
        ArrayList<ProductAttributeRuleEntity> rules = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT id, name, type, value FROM attribute_rule WHERE product_type = ? ORDER BY id",
                new String[]{productType})) {
            while (cursor.moveToNext()) {
                rules.add(new ProductAttributeRuleEntity(cursor.getLong(0), cursor.getString(1), 0, cursor.getInt(2), cursor.getDouble(3)));
            }
        } finally {
            close();
        }
        return rules;
    }

    /**
     * The rules named in a taste text as getNames writes it ("A/Bx2"); names not found are left
     * out.
     */
    public ArrayList<ProductAttributeRuleEntity> parseSelectedAttributes(String tastes) {
        ArrayList<ProductAttributeRuleEntity> rules = new ArrayList<>();
        if (tastes == null || tastes.isEmpty()) {
            return rules;
        }
        for (String part : tastes.split("/")) {
            String name = part;
            int qty = 1;
            int x = part.lastIndexOf('x');
            if (x > 0) {
                try {
                    qty = Integer.parseInt(part.substring(x + 1));
                    name = part.substring(0, x);
                } catch (NumberFormatException e) {
                    name = part;
                }
            }
            try (Cursor cursor = db().rawQuery("SELECT id, name, type, value FROM attribute_rule WHERE name = ?", new String[]{name})) {
                if (cursor.moveToFirst()) {
                    rules.add(new ProductAttributeRuleEntity(cursor.getLong(0), cursor.getString(1), qty, cursor.getInt(2), cursor.getDouble(3)));
                }
            }
        }
        close();
        return rules;
    }

    /**
     * The groups a meal set is made of, in item order.
     */
    public ArrayList<MealSetEntity.ProductItemInMealSetInfo> getMealSetItems(long mealSetId) {
        ArrayList<MealSetEntity.ProductItemInMealSetInfo> items = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT item_no, select_count, product_id, product_name FROM meal_set_item WHERE meal_set_id = ? ORDER BY item_no, product_id",
                new String[]{String.valueOf(mealSetId)})) {
            long itemNo = Long.MIN_VALUE;
            ArrayList<Long> ids = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            int selectCount = 0;
            while (cursor.moveToNext()) {
                if (cursor.getLong(0) != itemNo && !ids.isEmpty()) {
                    items.add(new MealSetEntity.ProductItemInMealSetInfo(selectCount, ids, names));
                    ids = new ArrayList<>();
                    names = new ArrayList<>();
                }
                itemNo = cursor.getLong(0);
                selectCount = cursor.getInt(1);
                ids.add(cursor.getLong(2));
                names.add(cursor.getString(3));
            }
            if (!ids.isEmpty()) {
                items.add(new MealSetEntity.ProductItemInMealSetInfo(selectCount, ids, names));
            }
        } finally {
            close();
        }
        return items;
    }

    /**
     * Writes the data of a product sync from the host (JSON {types, products, attributes,
     * meal_set_items}) into the local database, replacing what was there.
     */
    public static void saveSyncData(Context context, String json) {
        SQLiteDatabase database = open(context);
        try {
            JSONObject data = new JSONObject(json);
            database.beginTransaction();
            for (String table : new String[]{"product_type", "product", "attribute_rule", "meal_set_item"}) {
                database.delete(table, null, null);
            }
            insertAll(database, "product_type", data.optJSONArray("types"));
            insertAll(database, "product", data.optJSONArray("products"));
            insertAll(database, "attribute_rule", data.optJSONArray("attributes"));
            insertAll(database, "meal_set_item", data.optJSONArray("meal_set_items"));
            database.setVersion(DatabaseUpgrader.CURRENT_VERSION);
            database.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
            database.close();
        }
    }

    private static void insertAll(SQLiteDatabase database, String table, JSONArray rows) throws JSONException {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            JSONArray names = row.names();
            for (int k = 0; names != null && k < names.length(); k++) {
                String name = names.getString(k);
                Object value = row.get(name);
                if (value instanceof Integer || value instanceof Long) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, String.valueOf(value));
                }
            }
            database.insert(table, null, values);
        }
    }
}
