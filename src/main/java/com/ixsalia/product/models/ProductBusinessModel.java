package com.ixsalia.product.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.BaseModel2;

/**
 * The login shop's products (T_PRODUCT): create, update and delete them, with the checks that
 * names and codes stay unique; the meal sets a product belongs to (T_MEALSET_ITEM); and a
 * transaction around many writes.
 */
public class ProductBusinessModel extends BaseModel2 {
    /** Normal (on sale). */
    private static final int STATUS_NORMAL = 600001;

    /** After a failed create or update: true when the name was taken, false when the code was. */
    public boolean isProductNameDuplicate;
    private String existNameMessage;

    public ProductBusinessModel(Context context) {
        super(context, "T_PRODUCT");
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /** The id of the shop's product with this code, or null. */
    public String findProductByCode(String code) {
        return firstId("nShopID = ? and sProductNumber = ?", getShopId(), code);
    }

    /** The id of the shop's product with this name, or null. */
    public String findProductByName(String name) {
        return firstId("nShopID = ? and sProductName = ?", getShopId(), name);
    }

    /** The meal sets of the shop that contain the product. */
    public long[] getMealSetsContainingProduct(long productId, String shopId) {
        try (Cursor cursor = database.rawQuery("select distinct nMealSetID from T_MEALSET_ITEM where nShopID = ? and nProductID = ?",
                new String[]{shopId, String.valueOf(productId)})) {
            long[] ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
            return ids;
        }
    }

    /** True when the type still has products. */
    public boolean hasChildProducts(String typeId) {
        return firstId("nShopID = ? and nProductType = ?", getShopId(), typeId) != null;
    }

    public boolean deleteProducts(long[] ids) {
        boolean deleted = true;
        for (long id : ids) {
            String[] args = {getShopId(), String.valueOf(id)};
            deleted &= database.delete("T_PRODUCT", "nShopID = ? and _id = ?", args) > 0;
            database.delete("T_PRODUCT_EXT1", "nShopID = ? and _id = ?", args);
        }
        return deleted;
    }

    /**
     * Adds a product; its id is the given one (a creation time in ms), or the next free one after
     * it. False, with getExistNameMessage(), when the name or the code is taken.
     */
    public boolean createProduct(String id, String name, String typeId, String price, String qty, String code,
                                 String memberPrice, String name2) {
        if (isTaken(name, code, null)) {
            return false;
        }
        long newId = Long.parseLong(id);
        while (firstId("_id = ?", String.valueOf(newId)) != null) {
            newId++;
        }
        ContentValues values = values(name, typeId, price, qty, code, memberPrice, name2);
        values.put("_id", newId);
        values.put("nShopID", getShopId());
        values.put("nUserID", RootApplication.getIxsaliaPreferenceManager().getUserId());
        values.put("nProductStatus", STATUS_NORMAL);
        values.put("nFoodCategory", 0);
        return database.insert("T_PRODUCT", null, values) != -1;
    }

    /**
     * Saves an edited product; the stock quantity is written only when it differs from the one it
     * had (oldQty). False, with getExistNameMessage(), when another product has the name or code.
     */
    public boolean updateProduct(String id, String name, String typeId, String price, String qty, double oldQty,
                                 String code, String memberPrice, String name2) {
        if (isTaken(name, code, id)) {
            return false;
        }
        ContentValues values = values(name, typeId, price, qty, code, memberPrice, name2);
        if (Double.parseDouble(qty) == oldQty) {
            values.remove("nStockQty");
        }
        return database.update("T_PRODUCT", values, "nShopID = ? and _id = ?", new String[]{getShopId(), id}) > 0;
    }

    public String getExistNameMessage() {
        return existNameMessage;
    }

    private ContentValues values(String name, String typeId, String price, String qty, String code, String memberPrice, String name2) {
        ContentValues values = new ContentValues();
        values.put("sProductName", name);
        values.put("nProductType", typeId);
        values.put("fSalePrice", price);
        values.put("nStockQty", qty);
        values.put("sProductNumber", code);
        values.put("fDiscountSalePrice", memberPrice);
        values.put("sSpareField5", name2);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return values;
    }

    private boolean isTaken(String name, String code, String exceptId) {
        String except = exceptId == null ? "" : " and _id != ?";
        String[] nameArgs = exceptId == null ? new String[]{getShopId(), name} : new String[]{getShopId(), name, exceptId};
        if (firstId("nShopID = ? and sProductName = ?" + except, nameArgs) != null) {
            isProductNameDuplicate = true;
            existNameMessage = context.getString(R.string.pos_product_exit);
            return true;
        }
        if (code != null && code.length() > 0) {
            String[] codeArgs = exceptId == null ? new String[]{getShopId(), code} : new String[]{getShopId(), code, exceptId};
            if (firstId("nShopID = ? and sProductNumber = ?" + except, codeArgs) != null) {
                isProductNameDuplicate = false;
                existNameMessage = context.getString(R.string.pos_product_exit_code);
                return true;
            }
        }
        return false;
    }

    private String firstId(String where, String... args) {
        try (Cursor cursor = database.query("T_PRODUCT", new String[]{"_id"}, where, args, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
