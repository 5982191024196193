/*
 * Maps the T_SHOP table to typed column constants and reads or writes single fields of a shop row
 * through the BaseModel2 query helpers. The two getters share readShopColumn, which narrows the
 * query to one column and one _id and turns a missing row or NULL cell into "". saveEntity reads
 * the login shop's sSpareField1 JSON and overlays the CloudBindingConfig's fields on it. It then
 * writes the merged text back through a second ShopInfo instance, aimed at the shop id held by
 * BackupDbHelper, and closes that instance before returning.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.BackupDbHelper;
import com.ixsalia.entity.CloudBindingConfig;

/**
 * The column constants are static and shared by all instances; each instance holds only its
 * Context and the query setup it passes to BaseModel2.
 */
public class ShopInfo extends BaseModel2 implements java.io.Closeable {
    /**
     * Each constant pairs a column name in T_SHOP with the Java type its values are read as: Long,
     * String or Double.
     */
    public static final BaseModel2.Column<Long>     id                      = BaseModel2.Column.longColumn("_id");
    public static final BaseModel2.Column<String>   shopName                = BaseModel2.Column.stringColumn("sShopName");
    public static final BaseModel2.Column<String>   shopContact             = BaseModel2.Column.stringColumn("sShopContact");
    public static final BaseModel2.Column<String>   shopPassword            = BaseModel2.Column.stringColumn("sShopPassword");
    public static final BaseModel2.Column<Long>     shopIndustry            = BaseModel2.Column.longColumn("nShopIndustry");
    public static final BaseModel2.Column<Long>     shopCurrency            = BaseModel2.Column.longColumn("nShopCurrency");
    public static final BaseModel2.Column<String>   shopAddress             = BaseModel2.Column.stringColumn("sShopAddress");
    public static final BaseModel2.Column<Long>     shopType                = BaseModel2.Column.longColumn("nShopType");
    public static final BaseModel2.Column<Long>     shopStatus              = BaseModel2.Column.longColumn("nShopStatus");
    public static final BaseModel2.Column<String>   shopDescription         = BaseModel2.Column.stringColumn("sShopDescription");
    public static final BaseModel2.Column<String>   text                    = BaseModel2.Column.stringColumn("sText");
    public static final BaseModel2.Column<Long>     updateFlag              = BaseModel2.Column.longColumn("nUpdateFlag");
    public static final BaseModel2.Column<Long>     shopId                     = BaseModel2.Column.longColumn("nShopID");
    public static final BaseModel2.Column<Long>     userId                     = BaseModel2.Column.longColumn("nUserID");
    public static final BaseModel2.Column<Long>     dbTemplateId            = BaseModel2.Column.longColumn("nDbTemplateID");
    public static final BaseModel2.Column<Long>     isUpdated                  = BaseModel2.Column.longColumn("nIsUpdated");
    public static final BaseModel2.Column<Long>     operationTime              = BaseModel2.Column.longColumn("nOperationTime");
    public static final BaseModel2.Column<String>   platform                = BaseModel2.Column.stringColumn("sPlatform");
    public static final BaseModel2.Column<String>   textSpareField1         = BaseModel2.Column.stringColumn("sSpareField1");
    public static final BaseModel2.Column<String>   textSpareField2         = BaseModel2.Column.stringColumn("sSpareField2");
    public static final BaseModel2.Column<String>   textSpareField3         = BaseModel2.Column.stringColumn("sSpareField3");
    public static final BaseModel2.Column<String>   textSpareField4         = BaseModel2.Column.stringColumn("sSpareField4");
    public static final BaseModel2.Column<String>   textSpareField5         = BaseModel2.Column.stringColumn("sSpareField5");
    public static final BaseModel2.Column<Long>     numSpareField1          = BaseModel2.Column.longColumn("nSpareField1");
    public static final BaseModel2.Column<Long>     numSpareField2          = BaseModel2.Column.longColumn("nSpareField2");
    public static final BaseModel2.Column<Long>     numSpareField3          = BaseModel2.Column.longColumn("nSpareField3");
    public static final BaseModel2.Column<Long>     numSpareField4          = BaseModel2.Column.longColumn("nSpareField4");
    public static final BaseModel2.Column<Long>     numSpareField5          = BaseModel2.Column.longColumn("nSpareField5");
    public static final BaseModel2.Column<Double>   floatSpareField1        = BaseModel2.Column.doubleColumn("fSpareField1");
    public static final BaseModel2.Column<Double>   floatSpareField2        = BaseModel2.Column.doubleColumn("fSpareField2");
    public static final BaseModel2.Column<Double>   floatSpareField3        = BaseModel2.Column.doubleColumn("fSpareField3");
    public static final BaseModel2.Column<Double>   floatSpareField4        = BaseModel2.Column.doubleColumn("fSpareField4");
    public static final BaseModel2.Column<Double>   floatSpareField5        = BaseModel2.Column.doubleColumn("fSpareField5");
    
    /**
     * Holds every column constant above, in declaration order, built once in the static block; a
     * new constant must also be added there to appear here.
     */
    public static final Collection<BaseModel2.Column> columns;

    static {
        ArrayList<BaseModel2.Column> tempColumns = new ArrayList<>();
        tempColumns.add(id);                           
        tempColumns.add(shopName);
        tempColumns.add(shopContact);
        tempColumns.add(shopPassword);
        tempColumns.add(shopIndustry);
        tempColumns.add(shopCurrency);
        tempColumns.add(shopAddress);
        tempColumns.add(shopType);
        tempColumns.add(shopStatus);
        tempColumns.add(shopDescription);
        tempColumns.add(text);
        tempColumns.add(updateFlag);
        tempColumns.add(shopId);
        tempColumns.add(userId);
        tempColumns.add(dbTemplateId);
        tempColumns.add(isUpdated);
        tempColumns.add(operationTime);
        tempColumns.add(platform);
        tempColumns.add(textSpareField1);
        tempColumns.add(textSpareField2);
        tempColumns.add(textSpareField3);
        tempColumns.add(textSpareField4);
        tempColumns.add(textSpareField5);
        tempColumns.add(numSpareField1);
        tempColumns.add(numSpareField2);
        tempColumns.add(numSpareField3);
        tempColumns.add(numSpareField4);
        tempColumns.add(numSpareField5);
        tempColumns.add(floatSpareField1);
        tempColumns.add(floatSpareField2);
        tempColumns.add(floatSpareField3);
        tempColumns.add(floatSpareField4);
        tempColumns.add(floatSpareField5);
        // Wrapped read-only so callers cannot add or remove columns; the temporary list is not
        // kept anywhere else.
        columns = Collections.unmodifiableCollection(tempColumns);
    }

    /**
     * Kept so saveEntity can open a second ShopInfo and a BackupDbHelper on the same context.
     */
    Context context;

    public ShopInfo(Context context) {
        // Passes the table name that every query and update of this model runs against.
        super(context, "T_SHOP");
        this.context = context;
    }

    /** The boss password (its hash, as stored) of the login shop; "" when the shop has no row. */
    public String getBossPassword() {
        return readShopColumn(shopPassword.getName(), getShopId());
    }

    /** The name of the shop with that id; "" when there is no such shop. */
    public String getShopName(String id) {
        return readShopColumn(shopName.getName(), id);
    }

    /**
     * Sets this instance's select list to the single column and its filter to _id = id, runs the
     * query, and reads index 0 of the first row. For example, a row with id "3" whose sShopName is
     * "North" yields "North", while an id with no row, or a NULL cell, yields "". The cursor is
     * closed before returning.
     */
    private String readShopColumn(String column, String id) {
        setSelectColumns(column);
        setWhere("_id = ?", id);
        Cursor cursor = executeQuery();
        // Index 0 is the requested column because the select list holds only that one column.
        String value = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        cursor.close();
        return value;
    }

    /**
     * Merges the entity's JSON fields over the JSON read from the login shop's row and stores the result
     * in sSpareField1 of the row whose _id is the shop id from BackupDbHelper. Returns false when
     * the update reports failure or any step throws.
     */
    public boolean saveEntity(CloudBindingConfig entity) {
        ShopInfo dbTable = null;
        try {
            // A fresh instance carries its own where clause and value set, so the query and update
            // below do not change the query state of this object.
            dbTable = new ShopInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject json = null;
        // The read targets the row of getShopId(), while the write further down targets the id
        // returned by BackupDbHelper.
        dbTable.setWhere("_id = ?", getShopId());
        Cursor cursor = dbTable.executeQuery();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // No select list is set on dbTable, so the column is found by name rather than by
                // position.
                String jsonString = cursor.getString(cursor.getColumnIndex("sSpareField1"));
                if(!TextUtils.isEmpty(jsonString)){
                    // Merge the entity's fields into the stored JSON
                    try {
                        json = new JSONObject(jsonString);
                        JSONObject entityJson = entity.toJson();
                        JSONArray names = entityJson.names();
                        if (names != null) {
                            for (int i = 0; i < names.length(); i++) {
                                String name = names.getString(i);
                                // put overwrites keys that already exist, so the entity's values
                                // win: stored {"a":1,"b":2} merged with entity {"b":3} gives
                                // {"a":1,"b":3}.
                                json.put(name, entityJson.get(name));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cursor.close();
                    }
                }
            }
            cursor.close();
        }

        boolean updateSuccessful = false;
        try {
            // Covers three cases: no row, an empty sSpareField1, and stored text that failed to
            // parse. In each of them the entity's JSON alone replaces the field.
            if (json == null) {
                json = entity.toJson();
            }
            // Only sSpareField1 is given a value here, before the target row is chosen.
            dbTable.setValue("sSpareField1", json.toString());

            // The helper is closed right after reading the id, before the update runs.
            BackupDbHelper dbHelper = new BackupDbHelper(context);
            String id = dbHelper.getShopId();
            dbHelper.close();
            dbTable.setWhere("_id = ?", new String[]{id});
            // The returned flag becomes the method's result; an exception anywhere in this block
            // leaves it false.
            updateSuccessful = dbTable.update();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the second instance whether or not the update succeeded.
        dbTable.close();
        return updateSuccessful;
    }


}
