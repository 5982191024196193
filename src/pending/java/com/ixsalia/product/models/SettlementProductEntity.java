/*
 * Models one product line for settlement: identity, name, status, price, type, quantity, taste
 * text, selected attributes, the attribute price rule, and order bookkeeping such as item id,
 * order id, item number and time. Every constructor ends in the sixteen-argument one. The
 * ten-argument form sets both quantities, the taste price and the taste flag to zero or false, the
 * taste text to an empty string and the attributes to null. The copy constructor builds a fresh
 * line from another with order status 1. transformation turns a list of ProductEntity into
 * settlement lines and uses the meal-set subclass for meal sets.
 */
package com.ixsalia.product.models;

import android.support.annotation.ag;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixsalia.product.attribute.AttributePriceRuleBuilder;
import com.ixsalia.product.attribute.AttributePriceRuleSetting;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 该类弃用
 * PRODUCT_CATEGORY_COMMON 普通商品
 * PRODUCT_CATEGORY_RAWMATERIAL 原料商品
 * PRODUCT_CATEGORY_MEALSET 套餐商品
 * PRODUCT_CATEGORY_MEALSET_PRODUCT 套餐商品内的商品
 * PRODUCT_CATEGORY_MEALSET_PRODUCT_FIRST_NAME 套餐商品内的商品名称前缀
 */
@Deprecated
public class SettlementProductEntity implements Serializable, Cloneable{

    public static final int PRODUCT_CATEGORY_COMMON = 0;
    public static final int PRODUCT_CATEGORY_RAWMATERIAL = 1;
    public static final int PRODUCT_CATEGORY_MEALSET = 2;
    public static final int PRODUCT_CATEGORY_MEALSET_PRODUCT = 3;

    public static final String PRODUCT_CATEGORY_MEALSET_PRODUCT_FIRST_NAME = "|-";


    @Deprecated
    public boolean isJustShow;

    private long prouctId;
    private String productName;
    private long productStatus;
    private double salePrice;
    private long productType;
    @Deprecated
    private double stockQty;
    @Deprecated
    private long productShow;
    private int nFoodCategory;
    @Deprecated
    private boolean isShowTime;

    @Deprecated
    private boolean isTaste;
    private double nQuantity;
    @Deprecated
    private double nOldQuantity;
    private String sTaste;
    private ArrayList<ProductAttributeRuleEntity> selectedAttributes;
    private double saleTastePrice;

    private int orderStatus;

    /**
     * Zero until setItemId is called; no constructor sets it.
     */
    private long itemId = 0;

    private long oid;
    private long itemNo;
    @Deprecated
    private String table;
    private long dateTime;

    /**
     * The -1 setting is replaced on every constructor path, because each path ends in the full
     * constructor, which assigns its parameter here.
     */
    @ag
    private AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleSetting(-1);

    //类初始化构造函数
    public SettlementProductEntity(long prouctId,  String productName,  long productStatus,
                                   double salePrice,  long productType, double stockQty, long productShow,
                                   int nFoodCategory, double nQuantity, double nOldQuantity,
                                   @ag String sTaste, ArrayList<ProductAttributeRuleEntity> selectedAttributes, boolean isTaste,
                                   double saleTastePrice, AttributePriceRuleSetting attributePriceRuleSetting, int orderStatus){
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
        this.selectedAttributes = selectedAttributes;
        this.isTaste = isTaste;
        this.saleTastePrice = saleTastePrice;
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        this.orderStatus = orderStatus;

    }

    /**
     * The call goes through the ten-argument constructor, so nQuantity, nOldQuantity, sTaste,
     * isTaste, itemId, oid and itemNo are not carried over: the quantities fall to 0, the taste to
     * "" and isTaste to false. Order status is forced to 1. The price rule is rebuilt from the
     * source's value, so the two lines do not share a setting object.
     */
    public SettlementProductEntity(SettlementProductEntity productEntity) {
        this(productEntity.getProuctId(),
                productEntity.getProductName(),
                productEntity.getProductStatus(),
                productEntity.getSalePrice(),
                productEntity.getProductType(),
                productEntity.getStockQty(),
                productEntity.getProductShow(),
                productEntity.getnFoodCategory(),
                new AttributePriceRuleSetting(productEntity.attributePriceRuleSetting.getValue()),
                1);
        this.dateTime = productEntity.getDateTime();
        this.saleTastePrice = productEntity.saleTastePrice;
        // The attribute list is copied into a new ArrayList only when the source has at least one
        // entry; otherwise it stays null from the delegated constructor, even if the source held
        // an empty list. The entries themselves are shared.
        if (productEntity.selectedAttributes != null && productEntity.selectedAttributes.size() > 0) {
            this.selectedAttributes = new ArrayList<ProductAttributeRuleEntity>(productEntity.selectedAttributes);
        }
    }

    public SettlementProductEntity(long prouctId, String productName, long productStatus, double salePrice, long productType, double stockQty, long productShow, int nFoodCategory, AttributePriceRuleSetting attributePriceRuleSetting, int orderStatus) {
        this(prouctId, productName, productStatus, salePrice, productType, stockQty, productShow, nFoodCategory, 0.00d, 0.00d, "", null, false, 0.00d, attributePriceRuleSetting, orderStatus);
    }

    /**
     * Unlike the copy constructor, this copy is shallow: the clone shares selectedAttributes and
     * attributePriceRuleSetting with the original and keeps every field, order ids included.
     * Because the class implements Cloneable, super.clone does not throw here, so the null return
     * covers only the checked exception.
     */
    @Override
    public SettlementProductEntity clone() {
        try {
            return (SettlementProductEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getSaleTastePrice() {
        return saleTastePrice;
    }

    public void setSaleTastePrice(double saleTastePrice) {
        this.saleTastePrice = saleTastePrice;
    }

    public void setShowTime(boolean showTime) {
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

    public void setAttributePriceRuleSetting(@ag AttributePriceRuleSetting attributePriceRuleSetting) {
        this.attributePriceRuleSetting = attributePriceRuleSetting;
    }

    @ag
    public AttributePriceRuleSetting getAttributePriceRuleSetting() {
        return attributePriceRuleSetting;
    }

    /**
     * A single price-rule setting built from the default option is shared by every line produced
     * in this call. Input order is kept, an empty list gives an empty list, and a null list throws
     * NullPointerException in the for-each loop. Each line gets order status 1, and plain products
     * also get zero stock and zero productShow.
     */
    public static ArrayList<SettlementProductEntity> transformation(ArrayList<ProductEntity> infos) {
        AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleBuilder()
                .setOption(new AttributePriceRuleBuilder.DefaultPriceRuleOption())
                .build();
        ArrayList<SettlementProductEntity> returnList = new ArrayList<>();
        for (ProductEntity info : infos) {
            // Meal sets become SettlementMealSetEntity and also carry their product item string
            // and the names of the products inside the set.
            if (info instanceof MealSetEntity) {
                MealSetEntity input = (MealSetEntity) info;
                returnList.add(new SettlementMealSetEntity(input.getID(), input.getName(), input.status, input.getPrice(), input.getTypeID(), 0, input.getProductItemString(), input.getCategory(), attributePriceRuleSetting, 1, (input).getMealsetProductNameList()));
            } else {
                returnList.add(new SettlementProductEntity(info.getID(), info.getName(), info.status, info.getPrice(), info.getTypeID(), 0.00D, 0, info.getCategory(), attributePriceRuleSetting, 1));
            }
        }
        return returnList;
    }

}
