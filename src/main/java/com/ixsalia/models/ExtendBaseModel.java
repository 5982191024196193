/*
 * Defines the T_EXTEND table for BaseModel2: one typed column descriptor per column (fixed fields
 * plus numbered spare text, integer and decimal slots), collected once into a read-only
 * collection. save and update are wrapped so that each first asks a guard hook. Only when the
 * guard returns true does the wrapper run the base write and then an after-hook. Subclasses adjust
 * write behaviour by overriding canSave, canUpdate and afterSave rather than the write methods.
 */
package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Each static descriptor pairs a T_EXTEND column name with the Java type of its values. Field
 * names differ from column names (spareText2 is sSpareField2), so raw SQL and setValue calls must
 * use getName() or the quoted column name.
 */
public class ExtendBaseModel extends BaseModel2 {

    /**
     * _id
     */
    public static final BaseModel2.Column<Long> recordId = BaseModel2.Column.longColumn("_id");

    /**
     * nShopID
     */
    public static final BaseModel2.Column<Long> shopId = BaseModel2.Column.longColumn("nShopID");

    /**
     * nUserID
     */
    public static final BaseModel2.Column<Long> userId = BaseModel2.Column.longColumn("nUserID");

    /**
     * nExtendType
     */
    public static final BaseModel2.Column<Long> extendType = BaseModel2.Column.longColumn("nExtendType");

    /**
     * nUpdateFlag
     */
    public static final BaseModel2.Column<Long> updateFlag = BaseModel2.Column.longColumn("nUpdateFlag");

    /**
     * nIsUpdated
     */
    public static final BaseModel2.Column<Long> isUpdated = BaseModel2.Column.longColumn("nIsUpdated");

    /**
     * nOperationTime
     */
    public static final BaseModel2.Column<Long> operationTime = BaseModel2.Column.longColumn("nOperationTime");

    /**
     * sPlatform
     */
    public static final BaseModel2.Column<String> platform = BaseModel2.Column.stringColumn("sPlatform");

    /**
     * sSpareField1
     */
    public static final BaseModel2.Column<String> spareText1 = BaseModel2.Column.stringColumn("sSpareField1");

    /**
     * sSpareField2
     */
    public static final BaseModel2.Column<String> spareText2 = BaseModel2.Column.stringColumn("sSpareField2");

    /**
     * sSpareField3
     */
    public static final BaseModel2.Column<String> spareText3 = BaseModel2.Column.stringColumn("sSpareField3");

    /**
     * sSpareField4
     */
    public static final BaseModel2.Column<String> spareText4 = BaseModel2.Column.stringColumn("sSpareField4");

    /**
     * sSpareField5
     */
    public static final BaseModel2.Column<String> spareText5 = BaseModel2.Column.stringColumn("sSpareField5");

    /**
     * sSpareField6
     */
    public static final BaseModel2.Column<String> spareText6 = BaseModel2.Column.stringColumn("sSpareField6");

    /**
     * sSpareField7
     */
    public static final BaseModel2.Column<String> spareText7 = BaseModel2.Column.stringColumn("sSpareField7");

    /**
     * sSpareField8
     */
    public static final BaseModel2.Column<String> spareText8 = BaseModel2.Column.stringColumn("sSpareField8");

    /**
     * sSpareField9
     */
    public static final BaseModel2.Column<String> spareText9 = BaseModel2.Column.stringColumn("sSpareField9");

    /**
     * sSpareField10
     */
    public static final BaseModel2.Column<String> spareText10 = BaseModel2.Column.stringColumn("sSpareField10");

    /**
     * nSpareField1
     */
    public static final BaseModel2.Column<Long> spareLong1 = BaseModel2.Column.longColumn("nSpareField1");

    /**
     * nSpareField2
     */
    public static final BaseModel2.Column<Long> spareLong2 = BaseModel2.Column.longColumn("nSpareField2");

    /**
     * nSpareField3
     */
    public static final BaseModel2.Column<Long> spareLong3 = BaseModel2.Column.longColumn("nSpareField3");

    /**
     * nSpareField4
     */
    public static final BaseModel2.Column<Long> spareLong4 = BaseModel2.Column.longColumn("nSpareField4");

    /**
     * nSpareField5
     */
    public static final BaseModel2.Column<Long> spareLong5 = BaseModel2.Column.longColumn("nSpareField5");

    /**
     * nSpareField6
     */
    public static final BaseModel2.Column<Long> spareLong6 = BaseModel2.Column.longColumn("nSpareField6");

    /**
     * nSpareField7
     */
    public static final BaseModel2.Column<Long> spareLong7 = BaseModel2.Column.longColumn("nSpareField7");

    /**
     * nSpareField8
     */
    public static final BaseModel2.Column<Long> spareLong8 = BaseModel2.Column.longColumn("nSpareField8");

    /**
     * nSpareField9
     */
    public static final BaseModel2.Column<Long> spareLong9 = BaseModel2.Column.longColumn("nSpareField9");

    /**
     * nSpareField10
     */
    public static final BaseModel2.Column<Long> spareLong10 = BaseModel2.Column.longColumn("nSpareField10");

    /**
     * fSpareField1
     */
    public static final BaseModel2.Column<Double> spareDouble1 = BaseModel2.Column.doubleColumn("fSpareField1");

    /**
     * fSpareField2
     */
    public static final BaseModel2.Column<Double> spareDouble2 = BaseModel2.Column.doubleColumn("fSpareField2");

    /**
     * fSpareField3
     */
    public static final BaseModel2.Column<Double> spareDouble3 = BaseModel2.Column.doubleColumn("fSpareField3");

    /**
     * fSpareField4
     */
    public static final BaseModel2.Column<Double> spareDouble4 = BaseModel2.Column.doubleColumn("fSpareField4");

    /**
     * fSpareField5
     */
    public static final BaseModel2.Column<Double> spareDouble5 = BaseModel2.Column.doubleColumn("fSpareField5");


    /**
     * Built once in the static initializer below and exposed only as an unmodifiable view. Code
     * iterating it sees the columns in the order they were added, and any add or remove through it
     * throws UnsupportedOperationException.
     */
    public static final Collection<BaseModel2.Column> columns;

    static {
        // A column declared as a constant above is left out of columns unless it is also appended
        // here. The backing list is reachable only through the view, so its contents cannot change
        // after class initialization.
        ArrayList<BaseModel2.Column> arrayList = new ArrayList<BaseModel2.Column>();
        arrayList.add(recordId);
        arrayList.add(shopId);
        arrayList.add(userId);
        arrayList.add(extendType);
        arrayList.add(updateFlag);
        arrayList.add(isUpdated);
        arrayList.add(operationTime);
        arrayList.add(platform);
        arrayList.add(spareText1);
        arrayList.add(spareText2);
        arrayList.add(spareText3);
        arrayList.add(spareText4);
        arrayList.add(spareText5);
        arrayList.add(spareText6);
        arrayList.add(spareText7);
        arrayList.add(spareText8);
        arrayList.add(spareText9);
        arrayList.add(spareText10);
        arrayList.add(spareLong1);
        arrayList.add(spareLong2);
        arrayList.add(spareLong3);
        arrayList.add(spareLong4);
        arrayList.add(spareLong5);
        arrayList.add(spareLong6);
        arrayList.add(spareLong7);
        arrayList.add(spareLong8);
        arrayList.add(spareLong9);
        arrayList.add(spareLong10);
        arrayList.add(spareDouble1);
        arrayList.add(spareDouble2);
        arrayList.add(spareDouble3);
        arrayList.add(spareDouble4);
        arrayList.add(spareDouble5);
        columns = Collections.unmodifiableCollection(arrayList);
    }


    public ExtendBaseModel(Context context) {
        // Passes the context and the table name T_EXTEND to BaseModel2.
        super(context, "T_EXTEND");
    }

    /**
     * Writes nothing and returns false when canUpdate refuses, and afterUpdate is skipped too.
     * Otherwise afterUpdate runs after the base update whether or not that update succeeded, and
     * the base result is returned unchanged. For example, a base update returning false still
     * triggers afterUpdate and this method returns false.
     */
    @Override
    public boolean update() {
        if (canUpdate()) {
            boolean result = super.update();
            afterUpdate();
            return result;
        }
        return false;
    }

    /**
     * Same shape as update: canSave gates the write and afterSave runs after every attempted base
     * save. The hook's return value is discarded, so only the base save result reaches the caller.
     */
    @Override
    public boolean save() {
        if (canSave()) {
            boolean result = super.save();
            afterSave();
            return result;
        }
        return false;
    }

    /**
     * The default after-save hook does nothing. Because save ignores its return value, returning
     * true or false here does not change what callers see.
     */
    protected boolean afterSave() {
        return false;
    }

    /**
     * The default guard allows every save. An override returning false makes save return false
     * without calling the base save or afterSave.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * The default guard allows every update. ExtendModel.saveOrUpdateExtend checks it before
     * setting the where clause and value, and update checks it again when that method calls
     * super.update().
     */
    protected boolean canUpdate() {
        return true;
    }
}
