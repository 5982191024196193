package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

/**
 * The login shop's members (T_BPARTNER rows of type 3 not deleted).
 */
public class MemberModel extends BaseModel2 {

    public MemberModel(Context context) {
        super(context, "T_BPARTNER");
    }

    /** [0]: how many members the shop has. */
    public double[] getValues() {
        setSelectColumns("count(*)");
        setWhere("nShopID = ? and nBPartnerType = 3 and (nDeletionFlag is null or nDeletionFlag != 1)", getShopId());
        Cursor cursor = executeQuery();
        cursor.moveToFirst();
        double[] values = new double[]{cursor.getDouble(0)};
        cursor.close();
        return values;
    }
}
