package com.ixsalia.product.models;

import android.content.ContentValues;
import android.content.Context;

import com.ixsalia.models.BaseModel2;

/**
 * Whether a product is sold by weight ("1") or by piece ("0"), kept with the product's extra
 * fields (T_PRODUCT_EXT1.nSpareField3).
 */
public class ProductWeightingModel extends BaseModel2 {

    public ProductWeightingModel(Context context) {
        super(context, "T_PRODUCT_EXT1");
    }

    public boolean saveWeightingFlag(String productId, String flag) {
        ContentValues values = new ContentValues();
        values.put("_id", productId);
        values.put("nShopID", getShopId());
        values.put("nSpareField3", flag);
        values.put("nOperationTime", System.currentTimeMillis());
        if (database.insertWithOnConflict("T_PRODUCT_EXT1", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE) != -1) {
            return true;
        }
        return database.update("T_PRODUCT_EXT1", values, "_id = ?", new String[]{productId}) > 0;
    }

    public boolean updateWeightingFlag(String productId, String flag) {
        return saveWeightingFlag(productId, flag);
    }
}
