/*
 * Holds one product as used when ordering: its ID, name, status, type, sale price, stock,
 * category, the quantity bought now and before, a taste text with its own price, and the chosen
 * attribute rules. Order ID, item number and a time value are set only through setters after
 * construction. The short constructor passes to the full one, so both set fields in one place.
 * Copies made with clone share the referenced name, taste and attribute list with the original.
 */
package com.ixsalia.agate.order.entity;

import com.ixsalia.agate.model.ProductAttributeRuleEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductEntity implements Serializable, Cloneable {
	private String productName;
	private long productType;// 商品分类
	private long productStatus;
	private long productShow;
	private long prouctId;
	private double  salePrice;
	private double  stockQty;
	private String table;
	private long dateTime;
	/** 口味价格 */
	private double saleTastePrice;
	private long oid;
	private long itemNo;
	public boolean isJustShow;
	
	
	/**
	 * 购买份数
	 */
	private double nQuantity;
	/**
	 * 之前的购买份数
	 */
	private double nOldQuantity;

	/**
	 * 口味
	 */
	private String sTaste;
	
	private boolean isShowTime;
	/**
	 * 普通商品
	 */
	public static final int PRODUCT_CATEGORY_COMMON = 0;
	/**
	 * 原材料
	 */
	public static final int PRODUCT_CATEGORY_RAWMATERIAL = 1;
	/**
	 * 套餐
	 */
	public static final int PRODUCT_CATEGORY_MEALSET = 2;
	
	/**
	 * 套餐商品（菜品）
	 */
	public static final int PRODUCT_CATEGORY_MEALSET_PRODUCT = 3;
	
	/**
	 * Has the same value as PRODUCT_CATEGORY_MEALSET.
	 */
	public static final int MEALSET = 2;

	public static final String PRODUCT_CATEGORY_MEALSET_PRODUCT_FIRST_NAME = "|-";

	/**
	 * 商品种类 0普通商品 1原材料 2套餐
	 */
	private int nFoodCategory;
	// 商品选择的属性
	private ArrayList<ProductAttributeRuleEntity> selectedAttributes;
	/**
	 * True when the line carries a taste; it is set by the full constructor or by setTaste.
	 */
	private boolean isTaste;
	public ProductEntity(long prouctId, String productName,
			long productStatus, double salePrice, long productType,
			double stockQty, long productShow, int nFoodCategory) {
		// Defaults for an item not yet bought: quantity and earlier quantity 0, no taste text, no
		// attribute list (null rather than empty), isTaste false and taste price 0.
		this(prouctId,productName,productStatus,salePrice,productType,stockQty,productShow,nFoodCategory,0,0,null,null,false,0);
	}

	/**
	 * @param prouctId
	 *            商品id
	 * @param productName
	 *            商品名称
	 * @param nFoodCategory
	 *            种类 0:普通商品 1:原材料 2:套餐
	 */
	public ProductEntity(long prouctId, String productName,
			long productStatus, double salePrice, long productType,
			double stockQty, long productShow, int nFoodCategory,double nQuantity,double nOldQuantity,String sTaste,
			ArrayList<ProductAttributeRuleEntity> selectedAttributes,boolean isTaste,double saleTastePrice) {
		this.prouctId = prouctId;
		this.productName = productName;
		this.productStatus = productStatus;
		this.salePrice = salePrice;
		this.productType = productType;
		this.stockQty = stockQty;
		this.productShow = productShow;
		this.nFoodCategory = nFoodCategory;

		this.nQuantity = nQuantity;
		this.nOldQuantity = nOldQuantity;

		this.sTaste = sTaste;
		// Keeps the caller's list object, so later changes to that list show up through this
		// entity.
		this.selectedAttributes = selectedAttributes;
		this.isTaste = isTaste;
		this.saleTastePrice = saleTastePrice;
	}


	/**
	 * Object.clone makes a shallow copy: primitive fields are duplicated, but the copy shares the
	 * same selectedAttributes list. The class implements Cloneable, so super.clone does not throw
	 * here; if it ever did, the method would return null.
	 */
	@Override
	public ProductEntity clone() {
		ProductEntity o = null;
		try {
			o = (ProductEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public double getSaleTastePrice() {
		return saleTastePrice;
	}

	public void setSaleTastePrice(double saleTastePrice) {
		this.saleTastePrice = saleTastePrice;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public boolean isTaste() {
		return isTaste;
	}

	public void setTaste(boolean taste) {
		isTaste = taste;
	}

	public long getProuctId() {
		return prouctId;
	}

	public String getProductName() {
		return productName;
	}

	public long getProductStatus() {
		return productStatus;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public long getProductType() {
		return productType;
	}

	public double getStockQty() {
		return stockQty;
	}

	public long getProductShow() {
		return productShow;
	}

	public double getnQuantity() {
		return nQuantity;
	}

	public double getnOldQuantity() {
		return nOldQuantity;
	}

	public String getsTaste() {
		return sTaste;
	}

	public int getnFoodCategory() {
		return nFoodCategory;
	}

	public ArrayList<ProductAttributeRuleEntity> getSelectedAttributes() {
		return selectedAttributes;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getItemNo() {
		return itemNo;
	}

	public void setItemNo(long itemNo) {
		this.itemNo = itemNo;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setShowTime(boolean showTime) {
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public void setnFoodCategory(int nFoodCategory) {
		this.nFoodCategory = nFoodCategory;
	}

	public void setSelectedAttributes(ArrayList<ProductAttributeRuleEntity> selectedAttributes) {
		this.selectedAttributes = selectedAttributes;
	}

	public void setsTaste(String sTaste) {
		this.sTaste = sTaste;
	}

	public void setnOldQuantity(double nOldQuantity) {
		this.nOldQuantity = nOldQuantity;
	}

	public void setnQuantity(double nQuantity) {
		this.nQuantity = nQuantity;
	}
}
