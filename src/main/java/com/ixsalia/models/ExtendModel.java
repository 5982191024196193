/*
 * Keeps one integer per extend ID and shop in the sSpareField2 column of T_EXTEND.
 * saveOrUpdateExtend looks up a row with that _id in the current shop and updates it, or else
 * inserts one through insertExtend. Both writes pass through ExtendBaseModel's guarded save and
 * update.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.AppInfo;

public class ExtendModel extends ExtendBaseModel {

    public ExtendModel(Context context) {
        super(context);
    }

    public boolean saveOrUpdateExtend(String extendID, int value) {
        addColumn(ExtendBaseModel.recordId.getName());
        String sql = " nShopID=? and _id=? ";
        this.setWhere(sql, new String[]{getShopId(), extendID});
        try (Cursor cursor = super.executeQuery()) {
            if (cursor.getCount() > 0) {
                // 存在执行更新
                if(!canUpdate()){
                    return false;
                }
                this.setWhere(sql,new String[]{getShopId(),extendID});
                setValue(ExtendBaseModel.spareText2.getName(), String.valueOf(value));
                return super.update();
            } else {
                // 不存在，执行保存操作
                return insertExtend(extendID, value);
            }
        }
    }

    public boolean insertExtend(String extendID, int value) {
        setValue(recordId.getName(), extendID);
        setValue(ExtendBaseModel.spareText2.getName(), String.valueOf(value));
        setValue(ExtendBaseModel.shopId.getName(), getShopId());
        // Extend type is stored as the string "1" when AppInfo.isPrimaryMode() is true and "2"
        // otherwise. The value is stored as text, so 5 becomes "5".
        setValue(ExtendBaseModel.extendType.getName(), (AppInfo.isPrimaryMode() ? 1 : 2) + "");
        return super.save();
    }
}
