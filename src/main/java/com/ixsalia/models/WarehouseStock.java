/*
 * Describes the stock record of a warehouse or shop as public typed column descriptors built
 * through BaseModel2.Column factories, plus one read-only collection listing every descriptor in
 * declaration order. The constructor hands the context and the string T_WAREHOUSE_STOCK to
 * BaseModel2. Callers that need all columns at once can iterate columns instead of naming each
 * constant.
 */
package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 仓库库存(门店库存)
 */
public class WarehouseStock extends BaseModel2 {

    /**
     * Each constant binds one string name to a Java type through the factory it is built with. The
     * type follows the factory, not the name prefix, so quantity2 is a Double although its string
     * begins with n.
     */
    public static final BaseModel2.Column<Long> rowId = BaseModel2.Column.longColumn("_id");
    public static final BaseModel2.Column<Long> warehouseId = BaseModel2.Column.longColumn("nWarehouseID");// 仓库id
    public static final BaseModel2.Column<Long> productId = BaseModel2.Column.longColumn("nProductID");// 产品id
    public static final BaseModel2.Column<String> productName = BaseModel2.Column.stringColumn("sProductName");// 产品名称
    /**
     * Double rather than Long, so fractional quantities such as 2.5 can be held.
     */
    public static final BaseModel2.Column<Double> quantity2 = BaseModel2.Column.doubleColumn("nQuantity");// 产品数量
    public static final BaseModel2.Column<Long> productUnit = BaseModel2.Column.longColumn("nProductUnit");// 产品单位
    public static final BaseModel2.Column<Double> stockPrice2 = BaseModel2.Column.doubleColumn("fStockPrice");// 库存价
    /**
     * Kept as its own column next to quantity2 and stockPrice2; nothing in this class computes it
     * from them.
     */
    public static final BaseModel2.Column<Double> stockAmount2 = BaseModel2.Column.doubleColumn("fStockAmount");// 库存金额
    public static final BaseModel2.Column<String> text = BaseModel2.Column.stringColumn("sText");// 备注
    public static final BaseModel2.Column<Long> dateTime = BaseModel2.Column.longColumn("nDateTime");// 时间
    /**
     * Typed as a String column, unlike the Long-typed isUpdated flag, so values for it are read
     * and written as text.
     */
    public static final BaseModel2.Column<String> isActive = BaseModel2.Column.stringColumn("sIsActive");// 是否有效
    public static final BaseModel2.Column<String> extraText1 = BaseModel2.Column.stringColumn("sField1");// 预留字段1
    public static final BaseModel2.Column<String> extraText2 = BaseModel2.Column.stringColumn("sField2");// 预留字段2
    public static final BaseModel2.Column<String> extraText3 = BaseModel2.Column.stringColumn("sField3");// 预留字段3
    public static final BaseModel2.Column<Long> updateFlag = BaseModel2.Column.longColumn("nUpdateFlag");// 更新标记
    public static final BaseModel2.Column<Long> userId = BaseModel2.Column.longColumn("nUserID");// 操作用户
    public static final BaseModel2.Column<Long> shopId = BaseModel2.Column.longColumn("nShopID");// 门店ID
    public static final BaseModel2.Column<Long> isUpdated = BaseModel2.Column.longColumn("nIsUpdated");// 是否已更新
    public static final BaseModel2.Column<Long> operationTime = BaseModel2.Column.longColumn("nOperationTime");// 操作时间
    public static final BaseModel2.Column<String> platform = BaseModel2.Column.stringColumn("sPlatform");// 设备平台
    /**
     * Spare columns come in three typed sets of five (String, Long, Double), numbered 1 to 5, and
     * each is added to columns like the named ones.
     */
    public static final BaseModel2.Column<String> spareText1 = BaseModel2.Column.stringColumn("sSpareField1");// 同步服务器 备用字段1
    public static final BaseModel2.Column<String> spareText2 = BaseModel2.Column.stringColumn("sSpareField2");// 同步服务器 备用字段2
    public static final BaseModel2.Column<String> spareText3 = BaseModel2.Column.stringColumn("sSpareField3");// 同步服务器 备用字段3
    public static final BaseModel2.Column<String> spareText4 = BaseModel2.Column.stringColumn("sSpareField4");// 同步服务器 备用字段4
    public static final BaseModel2.Column<String> spareText5 = BaseModel2.Column.stringColumn("sSpareField5");// 同步服务器 备用字段5
    public static final BaseModel2.Column<Long> spareLong1 = BaseModel2.Column.longColumn("nSpareField1");// 同步服务器 备用字段1
    public static final BaseModel2.Column<Long> spareLong2 = BaseModel2.Column.longColumn("nSpareField2");// 同步服务器 备用字段2
    public static final BaseModel2.Column<Long> spareLong3 = BaseModel2.Column.longColumn("nSpareField3");// 同步服务器 备用字段3
    public static final BaseModel2.Column<Long> spareLong4 = BaseModel2.Column.longColumn("nSpareField4");// 同步服务器 备用字段4
    public static final BaseModel2.Column<Long> spareLong5 = BaseModel2.Column.longColumn("nSpareField5");// 同步服务器 备用字段5
    public static final BaseModel2.Column<Double> spareDouble1 = BaseModel2.Column.doubleColumn("fSpareField1");// 同步服务器 备用字段1 real
    public static final BaseModel2.Column<Double> spareDouble2 = BaseModel2.Column.doubleColumn("fSpareField2");// 同步服务器 备用字段2  real
    public static final BaseModel2.Column<Double> spareDouble3 = BaseModel2.Column.doubleColumn("fSpareField3");// 同步服务器 备用字段3 real
    public static final BaseModel2.Column<Double> spareDouble4 = BaseModel2.Column.doubleColumn("fSpareField4");// 同步服务器 备用字段4
    public static final BaseModel2.Column<Double> spareDouble5 = BaseModel2.Column.doubleColumn("fSpareField5");// 同步服务器 备用字段5 real




    /**
     * Read-only view over all 35 descriptors, so add or remove on it throws
     * UnsupportedOperationException. A new constant is included only if it is also appended in the
     * static block below.
     */
    public static final Collection<BaseModel2.Column> columns;
    static {
        // This block must stay after the constant declarations: static initializers run in text
        // order, so if it came first every list.add would add null.
        List<BaseModel2.Column> list = new ArrayList<>();
        list.add(rowId);
        list.add(warehouseId);
        list.add(productId);
        list.add(productName);
        list.add(quantity2);
        list.add(productUnit);
        list.add(stockPrice2);
        list.add(stockAmount2);
        list.add(text);
        list.add(dateTime);
        list.add(isActive);
        list.add(extraText1);
        list.add(extraText2);
        list.add(extraText3);
        list.add(updateFlag);
        list.add(userId);
        list.add(shopId);
        list.add(isUpdated);
        list.add(operationTime);
        list.add(platform);
        list.add(spareText1);
        list.add(spareText2);
        list.add(spareText3);
        list.add(spareText4);
        list.add(spareText5);
        list.add(spareLong1);
        list.add(spareLong2);
        list.add(spareLong3);
        list.add(spareLong4);
        list.add(spareLong5);
        list.add(spareDouble1);
        list.add(spareDouble2);
        list.add(spareDouble3);
        list.add(spareDouble4);
        list.add(spareDouble5);
        // Only the wrapper escapes and the mutable list stays local, so the order fixed here holds
        // for the life of the class.
        columns = Collections.unmodifiableCollection(list);
    }

    /**
     * These instance fields start at zero or false; the constructor does not assign them.
     */
    private double quantity = 0;
    private double stockPrice = 0;
    private boolean active = false;
    private double stockAmount = 0;
    private double amount = 0;

    /**
     * Only passes the context and the string T_WAREHOUSE_STOCK to BaseModel2; no per-row values
     * are set here.
     */
    public WarehouseStock(Context context) {
        super(context, "T_WAREHOUSE_STOCK");
    }
}
