/*
 * Builds one report document from line records: each addItem or addItemWithDecimal call signs the
 * quantity and amounts by direction, adds to the running totals, and puts the line either into
 * items or, for adjustments, into extraItems. On documents of type 100001, the first sale line for
 * each item number is kept in firstItemsByNo, so later return lines with that number lower its
 * quantity. addItemWithDecimal also keeps income and refund quantity totals, which
 * getSettlementStatus reads. The Show methods format these totals for display through MoneyUtils.
 */
package com.ixsalia.report.models;

import android.support.annotation.ah;
import android.text.TextUtils;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.resource.AppResourceIds;
import com.ixsalia.product.models.ProductAdjustmentEntity;
import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDocEntity {

    public final String orderNo;
    public String sourceName;
    public final String billNumber;
    public final int docType;
    public String remark;
    public String relatedNo;
    public final long docTime;
    public final String dateTimeText;
    public final String shopName;
    public String serverChargeName;
    public final ArrayList<ProductDocItemEntity> items = new ArrayList<>();
    public final ArrayList<ProductAdjustmentEntity> extraItems = new ArrayList<>();
    /**
     * Maps an item number to the first normal-sale line seen for it; later sale lines with the
     * same number never replace that entry.
     */
    private HashMap<Integer, ProductDocItemEntity> firstItemsByNo;

    @ah
    public final String tableNo;
    private double extraAmount;
    private double freeAmount;
    private double specialAmount;
    public double otherAmount;
    private double incomeTotal;
    private double refundTotal;
    public double totalAmount;
    public double itemAmount;
    public double serverChargeTotal;
    private double discountAmount;
    public int numberDecimal;
    public String note;
    public final int docTransacType;
    /**
     * Both constructors set this to true; the add methods can only clear it, never set it back.
     */
    private boolean noDiscount ;

    public ProductDocEntity(String docNo, int docType, long dateTime, int tradeType, String shopName, String tableNo
            , String billNumber, String sourceName ) {
        firstItemsByNo = new HashMap<>();
        noDiscount = true;
        this.orderNo = docNo;
        this.docType = docType;
        this.docTime = dateTime;
        this.docTransacType = tradeType;
        this.shopName = shopName;
        Time docDateTime = new Time();
        docDateTime.set(dateTime);
        // Formats the timestamp as year.month.day, then two spaces, then hours:minutes:seconds,
        // using android.text.format.Time.
        this.dateTimeText = docDateTime.format("%Y.%m.%d  %H:%M:%S");
        if (tableNo != null) {
            this.tableNo = tableNo;
        } else {
            this.tableNo = null;
        }
        this.freeAmount = 0d;
        this.incomeTotal = 0d;
        this.refundTotal = 0d;
        this.billNumber=billNumber;
        this.sourceName =sourceName;
    }

    /**
     * Unlike the other constructor, this one sets relatedNo and leaves sourceName null;
     * incomeTotal and refundTotal start at Java's default of 0.
     */
    public ProductDocEntity(String docNo, int docType, String relatedNo, long dateTime, int tradeType, String shopName, String tableNo
            , String billNumber ) {
        firstItemsByNo = new HashMap<>();
        noDiscount = true;
        this.orderNo = docNo;
        this.docType = docType;
        this.relatedNo = relatedNo;
        this.docTime = dateTime;
        Time docDateTime = new Time();
        docDateTime.set(dateTime);
        this.dateTimeText = docDateTime.format("%Y.%m.%d  %H:%M:%S");
        this.docTransacType = tradeType;
        this.shopName = shopName;
        if (tableNo != null) {
            this.tableNo = tableNo;
        } else {
            this.tableNo = null;
        }
        this.freeAmount = 0d;
        this.billNumber=billNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A non-static inner class, so that isShowReturn can read the enclosing document's docType;
     * each instance is one document line.
     */
    public class ProductDocItemEntity extends ProductEntity {
        public final int itemNo;
        public final int productTransacType;
        private final double quantityOfOriginal;
        public final long productDocID;

        private ProductDocItemEntity(int transacType, int itemNo, long productID, String productName, String prductSpec, double quantityOfOriginal, double quantity, long typeID, int category) {
            this(transacType, itemNo, productID, productName, prductSpec, quantityOfOriginal, quantity, typeID, category, 0L);
        }

        private ProductDocItemEntity(int transacType, int itemNo, long productID, String productName, String prductSpec, double quantityOfOriginal, double quantity, long typeID, int category, long productDocID) {
            super(productID, productName, prductSpec, quantity, quantityOfOriginal, 600001, typeID, null, quantity, "", category, 0);
            this.productTransacType = transacType;
            this.itemNo = itemNo;
            this.quantityOfOriginal = quantityOfOriginal;
            this.productDocID = productDocID;
        }

        /**
         * Falls back to the original quantity once the current quantity is zero, so a fully
         * returned line still shows its count. Example: quantity 0 and original 2 gives "X"
         * followed by the formatted 2. Gift lines show nothing, and returned-dish lines always
         * show a positive number.
         */
        public String getQuantityShow() {
            double numberQty;
            if (MoneyUtils.isZero(quantity)) {
                numberQty = this.quantityOfOriginal;
            } else {
                numberQty = quantity;
            }

            switch (this.productTransacType) {
                case 100045:// 赠送商品
                    return "";
                case 100066: {// 退菜
                    if (numberQty < 0) {
                        return "X" + MoneyUtils.formatAmount(-numberQty);
                    }
                    return "X" + MoneyUtils.formatAmount(numberQty);
                }
                default:
                    return "X" + MoneyUtils.formatAmount(numberQty);
            }
        }

        /**
         * The returned-dish label takes priority over the return-finished label; only lines that
         * are neither show price times the current quantity.
         */
        public String getAmountOriginalShow() {
            switch (this.productTransacType) {
                case 100066: {// 退菜
                    return RootApplication.getApplication().getString(AppResourceIds.StringIds.pos_retreat_food);
                }
            }

            if (isShowReturn()) {
                return RootApplication.getApplication().getString(AppResourceIds.StringIds.pos_return_finish);
            }

            return MoneyUtils.formatAmount(getPrice() * quantity);
        }

        /**
         * True for a return line on a type-100001 document, or for any line whose quantity has
         * been reduced to zero by later returns while its original quantity was not zero.
         */
        public boolean isShowReturn() {
            return (this.productTransacType == 100015 && ProductDocEntity.this.docType == 100001) ||
                    (MoneyUtils.isZero(quantity) && !MoneyUtils.isZero(this.quantityOfOriginal));
        }

        /**
         * Uses the quantity passed in, not the line's own quantity field.
         */
        public String getAmountByQuantity(double quantity){
            return String.valueOf(MoneyUtils.multiply(quantity, getPrice()));
        }
    }

    /**
     * A false isForward negates quantity, amount and amountOfItem before anything else is done.
     * The line's original amount is quantityOfOriginal times the signed quantity and is added to
     * totalAmount. Example: 3 and 2 give 6, and if amount is 5, the mismatch clears noDiscount.
     */
    public void addItem(int transacType, boolean isForward, long productID, String productName, String productModel, double quantityOfOriginal, double quantity, double amount, double amountOfItem, int itemNo, long typeID, int category, long productDocID) {
        double heng = 1;
        if (!isForward) {
            heng = -1;
        }
        quantity = quantity * heng;
        double originalItemAmount = quantityOfOriginal * quantity;
        amount = amount * heng;
        amountOfItem = amountOfItem * heng;
        this.totalAmount += originalItemAmount;
        if (this.noDiscount && (transacType == 100044 || transacType == 100045 || transacType == 100060 || !MoneyUtils.isZero(originalItemAmount - amount))) {
            this.noDiscount = false;
        }
        // Adjustments go only to extraItems, so they never appear in items and never enter
        // firstItemsByNo.
        if (transacType == 100060) {// 是商品调整
            ProductAdjustmentEntity adjustmentEntity = new ProductAdjustmentEntity(0, productName, 0, amount, amountOfItem, originalItemAmount);
            extraItems.add(adjustmentEntity);
        } else {
            if (transacType == 100045 && productID == 101) {
                this.freeAmount += amount;
            }
            ProductDocItemEntity item = new ProductDocItemEntity(transacType, itemNo, productID, productName, productModel, quantityOfOriginal, quantity, typeID, category, productDocID);
            // A return whose item number has no stored first sale is neither stored nor applied,
            // but it is still added to items. With a stored sale, the return's signed quantity is
            // subtracted from it; for example, sale 3 and return item quantity 1 leave 2.
            if (docType == 100001) {
                if (transacType == 100001 || transacType == 100015) {
                    ProductDocItemEntity oldItem = firstItemsByNo.get(itemNo);
                    if (oldItem == null) {
                        if (transacType == 100001) {// 正常销售
                            firstItemsByNo.put(itemNo, item);
                        }
                    } else if (transacType == 100015) {// 退货
                        oldItem.quantity = oldItem.quantity - item.quantity;
                    }
                }
            }
            this.items.add(item);
        }
    }

    public String getDocNoText() {
        if (!TextUtils.isEmpty(orderNo)) {
            return RootApplication.getApplication().getString(AppResourceIds.StringIds.pos_report_transaction_details_orderNo) + orderNo;
        } else {
            return RootApplication.getApplication().getString(AppResourceIds.StringIds.pos_report_transaction_details_billnumber) + billNumber;
        }
    }

    public double getSpecialAmount() {
        return specialAmount;
    }

    /**
     * The quantity is first rounded to numberDecimal places by formatting it and parsing the text
     * back, and it is signed by isForward before any total is touched. numberDecimal is also
     * stored on the document and on the line.
     */
    public void addItemWithDecimal(int transacType, boolean isForward, long productID, String productName, String productModel, double quantityOfOriginal, double quantity, double amount, double amountOfItem, int itemNo, long typeID, int category, double extraPrice, double proportion, int numberDecimal) {
        this.numberDecimal = numberDecimal;
        quantity = Double.parseDouble(MoneyUtils.formatNumber(quantity, true, false, numberDecimal));
        double heng = 1;

        if (isForward) {// true是销售
            heng = 1;
        } else {
            heng = -1;
        }

        quantity = quantity * heng;
        double originalItemAmount = quantityOfOriginal * quantity;
        this.extraAmount += extraPrice * heng;
        // The service-charge total adds up every such line, but the name keeps only the last one
        // seen. These lines still count toward totalAmount, but they are never added to items.
        if (transacType == 100068) {//服务费
            this.serverChargeTotal += amount * heng;
            this.serverChargeName = productName;
        }
        // For gift lines, amountOfItem works as a selector: 2 gives -amount, 1 gives amount, and
        // any other value gives 0. At this point amount has not yet been signed.
        if (transacType == 100045) {// 赠送商品
            if (StringUtils.parseDouble(amountOfItem + "") != 0) {
                if (StringUtils.parseDouble(amountOfItem + "") == 2) {
                    originalItemAmount = -amount;
                } else if (StringUtils.parseDouble(amountOfItem + "") == 1) {
                    originalItemAmount = amount;
                } else {
                    originalItemAmount = 0d;
                }
            } else {
                originalItemAmount = 0d;
            }
        }

        // Sale and return lines are split by proportion. Example: original 10, forward amount 8,
        // proportion 50 gives 10*50/100 + 8*50/50 = 5 + 8 = 13. With proportion 100 the second
        // term is zero.
        if (transacType == 100001 || transacType == 100015) {
            this.itemAmount = originalItemAmount * proportion / 100 + amount * heng * (100 - proportion) / proportion;
        } else {
            this.itemAmount = originalItemAmount;
        }
        // A 0/0 result, for example proportion 0 with amount 0, is reset to zero so the NaN does
        // not spread into totalAmount.
        if (Double.isNaN(this.itemAmount)) {
            this.itemAmount = 0d;
        }
        // itemAmount holds only the latest line's value, while totalAmount keeps the running sum.
        this.totalAmount += this.itemAmount;
        amount = amount * heng;
        if (this.noDiscount && (proportion != 100d || transacType == 100044
                || transacType == 100045
                || transacType == 100060)) {
            this.noDiscount = false;
        }
        if (transacType == 100060) {// 是商品调整
            ProductAdjustmentEntity adjustmentEntity = new ProductAdjustmentEntity(0, productName, 0, amount, heng * amountOfItem, originalItemAmount);
            extraItems.add(adjustmentEntity);
        } else {
            // Gift amounts, already signed, go into one of three totals chosen by product id.
            if (transacType == 100045) {// 赠送商品
                if (productID == 101) {
                    this.freeAmount += amount;
                } else if (productID == 7) {
                    this.specialAmount += amount;
                } else {
                    this.otherAmount += amount;
                }
            }
            ProductDocItemEntity item = new ProductDocItemEntity(transacType, itemNo, productID, productName, productModel, quantityOfOriginal, quantity, typeID, category);
            item.numberDecimal = numberDecimal;
            if (docType == 100001) {
                if (transacType == 100001 || transacType == 100015) {
                    ProductDocItemEntity oldItem = firstItemsByNo.get(itemNo);
                    if (oldItem == null) {
                        if (transacType == 100001) {// 正常销售
                            firstItemsByNo.put(itemNo, item);
                        }
                    } else if (transacType == 100015) {// 退货
                        oldItem.quantity = oldItem.quantity - item.quantity;
                    }

                    // Income and refund count quantities, not money. Example: a sale of 3 adds 3
                    // to incomeTotal; a forward return of 1 gives a change of -1, which adds 1 to
                    // refundTotal.
                    double quantityChange;
                    if (transacType == 100001) {
                        quantityChange = item.quantity;
                    } else {
                        quantityChange = -item.quantity;
                    }
                    if (quantityChange > 0) {
                        this.incomeTotal += quantityChange;
                    } else {
                        this.refundTotal -= quantityChange;
                    }
                }
            }
            if (item.productTransacType != 100068) {
                items.add(item);
            }
        }
    }

    public boolean isNoDiscount() {
        return this.noDiscount;
    }

    public String getTotalAmountShow() {
        return MoneyUtils.formatAmount(totalAmount);
    }

    /**
     * Documents of type 100015 add the discount back; all other types subtract it.
     */
    public String getPayableShow() {
        if(docType == 100015){
            return MoneyUtils.formatAmount(totalAmount+discountAmount);
        }
        return MoneyUtils.formatAmount(totalAmount-discountAmount);
    }

    /**
     * Returns null rather than a zero string when there is no discount, so callers can hide the
     * row.
     */
    public String getDiscountShow(){
        if(MoneyUtils.isZero(discountAmount)){
            return null;
        }
        return MoneyUtils.formatAmount(discountAmount);
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public String getExtraAmountShow() {
        return MoneyUtils.formatAmount(this.extraAmount);
    }

    /**
     * Net is the total minus the extra amount; a negligible result gives null instead of a
     * formatted zero.
     */
    public String getNetAmountShow() {
        double netAmount = totalAmount - extraAmount;
        if (!MoneyUtils.isNegligible(netAmount)) {
            return MoneyUtils.formatAmount(netAmount);
        } else {
            return null;
        }
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getServerChargeTotal() {
        return serverChargeTotal;
    }

    public String getServerChargeName() {
        return serverChargeName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getFreeAmount() {
        return freeAmount;
    }

    public double getOtherAmount() {
        return otherAmount;
    }

    /**
     * Returns true when nothing has been refunded, false when refunds equal income, and null for a
     * partial refund. Example: income 3 and refund 1 gives null. Only addItemWithDecimal feeds
     * these totals.
     */
    public Boolean getSettlementStatus() {
        if (MoneyUtils.isZero(refundTotal)) {
            return true;// 可以退货
        }

        if (MoneyUtils.isZero(incomeTotal - refundTotal)) {
            return false;// 不可退货
        }

        return null;// 部分退货
    }

    public boolean hasNoRefund() {
        return MoneyUtils.isZero(this.refundTotal);
    }

}
