package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.ArrayList;

/**
 * The shop's product types (table T_PRODUCTTYPE): sName, sName2, nType (TYPE_HOT_SALE for the
 * hot-sale list, which holds products of the other types), nIsQty, nDeletionFlag (1 deleted).
 */
public class ProductTypeModel extends BaseModel2 {

    public static final int TYPE_HOT_SALE = 91;

    public ProductTypeModel(Context context) {
        super(context, "T_PRODUCTTYPE");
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
            where.append(" and ifnull(nType, 0) <> ").append(TYPE_HOT_SALE);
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
}
