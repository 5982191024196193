/*
 * Reads and writes T_PRODUCTDOC rows through BaseModel2, with typed descriptors for every column
 * gathered into a read-only list that ProductDocRecord entities share. Two lookups fetch the
 * current shop's rows with nIsUpdated = 0, one by order number and one by product ID, and copy
 * each row into a record. getTopProducts joins these rows with t_product to rank the shop's
 * products by net quantity moved. The lookups rely on builder state set through setSelectAll and
 * setWhere, so each query sets both again before calling executeQuery.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Column descriptors below use the table's own spellings, such as nStcokDirection, and the raw SQL
 * in getTopProducts repeats those exact names. Renaming a Java field leaves the column name
 * unchanged.
 */
public class ProductDocModel extends BaseModel2 {
	String cachedValue = null;
	private WarehouseStock stockHelper;
	private ProductModel priceHelper;

	/**
	 * _id
	 */
	public static final BaseModel2.Column<Long> recordId = BaseModel2.Column.longColumn("_id");

	/**
	 * nShopID
	 */
	public static final BaseModel2.Column<Long> shopId = BaseModel2.Column.longColumn("nShopID");

	/**
	 * nProductTransacType
	 */
	public static final BaseModel2.Column<Long> productTransacType = BaseModel2.Column.longColumn("nProductTransacType");

	/**
	 * nStcokDirection
	 */
	public static final BaseModel2.Column<Long> stockDirection = BaseModel2.Column.longColumn("nStcokDirection");

	/**
	 * nBPartnerID
	 */
	public static final BaseModel2.Column<Long> bPartnerId = BaseModel2.Column.longColumn("nBPartnerID");

	/**
	 * nProductID
	 */
	public static final BaseModel2.Column<Long> productId = BaseModel2.Column.longColumn("nProductID");

	/**
	 * sProductName
	 */
	public static final BaseModel2.Column<String> productName = BaseModel2.Column.stringColumn("sProductName");

	/**
	 * nProductQty
	 */
	public static final BaseModel2.Column<Double> productQty = BaseModel2.Column.doubleColumn("nProductQty");

	/**
	 * nStockQty
	 */
	public static final BaseModel2.Column<Double> stockQty = BaseModel2.Column.doubleColumn("nStockQty");

	/**
	 * nProductUnit
	 */
	public static final BaseModel2.Column<Long> productUnit = BaseModel2.Column.longColumn("nProductUnit");

	/**
	 * fPrice
	 */
	public static final BaseModel2.Column<Double> price = BaseModel2.Column.doubleColumn("fPrice");

	/**
	 * fAmount
	 */
	public static final BaseModel2.Column<Double> amount = BaseModel2.Column.doubleColumn("fAmount");

	/**
	 * fStockAmount
	 */
	public static final BaseModel2.Column<Double> stockAmount = BaseModel2.Column.doubleColumn("fStockAmount");

	/**
	 * fReceived
	 */
	public static final BaseModel2.Column<Double> received = BaseModel2.Column.doubleColumn("fReceived");

	/**
	 * nPhysicalInventoryID
	 */
	public static final BaseModel2.Column<Long> physicalInventoryId = BaseModel2.Column.longColumn("nPhysicalInventoryID");

	/**
	 * nUserID
	 */
	public static final BaseModel2.Column<Long> userId = BaseModel2.Column.longColumn("nUserID");

	/**
	 * sText
	 */
	public static final BaseModel2.Column<String> text = BaseModel2.Column.stringColumn("sText");

	/**
	 * nDateTime
	 */
	public static final BaseModel2.Column<Long> dateTime = BaseModel2.Column.longColumn("nDateTime");

	/**
	 * nDeletionFlag
	 */
	public static final BaseModel2.Column<Long> deletionFlag = BaseModel2.Column.longColumn("nDeletionFlag");

	/**
	 * nUpdateFlag
	 */
	public static final BaseModel2.Column<Long> updateFlag = BaseModel2.Column.longColumn("nUpdateFlag");

	/**
	 * sBPartnerContact
	 */
	public static final BaseModel2.Column<String> bPartnerContact = BaseModel2.Column.stringColumn("sBPartnerContact");

	/**
	 * sBPartnerMobile
	 */
	public static final BaseModel2.Column<String> bPartnerMobile = BaseModel2.Column.stringColumn("sBPartnerMobile");

	/**
	 * nWarehouseID
	 */
	public static final BaseModel2.Column<Long> warehouseId = BaseModel2.Column.longColumn("nWarehouseID");

	/**
	 * sOrderNo
	 */
	public static final BaseModel2.Column<String> orderNo = BaseModel2.Column.stringColumn("sOrderNo");

	/**
	 * sItemNo
	 */
	public static final BaseModel2.Column<String> itemNo = BaseModel2.Column.stringColumn("sItemNo");

	/**
	 * fDiscount
	 */
	public static final BaseModel2.Column<Double> discount = BaseModel2.Column.doubleColumn("fDiscount");

	/**
	 * sRefNo
	 */
	public static final BaseModel2.Column<String> refNo = BaseModel2.Column.stringColumn("sRefNo");

	/**
	 * sHeaderText
	 */
	public static final BaseModel2.Column<String> headerText = BaseModel2.Column.stringColumn("sHeaderText");

	/**
	 * fStockPrice
	 */
	public static final BaseModel2.Column<Double> stockPrice = BaseModel2.Column.doubleColumn("fStockPrice");

	/**
	 * sItemText
	 */
	public static final BaseModel2.Column<String> itemText = BaseModel2.Column.stringColumn("sItemText");

	/**
	 * fFee
	 */
	public static final BaseModel2.Column<Double> fee = BaseModel2.Column.doubleColumn("fFee");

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
	 * Filled once in the static block below and exposed as an unmodifiable view. ProductDocRecord
	 * passes it to BaseEntity, so every record built here shares this one column list and its
	 * order.
	 */
	public static final Collection<BaseModel2.Column> columns;

	static {
		// A column added above is left out of columns, and so out of ProductDocRecord, unless it
		// is also appended here.
		ArrayList<BaseModel2.Column> arrayList = new ArrayList<BaseModel2.Column>();
		arrayList.add(recordId);
		arrayList.add(shopId);
		arrayList.add(productTransacType);
		arrayList.add(stockDirection);
		arrayList.add(bPartnerId);
		arrayList.add(productId);
		arrayList.add(productName);
		arrayList.add(productQty);
		arrayList.add(stockQty);
		arrayList.add(productUnit);
		arrayList.add(price);
		arrayList.add(amount);
		arrayList.add(stockAmount);
		arrayList.add(received);
		arrayList.add(physicalInventoryId);
		arrayList.add(userId);
		arrayList.add(text);
		arrayList.add(dateTime);
		arrayList.add(deletionFlag);
		arrayList.add(updateFlag);
		arrayList.add(bPartnerContact);
		arrayList.add(bPartnerMobile);
		arrayList.add(warehouseId);
		arrayList.add(orderNo);
		arrayList.add(itemNo);
		arrayList.add(discount);
		arrayList.add(refNo);
		arrayList.add(headerText);
		arrayList.add(stockPrice);
		arrayList.add(itemText);
		arrayList.add(fee);
		arrayList.add(isUpdated);
		arrayList.add(operationTime);
		arrayList.add(platform);
		arrayList.add(spareText1);
		arrayList.add(spareText2);
		arrayList.add(spareText3);
		arrayList.add(spareText4);
		arrayList.add(spareText5);
		arrayList.add(spareLong1);
		arrayList.add(spareLong2);
		arrayList.add(spareLong3);
		arrayList.add(spareLong4);
		arrayList.add(spareLong5);
		arrayList.add(spareDouble1);
		arrayList.add(spareDouble2);
		arrayList.add(spareDouble3);
		arrayList.add(spareDouble4);
		arrayList.add(spareDouble5);
		columns = Collections.unmodifiableCollection(arrayList);
	}

	/**
	 * This override has an empty body and does not call the inherited close, so calling close on
	 * this model has no effect.
	 */
	@Override
	public void close() {

	}

	/**
	 * Besides binding to T_PRODUCTDOC, each instance builds its own WarehouseStock and
	 * ProductModel with the same context, so constructing this model also constructs both helpers.
	 */
	public ProductDocModel(Context pContext) {
		super(pContext, "T_PRODUCTDOC");
		stockHelper = new WarehouseStock(pContext);
		priceHelper = new ProductModel(pContext);
	}

	/**
	 * Returns one map per ranked product, built by a raw query rather than the setWhere builder.
	 * days selects only the LIMIT and the per-type filter. Each map has string values keyed by
	 * name: prices are formatted through ToastUtils, while most other fields are copied as raw
	 * cursor strings.
	 */
	public ArrayList<HashMap<String, String>> getTopProducts(int days) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		// lower bound for t_productdoc._id
		long time = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;

		// Selected columns come back as index 0 _id, 1 name, 2 fSalePrice, 3 nProductType, 4
		// nStockQty, 5 nSpareField1, 6 sSpareField1, 7 sProductNumber, 8 fDiscountSalePrice, 9
		// sSpareField5, 10 sProductDescription, 11 fBuyPrice, 12 nSpareField3, 13 fStockPrice and
		// 14 qty. The cursor reads below depend on this order. qty adds nProductQty for direction
		// 300002 and subtracts it for every other direction; for example, +5 and -2 give 3. The
		// time cutoff is now minus 2,592,000,000 ms, whatever days is. It is computed in long
		// because that value exceeds Integer.MAX_VALUE.
		String sql = "select t_product._id, t_product.sProductName,t_product.fSalePrice,t_product.nProductType," +
				"t_product.nStockQty" +
				",t_product.nSpareField1, t_product.sSpareField1,t_product.sProductNumber," +
				"t_product.fDiscountSalePrice,t_product.sSpareField5,t_product.sProductDescription" +
				",t_product.fBuyPrice" +
				",t_product.nSpareField3" +
				", t_product.fStockPrice " +
				"," +
				"SUM(case when t_productdoc.nStcokDirection =300002 THEN t_productdoc.nProductQty" +
				" ELSE -1*t_productdoc.nProductQty END ) AS qty  from t_productdoc inner join t_product  on t_productdoc.nProductID" +
				"=t_product._id  and t_productdoc.nShopID=t_product.nShopID where t_productdoc._id>" + time + " and " +
				"t_productdoc.nProductID !=0 and  t_productdoc.nShopID" +
				" = ? and t_productdoc.nSpareField3 in (0,2) and " +
				"(nDeletionFlag is null or nDeletionFlag!=1)  and" +
				" t_productdoc.nProductTransacType" +
				" in (100001,100015) and t_product.nProductStatus=600001 " +
				" and t_product.nFoodCategory in (0, 2) and t_product.nSpareField1=0 and t_product.nShopID = ? group by " +
				"t_productdoc.nProductID" +
				" order by qty DESC ";
		// With days 0 the query returns the top 10 rows, and with days 1 the top 100. Any other
		// value adds no LIMIT and returns every matching product.
		if (days == 0) {
			sql += "LIMIT 10";
		} else if (days == 1) {
			sql += "LIMIT 100";
		}

		// Both placeholders receive the shop ID: the first filters t_productdoc.nShopID and the
		// second filters t_product.nShopID.
		Cursor cursor = database.rawQuery(sql, new String[]{getShopId(), getShopId()});
		HashMap<String, String> map;
		ArrayList<String> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			long id = cursor.getLong(0);
			// With days 1, rows arrive in descending qty order, so the first row seen for each
			// nProductType is kept and later rows of that type are dropped. Once 10 types are
			// collected, every remaining row is skipped. For example, qty-ordered types A, A, B
			// keep the first A and B only.
			if (days == 1) {
				// one product per product type, at most 10 types
				if (list.size() >= 10) {
					continue;
				}
				if (list.indexOf(cursor.getString(3)) == -1) {
					list.add(cursor.getString(3));
				} else {
					continue;
				}
			}
			map.put("id", "" + id);
			map.put("name", cursor.getString(1));
			map.put("name2", cursor.getString(9));
			map.put("price", ToastUtils.formatNumber(context, cursor.getDouble(2), true));
			map.put("typeID", cursor.getString(3));
			// "qty" holds the product's stock quantity from column 4, not the summed qty at index
			// 14. The summed value is used only for ordering.
			map.put("qty", ToastUtils.formatNumber(context, cursor.getDouble(4), false));
			map.put("nSpareField1", cursor.getString(5));
			map.put("sSpareField1", cursor.getString(6));
			map.put("sProductNumber", cursor.getString(7));
			map.put("memberPrice", ToastUtils.formatNumber(context, cursor.getDouble(8), true));
			map.put("sProductDescription", cursor.getString(10));
			// fBuyPrice, scaleCode (nSpareField3) and fStockPrice are copied as raw strings via
			// getString, without the ToastUtils formatting applied to price and memberPrice.
			map.put("fBuyPrice", cursor.getString(11));
			map.put("scaleCode", cursor.getString(12));
			map.put("fStockPrice", cursor.getString(13));
			result.add(map);
		}
		cursor.close();
		return result;
	}

	/**
	 * setSelectAll and setWhere set up the builder state that executeQuery() then uses, so they
	 * must come first. Only rows of the current shop with nIsUpdated = 0 are returned. No match
	 * gives an empty list.
	 */
	public ArrayList<ProductDocRecord> getDocsByOrderNo(final String orderNo) {
		setSelectAll(true);
		setWhere("sOrderNo = ? and nShopID " +
				"= ? and nIsUpdated=0", new String[]{orderNo, getShopId()});
		final Cursor cursor = executeQuery();
		// A null cursor from executeQuery is reported as a NullPointerException carrying the
		// message "wrong sql", rather than returning an empty list.
		if (cursor == null) {
			throw new NullPointerException("wrong sql");
		}
		ArrayList<ProductDocRecord> res = new ArrayList<ProductDocRecord>();
		while (cursor.moveToNext()) {
			ProductDocRecord ptr = new ProductDocRecord();
			// Each row is copied into a new ProductDocRecord, whose column list is
			// ProductDocModel.columns.
			BaseModel2.fillEntity(cursor, ptr);
			res.add(ptr);
		}
		cursor.close();
		return res;
	}

	/**
	 * Works like getDocsByOrderNo but matches nProductID instead of sOrderNo. It uses the same
	 * current-shop and nIsUpdated = 0 filters, the same null-cursor exception and the same empty
	 * list when nothing matches.
	 */
	public ArrayList<ProductDocRecord> getDocsByProductId(final String productId) {
		setSelectAll(true);
		setWhere("nProductID = ? and nShopID " +
				"= ? and nIsUpdated=0", new String[]{productId, getShopId()});
		final Cursor cursor = executeQuery();

		if (cursor == null) {
			throw new NullPointerException("wrong sql");
		}
		ArrayList<ProductDocRecord> res = new ArrayList<>();
		while (cursor.moveToNext()) {
			ProductDocRecord ptr = new ProductDocRecord();
			BaseModel2.fillEntity(cursor, ptr);
			res.add(ptr);
		}
		cursor.close();
		return res;
	}

	/**
	 * Calls BaseModel2.save directly. This class does not override save, so the result is the same
	 * as calling save().
	 */
	public boolean saveRecord() {
		return super.save();
	}

	/**
	 * Entity bound to the T_PRODUCTDOC table name and the shared columns view, so each record
	 * carries the same column set and order as the model.
	 */
	public static class ProductDocRecord extends BaseModel2.BaseEntity {
		public ProductDocRecord() {
			super("T_PRODUCTDOC", ProductDocModel.columns);
		}
	}
}
