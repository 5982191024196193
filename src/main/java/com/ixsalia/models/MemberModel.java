package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

/**
 * The login shop's members (active T_BPARTNER rows marked as members).
 */
public class MemberModel extends BaseModel2 {

    public MemberModel(Context context) {
        super(context, "T_BPARTNER");
    }

    /** [0]: how many members the shop has. */
    public double[] getValues() {
        setSelectColumns("count(*)");
        setWhere("nShopID = ? and sIsMember = 'Y' and bIsActive = 'Y'", getShopId());
        Cursor cursor = executeQuery();
        cursor.moveToFirst();
        double[] values = new double[]{cursor.getDouble(0)};
        cursor.close();
        return values;
    }
}
