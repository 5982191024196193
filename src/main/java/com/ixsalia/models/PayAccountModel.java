/*
 * Reads payment accounts from the T_ACCOUNT table and turns them into AccountItem objects for
 * display, optionally giving enabled accounts colours from a fixed palette. listAccounts supplies
 * colorAt as the colour function and delegates to loadAccounts, which picks one of two queries,
 * walks the cursor and filters on nSpareField1. Column constants and the read-only COLUMNS list
 * describe the table layout. Static fields are set when the class loads, so the application object
 * must be ready by then.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PayAccountModel extends BaseModel2{
    /**
     * Looked up from string resources once, when the class loads; touching PayAccountModel before
     * RootApplication.getApplication() is usable would make class initialisation throw.
     */
    public static  String alipayName = RootApplication.getApplication().getString(R.string.pos_pay_Alipay);
    public PayAccountModel(Context context) {
        // Binds this helper to the T_ACCOUNT table.
        super(context, "T_ACCOUNT");
    }

    public static final BaseModel2.Column<Long> ID = BaseModel2.Column.longColumn("_id");
    public static final BaseModel2.Column<Long> SHOP_ID = BaseModel2.Column.longColumn("nShopID");
    public static final BaseModel2.Column<Long> ACCOUNT_ID = BaseModel2.Column.longColumn("nAccountID");
    public static final BaseModel2.Column<Long> ACCOUNT_TYPE = BaseModel2.Column.longColumn("nAccountType");
    public static final BaseModel2.Column<String> ACCOUNT_NAME = BaseModel2.Column.stringColumn("sAccountName");
    public static final BaseModel2.Column<Double> ACCOUNT_VALUE = BaseModel2.Column.doubleColumn("fAccountValue");
    public static final BaseModel2.Column<Long> DATE_TIME = BaseModel2.Column.longColumn("nDateTime");
    public static final BaseModel2.Column<Long> USER_ID = BaseModel2.Column.longColumn("nUserID");
    public static final BaseModel2.Column<String> TEXT = BaseModel2.Column.stringColumn("sText");
    public static final BaseModel2.Column<Long> UPDATE_FLAG = BaseModel2.Column.longColumn("nUpdateFlag");
    public static final BaseModel2.Column<Long> IS_UPDATED = BaseModel2.Column.longColumn("nIsUpdated");
    public static final BaseModel2.Column<Long> OPERATION_TIME = BaseModel2.Column.longColumn("nOperationTime");
    public static final BaseModel2.Column<String> PLATFORM = BaseModel2.Column.stringColumn("sPlatform");
    public static final BaseModel2.Column<Long> WAREHOUSE_ID = BaseModel2.Column.longColumn("nWarehouseID");
    public static final BaseModel2.Column<String> IS_ACTIVE = BaseModel2.Column.stringColumn("sIsActive");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_1 = BaseModel2.Column.stringColumn("sSpareField1");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_2 = BaseModel2.Column.stringColumn("sSpareField2");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_3 = BaseModel2.Column.stringColumn("sSpareField3");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_4 = BaseModel2.Column.stringColumn("sSpareField4");
    public static final BaseModel2.Column<String> S_SPARE_FIELD_5 = BaseModel2.Column.stringColumn("sSpareField5");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_1 = BaseModel2.Column.longColumn("nSpareField1");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_2 = BaseModel2.Column.longColumn("nSpareField2");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_3 = BaseModel2.Column.longColumn("nSpareField3");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_4 = BaseModel2.Column.longColumn("nSpareField4");
    public static final BaseModel2.Column<Long> N_SPARE_FIELD_5 = BaseModel2.Column.longColumn("nSpareField5");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_1 = BaseModel2.Column.doubleColumn("fSpareField1");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_2 = BaseModel2.Column.doubleColumn("fSpareField2");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_3 = BaseModel2.Column.doubleColumn("fSpareField3");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_4 = BaseModel2.Column.doubleColumn("fSpareField4");
    public static final BaseModel2.Column<Double> F_SPARE_FIELD_5 = BaseModel2.Column.doubleColumn("fSpareField5");

    public static final Collection<BaseModel2.Column> COLUMNS;

    static {
        // Runs after the column constants above, so every entry is non-null; the list order is the
        // table's column order, wrapped read-only so callers cannot alter it.
        List<BaseModel2.Column> columns = new ArrayList<BaseModel2.Column>();
        columns.add(ID);
        columns.add(SHOP_ID);
        columns.add(ACCOUNT_ID);
        columns.add(ACCOUNT_TYPE);
        columns.add(ACCOUNT_NAME);
        columns.add(ACCOUNT_VALUE);
        columns.add(DATE_TIME);
        columns.add(USER_ID);
        columns.add(TEXT);
        columns.add(UPDATE_FLAG);
        columns.add(IS_UPDATED);
        columns.add(OPERATION_TIME);
        columns.add(PLATFORM);
        columns.add(WAREHOUSE_ID);
        columns.add(IS_ACTIVE);
        columns.add(S_SPARE_FIELD_1);
        columns.add(S_SPARE_FIELD_2);
        columns.add(S_SPARE_FIELD_3);
        columns.add(S_SPARE_FIELD_4);
        columns.add(S_SPARE_FIELD_5);
        columns.add(N_SPARE_FIELD_1);
        columns.add(N_SPARE_FIELD_2);
        columns.add(N_SPARE_FIELD_3);
        columns.add(N_SPARE_FIELD_4);
        columns.add(N_SPARE_FIELD_5);
        columns.add(F_SPARE_FIELD_1);
        columns.add(F_SPARE_FIELD_2);
        columns.add(F_SPARE_FIELD_3);
        columns.add(F_SPARE_FIELD_4);
        columns.add(F_SPARE_FIELD_5);
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    public static final int[] colorPalette;
    public static final int[] smallColorPalette;
    static {
        // Both palettes are fixed at class load; colorAt reads only colorPalette.
        colorPalette = new int[]{
                -2140854, -22444, -9843340, -9325331, -3566125, -10497569, -12503, -1213011, -7085675, -3878029,
                -12341009, -222653, -492420,
        };

        smallColorPalette = new int[]{
                -458752, -6946561, -16692530, -6133504, -16738733, -6946739, -2792704,
        };
    }

    /**
     * The modulo wraps the index so any non-negative index maps into the palette: with 13 entries,
     * index 14 gives colorPalette[1]. A negative index yields a negative remainder and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int colorAt(int index) {
        return colorPalette[index % colorPalette.length];
    }

    /**
     * 查询帐号列表；isEnableOnly 时只返回启用的帐号并按顺序分配颜色
     */
    public ArrayList<AccountItem> listAccounts(boolean isEnableOnly, boolean withNoTransac) {
        // The Kotlin Function1 adapter lets loadAccounts take any index-to-colour mapping; here it
        // is colorAt, so colours cycle through colorPalette.
        return loadAccounts(isEnableOnly, withNoTransac, new Function1<Integer, Integer>() {
            @Override
            public Integer invoke(Integer i) {
                return colorAt(i);
            }
        });
    }

    private ArrayList<AccountItem> loadAccounts(boolean isEnableOnly, boolean withNoTransac,
                                                Function1<Integer, Integer> toColor) {
        // Stays empty, and is returned empty, when the query yields no rows.
        ArrayList<AccountItem> vAccountList = new ArrayList<AccountItem>();
        // withNoTransac chooses between the two queries; either one must return _id, sAccountName,
        // nAccountID and nSpareField1, which are read below.
        Cursor cursor = withNoTransac ? queryAccountsWithNoTransac() : queryAccounts();
        boolean isFirst = true;
        int idIndex = -1;
        int nameIndex = -1;
        int accountIdIndex = -1;
        int activeIndex = -1;
        int i = 0;
        while (cursor.moveToNext()) {
            // Column positions are resolved once, on the first row, and reused for the rest, since
            // every row of one cursor has the same layout.
            if (isFirst) {
                idIndex = cursor.getColumnIndex("_id");
                nameIndex = cursor.getColumnIndex("sAccountName");
                accountIdIndex = cursor.getColumnIndex("nAccountID");
                activeIndex = cursor.getColumnIndex("nSpareField1");
                isFirst = false;
            }
            // nSpareField1 为 1 表示帐号已启用
            boolean isActive = cursor.getInt(activeIndex) == 1;
            // Without isEnableOnly every row is kept and no colour is assigned; with it, rows
            // whose flag is not 1 are skipped.
            if (!isEnableOnly || isActive) {
                AccountItem accountItem = new AccountItem(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getInt(accountIdIndex), isActive);
                if (isEnableOnly) {
                    // i advances only for kept, enabled rows, so colours run consecutively among
                    // them: if the first and third rows are enabled and the second is not, they
                    // get colorAt(0) and colorAt(1).
                    accountItem.textColorOrBackgroundID = toColor.invoke(i++).intValue();
                }
                vAccountList.add(accountItem);
            }
        }
        // The cursor is closed after the loop; the items hold values already read from it, not
        // references to it.
        cursor.close();
        return vAccountList;
    }
}
