package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.infrastructure.R;
import com.ixsalia.product.models.ProductTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The login shop's product types (T_STRING): name, second name, whether their products keep a
 * stock quantity, the type value (TYPE_HOT_SALE for the hot-sale list, which holds products of the
 * other types; 92 the default type), the default flag, the hot-sale rule and nDeletionFlag
 * (1 deleted). Names are unique in a shop.
 */
public class ProductTypeModel extends BaseModel2 {

    public static final int TYPE_HOT_SALE = 91;

    private String errorMessage;
    private final Map<String, String> lastWritten = new HashMap<>();

    public ProductTypeModel(Context context) {
        super(context, "T_STRING");
    }

    /** Adds a type; false, with getErrorMessage(), when the shop has one of that name. */
    public boolean createType(String name, String name2, String isQty, String typeValue, String isDefault) {
        if (nameTaken(name, null)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("nShopID", getShopId());
        values.put("sName", name);
        values.put("sName2", name2);
        values.put("nIsQty", isQty);
        values.put("nTypeValue", typeValue);
        values.put("nIsDefault", isDefault);
        values.put("nHotProductRule", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        long id = database.insert("T_STRING", null, values);
        if (id == -1) {
            return false;
        }
        lastWritten.clear();
        for (String key : values.keySet()) {
            lastWritten.put(key, values.getAsString(key));
        }
        lastWritten.put("_id", String.valueOf(id));
        return true;
    }

    /** A field of the type written last by createType. */
    public String getFieldValue(String column) {
        return lastWritten.get(column);
    }

    /** Saves an edited type; false, with getErrorMessage(), when another type has the name. */
    public boolean updateType(long id, String name, String name2, String isQty, boolean qtyChanged, String typeValue,
                              String isDefault, int hotProductRule) {
        if (nameTaken(name, String.valueOf(id))) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("sName", name);
        values.put("sName2", name2);
        if (qtyChanged) {
            values.put("nIsQty", isQty);
        }
        values.put("nTypeValue", typeValue);
        values.put("nIsDefault", isDefault);
        values.put("nHotProductRule", hotProductRule);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        if (database.update("T_STRING", values, "nShopID = ? and _id = ?", new String[]{getShopId(), String.valueOf(id)}) > 0) {
            return true;
        }
        errorMessage = context.getString(R.string.pos_product_updated_fail);
        return false;
    }

    public boolean deleteType(long id) {
        ContentValues values = new ContentValues();
        values.put("nDeletionFlag", 1);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        if (database.update("T_STRING", values, "nShopID = ? and _id = ?", new String[]{getShopId(), String.valueOf(id)}) > 0) {
            return true;
        }
        errorMessage = context.getString(R.string.pos_product_deleted_fail);
        return false;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The id of the shop's type of that name, or "" when there is none. */
    public String getTypeId(String name) {
        try (Cursor cursor = database.rawQuery("select _id from T_STRING where nShopID = ? and sName = ? and ifnull(nDeletionFlag, 0) = 0", new String[]{getShopId(), name})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public ProductTypeEntity getTypeEntity(long id) {
        try (Cursor cursor = database.rawQuery("select nIsQty from T_STRING where nShopID = ? and _id = ?", new String[]{getShopId(), String.valueOf(id)})) {
            return cursor.moveToFirst() ? new ProductTypeEntity(id, cursor.getInt(0) == 1) : null;
        }
    }

    public void setTypeHasQty(long id, boolean hasQty) {
        ContentValues values = new ContentValues();
        values.put("nIsQty", hasQty ? 1 : 0);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        database.update("T_STRING", values, "nShopID = ? and _id = ?", new String[]{getShopId(), String.valueOf(id)});
    }

    /**
     * The login shop's types by id; activeOnly leaves the deleted ones out, withHotSale keeps the
     * hot-sale list.
     */
    public ArrayList<ProductTypeEntity> getProductTypes(boolean activeOnly, boolean withHotSale) {
        StringBuilder where = new StringBuilder("nShopID = ?");
        if (activeOnly) {
            where.append(" and ifnull(nDeletionFlag, 0) = 0");
        }
        if (!withHotSale) {
            where.append(" and ifnull(nTypeValue, 0) <> ").append(TYPE_HOT_SALE);
        }
        setSelectColumns("_id, sName");
        setWhere(where.toString(), getShopId());
        setOrderBy("_id");
        setRawQuery(true);
        ArrayList<ProductTypeEntity> types = new ArrayList<>();
        try (Cursor cursor = executeQuery()) {
            while (cursor.moveToNext()) {
                types.add(new ProductTypeEntity(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return types;
    }

    private boolean nameTaken(String name, String exceptId) {
        String sql = "select _id from T_STRING where nShopID = ? and sName = ? and ifnull(nDeletionFlag, 0) = 0" + (exceptId == null ? "" : " and _id != ?");
        String[] args = exceptId == null ? new String[]{getShopId(), name} : new String[]{getShopId(), name, exceptId};
        try (Cursor cursor = database.rawQuery(sql, args)) {
            if (cursor.moveToFirst()) {
                errorMessage = context.getString(R.string.pos_product_type_exit);
                return true;
            }
        }
        return false;
    }
}
