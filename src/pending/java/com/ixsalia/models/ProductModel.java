/*
 * Reads and writes product rows in the T_PRODUCT table, checks for duplicates before a save, and
 * offers lookups by id, type, scale code and food category. The Column constants give each column
 * name a Java type, and COLUMNS gathers them for ProductEntity2, which findProductsById fills row
 * by row. Every lookup first sets a where clause on this model (setWhere or a whereX helper) and
 * then calls executeQuery, so the clause must be set before the query and each query uses the
 * state left by the last setter. save() calls validateBeforeSave and only reaches the base save
 * when it passes, and validateForUpdate runs the same checks but leaves out the row's own id.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.AppInfo;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.BaseModel2.Column;

import scale.ScaleSettings;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Model bound to table T_PRODUCT; the duplicate checks below branch on AppInfo.getMode() and show
 * their errors through showError with string resources.
 */
public class ProductModel extends BaseModel2 {
    private final String moduleCode = "600003";

    /**
     * Each Column pairs a column name with the Java type its value is read as; the n, f and s
     * prefixes match long, double and string, except STOCK_QTY_COLUMN, whose name is nStockQty but
     * whose value is read as a double.
     */
    public static final Column<Long> ID_COLUMN = Column.longColumn("_id");
    public static final Column<Long> SHOP_ID_COLUMN = Column.longColumn("nShopID");
    public static final Column<String> PRODUCT_NAME_COLUMN = Column.stringColumn("sProductName");
    public static final Column<String> PRODUCT_DESCRIPTION_COLUMN = Column.stringColumn("sProductDescription");
    public static final Column<Long> PRODUCT_TYPE_COLUMN = Column.longColumn("nProductType");
    public static final Column<Long> PRODUCT_STATUS_COLUMN = Column.longColumn("nProductStatus");
    public static final Column<Double> SHOW_PRICE_COLUMN = Column.doubleColumn("fShowPrice");
    public static final Column<Double> BUY_PRICE_COLUMN = Column.doubleColumn("fBuyPrice");
    public static final Column<Double> STOCK_PRICE_COLUMN = Column.doubleColumn("fStockPrice");
    public static final Column<Double> SALE_PRICE_COLUMN = Column.doubleColumn("fSalePrice");
    public static final Column<String> BARCODE_COLUMN = Column.stringColumn("sBarcode");
    public static final Column<String> IMAGE_COLUMN = Column.stringColumn("sImage");
    public static final Column<Long> PRODUCT_UNIT_COLUMN = Column.longColumn("nProductUnit");
    public static final Column<Double> STOCK_QTY_COLUMN = Column.doubleColumn("nStockQty");
    public static final Column<Long> CURRENCY_COLUMN = Column.longColumn("nCurrency");
    public static final Column<Long> USER_ID_COLUMN = Column.longColumn("nUserID");
    public static final Column<String> TEXT_COLUMN = Column.stringColumn("sText");
    public static final Column<Long> UPDATE_FLAG_COLUMN = Column.longColumn("nUpdateFlag");
    public static final Column<String> SUPPLIER_COLUMN = Column.stringColumn("sSupplier");
    public static final Column<Long> IS_UPDATED_COLUMN = Column.longColumn("nIsUpdated");
    public static final Column<Long> OPERATION_TIME_COLUMN = Column.longColumn("nOperationTime");
    public static final Column<String> PLATFORM_COLUMN = Column.stringColumn("sPlatform");
    public static final Column<String> PRODUCT_NUMBER_COLUMN = Column.stringColumn("sProductNumber");
    public static final Column<Double> DISCOUNT_SALE_PRICE_COLUMN = Column.doubleColumn("fDiscountSalePrice");
    public static final Column<Long> FOOD_CATEGORY_COLUMN = Column.longColumn("nFoodCategory");
    public static final Column<String> SPARE_TEXT_FIELD1 = Column.stringColumn("sSpareField1");
    public static final Column<String> SPARE_TEXT_FIELD2 = Column.stringColumn("sSpareField2");
    public static final Column<String> SPARE_TEXT_FIELD3 = Column.stringColumn("sSpareField3");
    public static final Column<String> SPARE_TEXT_FIELD4 = Column.stringColumn("sSpareField4");
    public static final Column<String> SPARE_TEXT_FIELD5 = Column.stringColumn("sSpareField5");
    public static final Column<Long> SPARE_LONG_FIELD1 = Column.longColumn("nSpareField1");
    public static final Column<Long> SPARE_LONG_FIELD2 = Column.longColumn("nSpareField2");
    public static final Column<Long> SPARE_LONG_FIELD3 = Column.longColumn("nSpareField3");
    public static final Column<Long> SPARE_LONG_FIELD4 = Column.longColumn("nSpareField4");
    public static final Column<Long> SPARE_LONG_FIELD5 = Column.longColumn("nSpareField5");
    public static final Column<Double> SPARE_DOUBLE_FIELD1 = Column.doubleColumn("fSpareField1");
    public static final Column<Double> SPARE_DOUBLE_FIELD2 = Column.doubleColumn("fSpareField2");
    public static final Column<Double> SPARE_DOUBLE_FIELD3 = Column.doubleColumn("fSpareField3");
    public static final Column<Double> SPARE_DOUBLE_FIELD4 = Column.doubleColumn("fSpareField4");
    public static final Column<Double> SPARE_DOUBLE_FIELD5 = Column.doubleColumn("fSpareField5");

    /**
     * Built once in the static block below, in the order given there, and wrapped as unmodifiable
     * so callers cannot add or remove columns at runtime.
     */
    public static final Collection<Column> COLUMNS;

    /**
     * Starts true and is set to false only by isProductNumberTaken when a duplicate product number
     * is found; nothing here sets it back, so once false it stays false for this instance.
     */
    public boolean valid = true;

    static {
        // A new Column constant must also be added here, or it will not be part of COLUMNS and
        // ProductEntity2 will not carry it.
        List<Column> columns = new ArrayList<>();
        columns.add(ID_COLUMN);
        columns.add(SHOP_ID_COLUMN);
        columns.add(PRODUCT_NAME_COLUMN);
        columns.add(PRODUCT_DESCRIPTION_COLUMN);
        columns.add(PRODUCT_TYPE_COLUMN);
        columns.add(PRODUCT_STATUS_COLUMN);
        columns.add(SHOW_PRICE_COLUMN);
        columns.add(BUY_PRICE_COLUMN);
        columns.add(STOCK_PRICE_COLUMN);
        columns.add(SALE_PRICE_COLUMN);
        columns.add(BARCODE_COLUMN);
        columns.add(IMAGE_COLUMN);
        columns.add(PRODUCT_UNIT_COLUMN);
        columns.add(STOCK_QTY_COLUMN);
        columns.add(CURRENCY_COLUMN);
        columns.add(USER_ID_COLUMN);
        columns.add(TEXT_COLUMN);
        columns.add(UPDATE_FLAG_COLUMN);
        columns.add(SUPPLIER_COLUMN);
        columns.add(IS_UPDATED_COLUMN);
        columns.add(OPERATION_TIME_COLUMN);
        columns.add(PLATFORM_COLUMN);
        columns.add(PRODUCT_NUMBER_COLUMN);
        columns.add(DISCOUNT_SALE_PRICE_COLUMN);
        columns.add(FOOD_CATEGORY_COLUMN);
        columns.add(SPARE_TEXT_FIELD1);
        columns.add(SPARE_TEXT_FIELD2);
        columns.add(SPARE_TEXT_FIELD3);
        columns.add(SPARE_TEXT_FIELD4);
        columns.add(SPARE_TEXT_FIELD5);
        columns.add(SPARE_LONG_FIELD1);
        columns.add(SPARE_LONG_FIELD2);
        columns.add(SPARE_LONG_FIELD3);
        columns.add(SPARE_LONG_FIELD4);
        columns.add(SPARE_LONG_FIELD5);
        columns.add(SPARE_DOUBLE_FIELD1);
        columns.add(SPARE_DOUBLE_FIELD2);
        columns.add(SPARE_DOUBLE_FIELD3);
        columns.add(SPARE_DOUBLE_FIELD4);
        columns.add(SPARE_DOUBLE_FIELD5);
        COLUMNS = Collections.unmodifiableCollection(columns);
    }


    /**
     * Entity that carries the table name and the full COLUMNS list; findProductsById creates one
     * per result row and fills it with BaseModel2.fillEntity.
     */
    public static class ProductEntity2 extends BaseModel2.BaseEntity {

        public ProductEntity2() {
            super("T_PRODUCT", ProductModel.COLUMNS);
        }
    }

    public ProductModel(Context context) {
        super(context, "T_PRODUCT");
    }

    @Override
    public boolean save() {
        // When validation fails, the base save is never called and false is returned; when it
        // passes, afterSave runs whatever super.save returned, and its own result is ignored.
        if (validateBeforeSave()) {
            boolean retVal = super.save();
            afterSave();
            return retVal;
        }
        return false;
    }

    /**
     * Hook that subclasses can override; it returns false here, and save disregards the value
     * anyway.
     */
    protected boolean afterSave() {
        return false;
    }

    /**
     * Mode 1 checks both unique columns together and, when scale codes are enabled, also the scale
     * code; mode 2 checks the name and the product number one after the other; mode 3 and any
     * other mode pass with no check. Each failing branch returns false.
     */
    protected boolean validateBeforeSave() {
        if (AppInfo.getMode() == 1) {
            final String name = getValue(uniqueColumns[0]);
            final String number = getValue(uniqueColumns[1]);
            // Both values go to a single query; whereUniqueKeys decides how they are combined.
            if (existsAny(new String[]{name, number})) {
                showError(context.getString(R.string.pos_product_exit));
                return false;
            }

            String scaleCode = super.getValue(scaleCodeColumn);
            // The blank test comes before isScaleCodeTaken, so an empty scale code never starts a
            // query.
            if (ScaleSettings.getInstance().isScaleCodeEnabled() && !ToastUtils.isBlank(scaleCode) && isScaleCodeTaken(scaleCode)) {
                showError(context.getString(R.string.pos_product_exit_scale_code));
                return false;
            }
        } else if (AppInfo.getMode() == 2) {
            final String name = getValue(uniqueColumns[0]);
            boolean codeTaken = isProductNameTaken(name);
            if (codeTaken) {
                showError(context.getString(R.string.pos_product_exit));
                return false;
            }
            final String productNumber = getValue("sProductNumber");
            // A null id leaves no row out of the search, as the product is not stored yet;
            // isProductNumberTaken shows its own message and clears valid, so no error is shown
            // here.
            codeTaken = isProductNumberTaken(productNumber, null);
            if (codeTaken) return false;
        } else if (AppInfo.getMode() == 3) {
            // nothing to validate in this mode
        }
        return true;
    }

    /**
     * Returns true here; subclasses may override it.
     */
    protected boolean isUpdateAllowed() {
        return true;
    }

    /**
     * Same split by mode as validateBeforeSave, but each lookup gets the row's own id so the
     * record is not counted as a duplicate of itself.
     */
    protected boolean validateForUpdate() {
        if (AppInfo.getMode() == 1) {
            final String[] params = new String[]{super.getValue(uniqueColumns[0]), super.getValue(uniqueColumns[1])};
            final String id = getValue(super.getId());
            // The combined check runs only when both unique values are non-null; if either is
            // null, the pair is not checked.
            if (params[0] != null && params[1] != null && hasDuplicateNumbers(params, id)) {
                showError(context.getString(R.string.pos_product_exit));
                return false;
            }
            if (ScaleSettings.getInstance().isScaleCodeEnabled()) {
                String scaleCode = super.getValue(scaleCodeColumn);
                // The query runs even for a blank code, and the blank test comes after it, so a
                // blank scale code never blocks the update.
                boolean codeTaken = isScaleCodeDuplicate(scaleCode, id);
                if (codeTaken && !ToastUtils.isBlank(scaleCode)) {
                    showError(context.getString(R.string.pos_product_exit_scale_code));
                    return false;
                }
            }
        } else if (AppInfo.getMode() == 2) {
            final String productName = super.getValue(uniqueColumns[0]);
            final String id = getValue(super.getId());
            boolean codeTaken = hasDuplicateName(productName, id);
            if (codeTaken) {
                showError(context.getString(R.string.pos_product_exit));
                return false;
            }
            final String productNumber = getValue("sProductNumber");
            codeTaken = isProductNumberTaken(productNumber, id);
            if (codeTaken) return false;
        } else if (AppInfo.getMode() == 3) {
            // nothing to validate in this mode
        }
        return true;
    }

    /**
     * Returns true when at least one row matches the scale-code filter; a null code returns false
     * without querying.
     */
    protected boolean isScaleCodeTaken(String scaleCode) {
        if (scaleCode == null) {
            return false;
        }
        whereScaleCode(scaleCode);
        Cursor cursor = executeQuery();
        // moveToFirst only tells whether a row came back, and the cursor is closed before the
        // result is returned.
        boolean retVal = cursor.moveToFirst();
        cursor.close();
        return retVal;
    }


    /**
     * The caller receives an open cursor and must close it.
     */
    public Cursor findById(long id) {
        whereId(id, false);
        return super.executeQuery();
    }


    /**
     * p is pasted into an IN list, so it must be comma-separated ids: "3,7,9" gives "_id in
     * (3,7,9)". A null p drops the id filter, which returns every product of the shop that passes
     * the status and category filter. producttype true allows only nFoodCategory 0, and false
     * allows 0 or 2.
     */
    protected Cursor queryProductsByIds(final String p, boolean producttype) {
        StringBuilder sb = new StringBuilder("(nProductStatus=600001 or nProductStatus=600002)");
        if (p != null) {
            sb.append(" and _id in (" + p + ")");
        }
        if (producttype)
            sb.append(" and nFoodCategory=0 ");
        else
            sb.append(" and (nFoodCategory=0 or nFoodCategory=2)");
        sb.append(" and nShopID=" + getShopId());
        setWhere(sb.toString());
        return super.executeQuery();
    }

    /**
     * productTypes is concatenated as text, for example "1,4" gives "in ( 1,4 )"; only the shop id
     * is passed as a bound parameter.
     */
    public Cursor queryByProductTypes(String productTypes) {
        setWhere(" nShopID=? and nProductType in ( " + productTypes + " ) and ( nProductStatus=600001 or nProductStatus=600002 )", new String[]{getShopId()});
        return super.executeQuery();
    }

    /**
     * A null array returns false without setting a where clause or querying.
     */
    private boolean existsAny(String[] values) {
        if (values == null) {
            return false;
        }
        whereUniqueKeys(values);
        Cursor c = executeQuery();
        boolean ret = c.moveToFirst();
        c.close();
        return ret;
    }

    /**
     * A null or empty number is never reported as taken. With id "12" the clause gets " and
     * _id!=12", so that row is left out. On a match it shows the code-exists message and sets
     * valid to false before returning true.
     */
    private boolean isProductNumberTaken(String productNumber, String id) {
        if (productNumber == null || (productNumber.length() == 0)) return false;
        String sWhere = " nShopID=" + getShopId() + " and sProductNumber=? " +
                "and (nProductStatus=600001 or nProductStatus=600002 )";
        if (id != null)
            sWhere += " and _id!=" + id;
        setWhere(sWhere, new String[]{productNumber});
        Cursor c = executeQuery();
        boolean ret = c.moveToFirst();
        c.close();
        if (ret) {
            showError(context.getString(R.string.pos_product_exit_code));
            valid = false;
        }
        return ret;
    }

    private boolean isProductNameTaken(String name) {
        if (name == null) {
            return false;
        }
        whereNameEquals(name);
        Cursor c = executeQuery();
        boolean ret = c.moveToFirst();
        c.close();
        return ret;
    }

    /**
     * Both name and id are required; without an id there is no row to exclude, so it reports no
     * duplicate.
     */
    private boolean hasDuplicateName(String name, String id) {
        if (name == null) {
            return false;
        }
        if (id == null) {
            return false;
        }
        whereDuplicateName(name, id);
        Cursor c = executeQuery();
        boolean ret = c.moveToFirst();
        c.close();
        return ret;
    }

    /**
     * A null or empty array, or a null id, returns false without querying.
     */
    private boolean hasDuplicateNumbers(String[] nums, String id) {
        if (nums == null || nums.length == 0) {
            return false;
        }
        if (id == null) {
            return false;
        }
        whereDuplicateNumbers(nums, id);
        Cursor c = executeQuery();
        boolean ret = c.moveToFirst();
        c.close();
        return ret;
    }

    public boolean hasFoodProducts() {
        // count(*) returns exactly one row, so the result of moveToFirst is not checked and column
        // 0 holds the count.
        setSelectColumns("count(*)");
        setWhere("nFoodCategory=1 and nProductStatus=600001 and nShopID=" + getShopId());
        Cursor c = super.executeQuery();
        c.moveToFirst();
        boolean hasProduct = c.getInt(0) > 0;
        c.close();

        return hasProduct;
    }

    public boolean hasLowStockFoodProducts() {
        setSelectColumns("count(*)");
        // Compares each row's stock with its own fSpareField1: nStockQty 2 with fSpareField1 5
        // counts as low, and equal values count as well.
        setWhere("nFoodCategory=1 and nProductStatus=600001 and nStockQty<=fSpareField1 and nShopID=" + getShopId());
        Cursor c = super.executeQuery();
        c.moveToFirst();
        boolean hasProduct = c.getInt(0) > 0;
        c.close();

        return hasProduct;
    }

    /**
     * Returns "" when no row matches or when any exception is thrown, because the catch block is
     * empty; a NULL column is returned as whatever getString gives for it.
     */
    public String getSpareField1(long productId) {
        String value = "";
        try {
            String sProductId = String.valueOf(productId);
            setWhere(" nShopID=? " +
                    " and _id=? ", new String[]{getShopId(), sProductId});
            Cursor c = super.executeQuery();
            if (c.moveToNext()) {
                value = c.getString(c.getColumnIndex("sSpareField1"));
            }
            c.close();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns an empty list when nothing matches; a null cursor throws NullPointerException with
     * the message "wrong sql" instead of returning a list.
     */
    public ArrayList<ProductEntity2> findProductsById(String productId) {
        setWhere("_id = ? and nShopID = ?", new String[]{productId, getShopId()});
        Cursor c = executeQuery();
        if(null == c) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<ProductEntity2> list = new ArrayList<>();
        while (c.moveToNext()) {
            ProductEntity2 product = new ProductEntity2();
            BaseModel2.fillEntity(c, product);
            list.add(product);
        }
        c.close();
        return list;
    }

    /**
     * Unlike isScaleCodeTaken, this takes an id so that the product's own row can be left out; a
     * null code returns false without querying.
     */
    public boolean isScaleCodeDuplicate(String code, String id) {
        if (code == null) {
            return false;
        }
        whereScaleCodeDuplicate(code, id);
        Cursor cursor = executeQuery();
        boolean retVal = cursor.moveToFirst();
        cursor.close();
        return retVal;
    }

}
