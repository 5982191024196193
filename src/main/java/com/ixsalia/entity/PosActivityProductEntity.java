/*
 * A point-of-sale order line built on a product: it adds quantity, sale price, attribute
 * surcharges, an optional product promotion, taxes and a service charge, and derives the line's
 * money totals from them. Each constructor sets the sale price and a quantity of 1, then runs
 * calculationValueAmount. That method computes the per-unit attribute surcharge from the
 * promotion-adjusted price, then amount and amountOfAddProductPromotion, the display text, and
 * finally splits the total using taxList and the service-charge rate from EventCenter. The setters
 * for price, quantity, attributes, taxes and promotion do not recompute anything, so callers must
 * run calculationValueAmount again after changing them. Service-charge tax is computed on demand
 * and rebuilds serviceChargeTaxList each time.
 */
package com.ixsalia.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.resource.R;
import com.ixsalia.event.EventCenter;
import com.ixsalia.product.attribute.AttributePriceRuleSetting;
import com.ixsalia.product.models.MealSetEntity;
import com.ixsalia.product.models.ProductAttributeRuleEntity;
import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.product.models.TaxEntity;
import com.ixsalia.ui.dialog.EntitySelectDialog;
import com.ixsalia.util.MoneyUtils;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements EntitySelectDialog.ISelectItemEntity so the line can be listed in that dialog by its
 * name and ID, and Cloneable through a clone that gives the copy its own lists and builders.
 */
public class PosActivityProductEntity extends ProductEntity implements EntitySelectDialog.ISelectItemEntity, Serializable, Cloneable {
	/** 商品税收  **/
	@Nullable
	private ArrayList<TaxEntity> taxList;
	/** 此菜对应的口味规则 **/
	private ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities = new ArrayList<>();
	/** 此菜的口味描述文本 **/
	private StringBuilder attributeRuleNames = new StringBuilder();
	/** 是否是挂单  **/
	private boolean isFromPendingOrder = false;
	/** 是否开台 **/
	private boolean isOpenTable = false;
	/** 是否不参加折扣 **/
	private boolean isNotDiscount;
	/** 是否删除了整个产品  **/
	private boolean isDeleteAll = false;
	/** 销售数量String **/
	private String salesVolumesString;
	/** 销售数量 **/
	private double salesVolumes;
	/** 销售金额**/
	private String amountString;
	/** 销售金额 **/
	private double amount;
	/** 销售的赠送价格*/
	private double giftPrice;
	/** 多Item */
	public int itemNo = -1;
	/** 销售价格 **/
	private double salesPrice;
	/** 商品口味规则价格合计 **/
	private double productAttributeAmount;
	/**
	 * Written and read only through its accessor pair; no calculation in this class consults it.
	 */
	private boolean isScaleCodeAmountProduct;
	/** 不含税的总金额 **/
	private double amountOfNoTax;
	/** 加价税的总金额 **/
	private double amountOfAddPrice;
	/** 含商品营销活动折扣的总金额 **/
	private double amountOfAddProductPromotion;
	/** 服务费**/
	private double amountServiceCharge;
	/** 服务费税*/
	private double amountTaxServiceCharge;
	/**
	 * Line total after the product promotion and attribute surcharges, already multiplied by
	 * quantity; calculationValueAmount sets it.
	 */
	public double getAmountOfAddProductPromotion() {
		return amountOfAddProductPromotion;
	}
	/** 套餐中可以重复选择的子商品的销售数量  */
	private StringBuilder selectedSalesVolumes;
	/** 参加该套餐的主商品的销售数量累加  */
	private StringBuilder joinProductGiftSalesVolumes;

	/** 服务费上的税种  **/
	private ArrayList<TaxEntity> serviceChargeTaxList = new ArrayList<>();
	
	private long oid;
	
	private long sItemNo;

	/**
	 * Starts with a default so it is never null before a constructor runs; calculationValueAmount
	 * passes it to ProductAttributeRuleEntity.calculationValue.
	 */
	@NonNull
	private AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleSetting(-1);

	/** 是否重新计算过*/
	private boolean isReCalculationValueAmount;

	/**
	 * Package-private, so classes in this package can set it directly as well as through setPack.
	 */
	boolean isPack;

	/** 使用会员折扣价 包括会员价 */
	private boolean isUseMemberPrice;

	/** 营销活动 */
	@Nullable
	private PosActivityProductPromotionEntity posActivityProductPromotionentity;

	/** 订单状态 */
	private int orderStatus ;

	/** 扫码点餐itemID */
	private long scanorderItemId;

	/**
	 * Held as JSON text rather than as a JSONArray, so the Serializable entity holds only a
	 * String.
	 */
	private String mealsetProductItemList;
	/**
	 * Reparses the text on every call, so each caller gets a fresh array and edits to it are not
	 * stored back; unset text and text that fails to parse both return null.
	 */
	public JSONArray getMealsetProductItemList() {
		try {
			return mealsetProductItemList == null ? null : new JSONArray(mealsetProductItemList);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null argument clears the stored text.
	 */
	public void setMealsetProductItemList(JSONArray productItemList) {
		if (productItemList != null) {
			this.mealsetProductItemList = productItemList.toString();
		} else {
			this.mealsetProductItemList = null;
		}
	}

	public boolean isReCalculationValueAmount() {
		return isReCalculationValueAmount;
	}

	public void setReCalculationValueAmount(boolean isReCalculationValueAmount) {
		this.isReCalculationValueAmount = isReCalculationValueAmount;
	}

	public boolean isPack() {
		return isPack;
	}

	public void setPack(boolean isPack) {
		this.isPack = isPack;
	}


	//serviceChargeTaxList(参与服务费的税种),productAttributeRuleEntities(商品特征属性),attributeRuleNames(商品特征值),
	@Override
	public PosActivityProductEntity clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly; the steps below replace each mutable member so that
		// editing the copy's lists, builders or promotion leaves the original untouched.
		PosActivityProductEntity product = (PosActivityProductEntity)super.clone();
		if(null!=taxList){
			product.taxList = new ArrayList<>();
			product.taxList = MoneyUtils.deepCopy(taxList);
		}
		if(null!=serviceChargeTaxList){
			product.serviceChargeTaxList = new ArrayList<>();
			product.serviceChargeTaxList = MoneyUtils.deepCopy(serviceChargeTaxList);
		}

		if(productAttributeRuleEntities!=null){
			product.productAttributeRuleEntities = new ArrayList<>();
			product.productAttributeRuleEntities = MoneyUtils.deepCopy(productAttributeRuleEntities);
		}

		// No null check is needed because this builder is created at declaration and never
		// reassigned in this class.
		product.attributeRuleNames = new StringBuilder(attributeRuleNames.toString());

		if(selectedSalesVolumes!=null){
			product.selectedSalesVolumes = new StringBuilder(selectedSalesVolumes.toString());
		}

		if(joinProductGiftSalesVolumes!=null){
			product.joinProductGiftSalesVolumes = new StringBuilder(joinProductGiftSalesVolumes.toString());
		}
		if (posActivityProductPromotionentity != null) {
			// Cloned as well, so promotion state changed on the copy does not leak into the
			// original line.
			product.posActivityProductPromotionentity = posActivityProductPromotionentity.clone();
		}
        return product;
	}
    
	/**
	 * Ad-hoc line with only an ID, a name and a price; the remaining product fields get fixed
	 * defaults, and the totals are computed at a quantity of 1.
	 */
	public PosActivityProductEntity(long productId, String productName, double price) {
		super(productId, productName, null, price, 1.0, 0, 0L, "", 0.0, "", 0.0);
		this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
		setSalesPrice(price);
		setSalesVolumes(1);
		calculationValueAmount();
	}

	/**
	 * Points-deduction line: the price is negated, so a deduction of 5 gives a sales price of -5
	 * and an amount of -5, which lowers the order total. It uses ID 0 and a localized name from
	 * resources.
	 */
	public PosActivityProductEntity(double priceForDeductionPoint) {
		super(0L, RootApplication.getApplication().getString(R.string.pos_activity_settlement_points_deduction_productname), null, -priceForDeductionPoint, 1.0, 0, 0L, "", 0.0, "", 0.0);
		this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
		setSalesPrice(-priceForDeductionPoint);
		setSalesVolumes(1);
		calculationValueAmount();
	}

	/**
	 * Copies the product and, for a MealSetEntity, its item list and name list. No promotion is
	 * set here, so the totals use the plain or member price.
	 */
	public PosActivityProductEntity(ProductEntity product, @NonNull AttributePriceRuleSetting attributePriceRuleSetting) {
		super(product);
		this.attributePriceRuleSetting = attributePriceRuleSetting;
		if (product instanceof MealSetEntity) {
			MealSetEntity productTmp = (MealSetEntity) product;
			this.setMealsetProductItemList(productTmp.getProductItemListTemporary());
			this.setStrMealsetProductNameList(productTmp.getMealsetProductNameList());
		}
		this.setPriceType(product.priceType);
		setSalesPrice(product.getPrice());
		setSalesVolumes(1);
		calculationValueAmount();
	}

	/**
	 *
	 * @param product 商品
	 * @param attributePriceRuleSetting 规格值价格计算规则
	 * @param posActivityProductPromotionEntity 营销活动
     */
	public PosActivityProductEntity(ProductEntity product, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, @Nullable PosActivityProductPromotionEntity posActivityProductPromotionEntity) {
		super(product);
		this.attributePriceRuleSetting = attributePriceRuleSetting;
		this.posActivityProductPromotionentity = posActivityProductPromotionEntity;
		this.setPriceType(product.priceType);
		setSalesPrice(product.getPrice());
		setSalesVolumes(1);
		setsSpareField1(product.getsSpareField1());
		setPartInMemberPoint(product.isPartInMemberPoint());
		calculationValueAmount();
	}
	
	/**
	 * 口味或套餐返回构造
	 * @param product
	 * @param attributePriceRuleSetting
	 * @param isReCalculationValueAmount
	 */
	public PosActivityProductEntity(ProductEntity product, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, boolean isReCalculationValueAmount) {
		super(product);
		this.attributePriceRuleSetting = attributePriceRuleSetting;
		this.setPriceType(product.priceType);
		// The price is formatted to the product's numberDecimal and parsed back before use. The
		// two-argument calculation below leaves the final amount unrounded.
		setSalesPrice(Double.parseDouble(MoneyUtils.format(product.getPrice(), true, false, product.numberDecimal)));
		setSalesVolumes(1);
		calculationValueAmount(false,isReCalculationValueAmount);
	}
	
	public AttributePriceRuleSetting getAttributePriceRuleSetting() {
		return attributePriceRuleSetting;
	}

	public void setAttributePriceRuleSetting(AttributePriceRuleSetting attributePriceRuleSetting) {
		this.attributePriceRuleSetting = attributePriceRuleSetting;
	}
	
	/**
	 * 设置销售数量
	 * @param salesVolumes
	 */
	public void setSalesVolumes(double salesVolumes) {
		this.salesVolumes = salesVolumes;
		formatSalesVolumes();
	}
	
	public void setsItemNo(long sItemNo) { this.sItemNo = sItemNo; }
	
	public long getsItemNo() { return sItemNo; }

	public long getOid() { return oid; }

	public void setOid(long oid) { this.oid = oid; }

	/**
	 * 格式化销售数量
	 */
	public void formatSalesVolumes() {
		// Called by setSalesVolumes so that the text and the number stay in step.
		salesVolumesString = MoneyUtils.format(null, salesVolumes,false,false);
	}
	
	public boolean isDeleteAll() {
		return isDeleteAll;
	}

	public void setDeleteAll(boolean isDeleteAll) {
		this.isDeleteAll = isDeleteAll;
	}

	/**
	 * No calculation in this class reads this flag.
	 */
	@Deprecated
	public boolean isNotDiscount() {
		return isNotDiscount;
	}

	@Deprecated
	public void setNotDiscount(boolean isNotDiscount) {
		this.isNotDiscount = isNotDiscount;
	}

	public double getSalesVolumes() {
		return salesVolumes;
	}


	public String getSalesVolumesString() {
		return salesVolumesString;
	}

	/**
	 * Plain assignment; the totals keep their old values until calculationValueAmount runs.
	 */
	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}
	//region //营销活动
	public boolean isUseMemberPrice() {
		return isUseMemberPrice;
	}

	/**
	 * @param isUseMemberPrice 使用会员折扣价 包括 会员价
     */
	public void setUseMemberPrice(boolean isUseMemberPrice) {
		this.isUseMemberPrice = isUseMemberPrice;
	}
	/**
	 * 计算含有商品折扣后的价格 不含口味 与商品销售数量 若有会员折扣则  为会员价格
     */
	public double getContainProductPromotionSalesPrice() {
		if (posActivityProductPromotionentity != null) {
			ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList = posActivityProductPromotionentity.getGiftAndDiscountProductInfoEntityArrayList();
			if (isGiftProduct()){
				return this.giftPrice;
			}
			else if (giftAndDiscountProductInfoEntityArrayList != null && (giftAndDiscountProductInfoEntityArrayList.size() == 1 || this.isReCalculationValueAmount) && !isUseMemberPrice) {
				// The entry is chosen by the promotion's own position. A list with several entries
				// is used only when the recalculation flag is set.
				GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity = giftAndDiscountProductInfoEntityArrayList.get(posActivityProductPromotionentity.getDiscountProductInfoPosition());
				return giftAndDiscountProductInfoEntity.isBuyGiftProduct() ? this.salesPrice
						: giftAndDiscountProductInfoEntity.isDiscountPriceProduct() ?
						giftAndDiscountProductInfoEntity.getPromotionDiscountPrice()
						: this.salesPrice * giftAndDiscountProductInfoEntity.getPromotionDiscount() / 100;
			}
			else {
				// Several entries with no recalculation, or the member price in use: the promotion
				// discount is not applied.
				return isUseMemberPrice ? getMemberPrice() : this.salesPrice;
			}
		}
		return isUseMemberPrice ? getMemberPrice() : this.salesPrice;
	}
	//endregion
	/**
	 * 获取口味规则总价
	 * @return
	 */
	
	public double getProductAttributeAmount() {
		// Per-unit surcharge from the last calculationValueAmount run, not multiplied by quantity.
		return productAttributeAmount;
	}
	/**
	 * 获取销售价钱
	 */
	public double getSalesPrice() {
		return salesPrice;
	}
	/**
	 * 获取包括口味规则加价合计的价格
	 * @return
	 * @deprecated 改为getSalesPriceContainAttributeNotContainProductPromotion()
     */
	@Deprecated
	public double getSalesPriceContainAttribute(){
		return getSalesPrice() + productAttributeAmount;
	}
	/**
	 * 获取不包括商品活动折扣价格 包含口味加价合计的价格
	 * @return
     */
	public double getSalesPriceContainAttributeNotContainProductPromotion() {
		// Per-unit price before the promotion, plus the surcharge; amount is built from this.
		return getSalesPrice() + productAttributeAmount;
	}
	/**
	 * 获取包括为未算口味前加上商品活动折扣价格
	 * @return
     */
	public double getSalesPriceContainAttributeContainProductPromotion() {
		// Per-unit price after the promotion, plus the surcharge, for example 17 + 2 = 19;
		// amountOfAddProductPromotion is built from this.
		return getContainProductPromotionSalesPrice() + productAttributeAmount;
	}

	public boolean isScaleCodeAmountProduct() {
		return isScaleCodeAmountProduct;
	}
	public void setScaleCodeAmountProduct(boolean isScaleCodeAmountProduct) {
		this.isScaleCodeAmountProduct = isScaleCodeAmountProduct;
	}
	/**
	 * 剔除包含区的税的价格
	 * @param rateValue
	 * @return
	 */
	public double getValueRemoveTax(double rateValue) {
		// Only taxes that are included in the price count toward the rate. For example, 110 with a
		// 10% included tax returns 110 / 1.1 = 100. A zero value or an empty tax list returns the
		// input unchanged.
		if(rateValue == 0 || taxList == null || taxList.isEmpty()) return rateValue;
		
		double rate = 0d;
		for (TaxEntity taxEntity : taxList) {
			if(taxEntity.getnType() == TaxEntity.INCULDE_PRICE){
				rate = rate + taxEntity.getfValue();
			}
		}
		return rateValue / (1 + rate/100);
	}

	/**
	 * Recomputes from scratch instead of adding onto the existing amount.
	 */
	public void calculationValueAmount() {
		calculationValueAmount(false);
	}

	/**
	 * 计算值与金额
	 */
	public void calculationValueAmount(boolean isAddAmount) {
		// The surcharge is derived from the promotion-adjusted unit price, so the promotion, gift
		// price and member-price flag must be set before this runs.
		this.productAttributeAmount = ProductAttributeRuleEntity.calculationValue(getContainProductPromotionSalesPrice(), productAttributeRuleEntities, this.attributePriceRuleSetting);
		// In accumulate mode, amount already holds a base total, and only the surcharge times the
		// quantity is added to it.
		if (isAddAmount) {
			if (this.isDiscountOrDiscountPriceProduct()) {//应用 营销活动 第一次在不清零的情况下 应先还原成单品折扣价格
				// Scales the existing amount by the ratio of the promoted price plus surcharge to
				// salesPrice. With amount 40, salesPrice 20, promotion price 17 and surcharge 2,
				// the result is 19 / 20 * 40 = 38. amount is then raised by 2 * quantity.
				this.amountOfAddProductPromotion = getSalesPriceContainAttributeContainProductPromotion() / salesPrice * amount;
				this.amount = this.amount + productAttributeAmount * salesVolumes;
			} else {
				// With no discount promotion, both totals end up equal.
				this.amountOfAddProductPromotion = this.amount = this.amount + productAttributeAmount * salesVolumes;
			}
		} else {
			// Example: salesPrice 20, surcharge 2 and quantity 3 give an amount of 66. A promotion
			// price of 17 gives amountOfAddProductPromotion (17 + 2) * 3 = 57.
			this.amount = getSalesPriceContainAttributeNotContainProductPromotion() * salesVolumes;
			this.amountOfAddProductPromotion = this.getSalesPriceContainAttributeContainProductPromotion() * salesVolumes;
		}
		// The display text shows amountOfAddProductPromotion, not amount.
		formatAmount();
		// With a zero amount or no taxes, the service charge applies to the full amount, there is
		// no added-price tax, and the pre-tax total equals amount. For example, 66 at a 10%
		// service rate gives 6.6.
		if (this.amount == 0d || taxList == null || taxList.isEmpty()) {
			amountServiceCharge = this.amount * EventCenter.getInstance().getServiceChargeRate() / 100D;
			amountOfAddPrice = 0;
			amountOfNoTax = this.amount;
		} else {
			// Included-in-price rates and added-on-price rates are summed separately; other tax
			// types are ignored.
			double rate = 0d;
			double addPriceTaxRate = 0d;
			String taxNames ="";
			for (TaxEntity taxEntity : taxList) {
				switch (taxEntity.getnType()) {
					case TaxEntity.ADD_PRICE:
						taxNames = taxNames + (StringUtils.isEmpty(taxNames) ? "":"/")+taxEntity.getsName();
						addPriceTaxRate = addPriceTaxRate+ taxEntity.getfValue();
						break;
					case TaxEntity.INCULDE_PRICE:
						taxNames = taxNames + (StringUtils.isEmpty(taxNames) ? "":"/")+taxEntity.getsName();
						rate = rate + taxEntity.getfValue();
						break;
				}
			}
			// Included taxes are removed before the service charge and the added tax are applied.
			// For example, amount 110 with a 10% included tax gives a pre-tax total of 100; a 10%
			// service rate then gives 10, and a 5% added tax gives 5.
			amountServiceCharge = this.amount / (1 + rate /100) * (EventCenter.getInstance().getServiceChargeRate()/100D);
			amountOfNoTax = this.amount / (1 + rate /100) ;
			amountOfAddPrice = this.amountOfNoTax * addPriceTaxRate/100;
		}
		// Rounded last, so the service charge and the tax split above use the unrounded amount.
		this.amount = Double.parseDouble(MoneyUtils.format(amount, true, false));
	}
	
	
	/**
	 * 套餐专用,计算值与金额
	 */
	public void calculationValueAmount(boolean isAddAmount, boolean isReCalculationValueAmount) {
		this.productAttributeAmount = ProductAttributeRuleEntity.calculationValue(getContainProductPromotionSalesPrice(), productAttributeRuleEntities, this.attributePriceRuleSetting);
		if (isAddAmount) {
			this.amount = this.amount + productAttributeAmount * salesVolumes;
		}else {
			// amount is not rounded here.
			this.amount = getSalesPriceContainAttribute() * salesVolumes;
			this.amountOfAddProductPromotion = this.getSalesPriceContainAttributeContainProductPromotion() * salesVolumes;
		}
		formatAmount();
		if (this.amount ==  0 || taxList==null || taxList.isEmpty()) {
			amountServiceCharge = this.amount * EventCenter.getInstance().getServiceChargeRate() / 100D;
			amountOfAddPrice = 0;
			amountOfNoTax = this.amount;
		} else {
			double rate = 0d;
			double addPriceTaxRate = 0d;
			String taxNames ="";
			for (TaxEntity taxEntity : taxList) {
				switch (taxEntity.getnType()) {
					case TaxEntity.ADD_PRICE:
						taxNames = taxNames+(StringUtils.isEmpty(taxNames) ? "":"/")+taxEntity.getsName();
						addPriceTaxRate = addPriceTaxRate+ taxEntity.getfValue();
						break;
					case TaxEntity.INCULDE_PRICE:
						taxNames = taxNames+(StringUtils.isEmpty(taxNames) ? "":"/")+taxEntity.getsName();
						rate = rate + taxEntity.getfValue();
						break;
				}
			}
			amountServiceCharge =  this.amount / (1 + rate /100) * (EventCenter.getInstance().getServiceChargeRate()/100D);
			amountOfNoTax = this.amount / (1 + rate /100);
			amountOfAddPrice = this.amountOfNoTax * addPriceTaxRate/100;
		}
	}
	
	/**
	 * 获得税率与加价税率，0:为税率,1为加价税率
	 * @return
	 */
	public double[] getRateOfTax(){
		double[] doubles = new double[]{0d,0d};
		if (taxList != null && !taxList.isEmpty()) {
			double rate = 0d;
			double addPriceTaxRate = 0d;
			for (TaxEntity taxEntity : taxList) {
				switch (taxEntity.getnType()) {
					case TaxEntity.ADD_PRICE:
						addPriceTaxRate = addPriceTaxRate+ taxEntity.getfValue();
						break;
					case TaxEntity.INCULDE_PRICE:
						rate = rate + taxEntity.getfValue();
						break;
				}
			}
			doubles[0] = rate / 100;
			doubles[1] = addPriceTaxRate / 100;
		}
		return doubles;
	}
	
	/**
	 * 格式化金额
	 */
	public void formatAmount() {
		// Uses the currency symbol from RootApplication and formats amountOfAddProductPromotion.
		amountString = RootApplication.getCurrencySymbol() + MoneyUtils.format(amountOfAddProductPromotion, true,true);
	}

	/**
	 * 获取金额
	 * @return
	 */
	public double getAmount() {
		return amount;
	}
	/**
	 * 设置金额
	 * @param amount
	 */
	public void setAmount(double amount) {
		this.amount = amount;
		formatAmount();
	}
	/**
	 * 金额文本
	 * @return
	 */
	public String getAmountString() {
		return amountString;
	}
	
	/**
	 * 获得不含税的总金额
	 * @return
	 */
	public double getAmountOfNoTax() {
		return amountOfNoTax;
	}
	
	/**
	 * 设置不含税的总金额
	 */
	public void setAmountOfNoTax(double amountOfNoTax) {
		this.amountOfNoTax = amountOfNoTax;
	}
	
	
	/**
	 * 获得加价税总金额
	 * @return
	 */
	public double getTaxValueOfAddPrice() {
		return amountOfAddPrice;
	}
	
	/**
	 * 设置加价税总金额
	 * @param amountOfAddPrice
	 */
	public void setTaxValueOfAddPrice(double amountOfAddPrice) {
		this.amountOfAddPrice = amountOfAddPrice;
	}
	
	/**
	 * 获得含税的总金额
	 * @return
	 */
	public double getAmountContainTaxOfAddPrice() {
		// Included taxes are already inside amount, so only the added-price tax is summed on top.
		return amount+amountOfAddPrice;
	}

	public double getAmountContainTaxOfAddPriceAndProductPromotion() {
		// Same sum as above, but based on the promotion-adjusted total.
		return amountOfAddProductPromotion + amountOfAddPrice;
	}

	/**
	 * 获得服务费
	 * @return
	 */
	public double getAmountServiceCharge() {
		return amountServiceCharge;
	}

	public double getServiceChargeAndTax(ArrayList<TaxEntity> taxList) {
		// Calls getAmountTaxServiceCharge, which also rebuilds serviceChargeTaxList, then rounds
		// the sum by formatting it and parsing it back.
		return StringUtils.parseDouble(MoneyUtils.formatAmount(getAmountServiceCharge()+ getAmountTaxServiceCharge(taxList)));
	}

	/**
	 * 获得服务费税
	 * @param taxList
	 * @return
     */
	public double getAmountTaxServiceCharge(ArrayList<TaxEntity> taxList) {
		// Resets the tax total and rebuilds serviceChargeTaxList on every call. For each
		// configured ID that matches a tax in the given list, the first match is added and its
		// rate is applied to the service charge. For example, a service charge of 10 with a 6% tax
		// gives 0.6.
		amountTaxServiceCharge = 0;
		long[] productTypeIDs = getProductTypeIDs(taxList);
		serviceChargeTaxList.clear();
		for (int i =0;i< productTypeIDs.length;i++){
			for(TaxEntity taxEntity : taxList){
				if (taxEntity.getId() == productTypeIDs[i]){
					serviceChargeTaxList.add(taxEntity);
					amountTaxServiceCharge += amountServiceCharge * taxEntity.getfValue()/100;
					break;
				}
			}
		}

		return amountTaxServiceCharge;
	}

	private long[] getProductTypeIDs(ArrayList<TaxEntity> taxList) {
		// The configuration is a comma-separated ID string. An empty string gives an empty array,
		// so no service-charge tax applies. A piece that is not a number makes Long.valueOf throw
		// NumberFormatException.
		String strProductTypeID = EventCenter.getInstance().getServiceChargeTaxIds();
		long[] resultProductTypeID = new long[0];
		if (!StringUtils.isEmpty(strProductTypeID)){
			strProductTypeID =getHideProductTypeID(strProductTypeID,taxList);
			if (!StringUtils.isEmpty(strProductTypeID)){
				String[] strings = strProductTypeID.split(",");
				resultProductTypeID  = new long[strings.length];
				for (int i = 0;i<strings.length;i++){
					resultProductTypeID[i] = Long.valueOf(strings[i]);
				}
			}
		}
		return resultProductTypeID;
	}
	/**
	 * 获取同时存在于税种列表中的id字符串
	 */
	private String getHideProductTypeID(String strProductTypeID,ArrayList<TaxEntity> taxList){
		// Keeps the configured IDs that also appear in taxList, in configuration order, comparing
		// them as strings. For example, "3,7,9" with taxes 7 and 3 yields "3,7".
		String[] strings = strProductTypeID.split(",");
		boolean isHide;
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0;i<strings.length;i++){
			isHide = false;
			for (int j = 0;j<taxList.size();j++){
				if (strings[i].equals(""+taxList.get(j).getId())){
					isHide = true;
					break;
				}
			}
			if (isHide){
				stringBuilder = getStringBuilder(stringBuilder,strings[i]);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Adds a comma only when the builder already has text. It changes the builder passed in and
	 * returns that same builder.
	 */
	public StringBuilder getStringBuilder(StringBuilder stringBuilder,String string){
		stringBuilder.append((StringUtils.isEmpty(stringBuilder.toString()) ? "":",")+string);
		return stringBuilder;
	}
	
	/**
	 * 设置已勾选上的口味，修改自身的已选择口味总集合
	 * @param productAttributeRuleEntities
	 */
	public void setSelectedAttributeToAllAttribute(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
		ProductAttributeRuleEntity.mergeData(productAttributeRuleEntities, this.productAttributeRuleEntities);
	}
	
	/**
	 * 设置商品口味
	 * @param productAttributeRuleEntities
	 */
	public void setProductAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
		 // Copies the entries into this line's own list instead of keeping the caller's list, then
		 // rebuilds the name text in the same builder. The totals need a new
		 // calculationValueAmount run.
		 this.productAttributeRuleEntities.clear();
		 this.productAttributeRuleEntities.addAll(productAttributeRuleEntities);
		 ProductAttributeRuleEntity.getNames(this.attributeRuleNames, productAttributeRuleEntities);
	}
	
	/**
	 * 获取商品口味
	 * @return
	 */
	public ArrayList<ProductAttributeRuleEntity> getProductAttributeRuleEntities() {
		// Returns the live list; changes to it affect this line without any recalculation.
		return productAttributeRuleEntities;
	}

	/**
	 * 获得口味名称
	 * @return
	 */
	public StringBuilder getAttributeRuleNames() {
		return attributeRuleNames;
	}

	@Override
	public String toString() {
		return "商品ID:"+ID+",商品名称："+name+",商品销售价："+salesPrice+",商品销售数量："+salesVolumes+",商品金额："+ this.amount;
	}

	public boolean isFromPendingOrder() {
		return isFromPendingOrder;
	}

	public void setFromPendingOrder(boolean isFromPendingOrder) {
		this.isFromPendingOrder = isFromPendingOrder;
	}

	public boolean isOpenTable() {
		return isOpenTable;
	}

	public void setOpenTable(boolean isOpenTable) {
		this.isOpenTable = isOpenTable;
	}
	/**
	 * Keeps the caller's list by reference. The taxes take effect on the next
	 * calculationValueAmount run.
	 */
	public void setTaxList(@Nullable ArrayList<TaxEntity> taxList) {
		this.taxList = taxList;
	}
	@Nullable
	public ArrayList<TaxEntity> getTaxList(){
		return this.taxList;
	}

	public ArrayList<TaxEntity> getServiceChargeTaxList() {
		return serviceChargeTaxList;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Override
	public long getScanorderItemId() {
		return scanorderItemId;
	}

	@Override
	public void setScanorderItemId(long scanorderItemId) {
		this.scanorderItemId = scanorderItemId;
	}


	private String strMealsetProductNameList ;

	public String getStrMealsetProductNameList() {
		return strMealsetProductNameList;
	}

	public void setStrMealsetProductNameList(String strMealsetProductNameList) {
		this.strMealsetProductNameList = strMealsetProductNameList;
	}


	/**
	 * getAmountTaxServiceCharge clears and refills whatever list is set here.
	 */
	public void setServiceChargeTaxList(ArrayList<TaxEntity> serviceChargeTaxList) {
		this.serviceChargeTaxList = serviceChargeTaxList;
	}

	public boolean isTableCost(){
		return 6L == ID;
	}
	public StringBuilder getSelectedSalesVolumes() {
		return selectedSalesVolumes;
	}
	public StringBuilder getJoinProductGiftSalesVolumes() {
		return joinProductGiftSalesVolumes;
	}
	/**
	 * Requires selectedSalesVolumes to have been set, because its text is parsed directly.
	 */
	public double getSumSalesVolumes(){
		return MoneyUtils.parseDouble(selectedSalesVolumes.toString());
	}
	public double getJoinProductGiftSalesVolume(){
		return MoneyUtils.parseDouble(joinProductGiftSalesVolumes.toString());
	}

	public void setSelectedSalesVolumes(StringBuilder selectedSalesVolumes) {
		this.selectedSalesVolumes = selectedSalesVolumes;
	}

	/**
	 * @param joinProductGiftSalesVolumes
	 */
	public void setJoinProductGiftSalesVolume(StringBuilder joinProductGiftSalesVolumes) {
		this.joinProductGiftSalesVolumes = joinProductGiftSalesVolumes;
	}

	/**
	 * 加菜子母菜单商品数量
	 * @param selectedSalesVolume
	 */
	public void setSumSalesVolumes(double selectedSalesVolume) {
		// Does nothing while the builder is unset. Otherwise it replaces the content in place, so
		// any holder of the same builder sees the new value, for example "2.0".
		if (selectedSalesVolumes != null){
			selectedSalesVolumes.delete(0,selectedSalesVolumes.length());
			selectedSalesVolumes.append(selectedSalesVolume);
		}
	}
	public void setJoinProductGiftSalesVolume(double joinSalesVolume) {
		if (joinProductGiftSalesVolumes != null){
			joinProductGiftSalesVolumes.delete(0,joinProductGiftSalesVolumes.length());
			joinProductGiftSalesVolumes.append(joinSalesVolume);
		}
	}

	/**
	 * The promotion affects the totals only after the next calculationValueAmount run.
	 */
	public void setPosActivityProductPromotionEntity(PosActivityProductPromotionEntity posActivityProductPromotionEntity){
		this.posActivityProductPromotionentity = posActivityProductPromotionEntity;
	}

	public boolean isBuyGiftProduct() {
		// This and the checks below return false when no promotion is set and otherwise delegate
		// to the promotion.
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isBuyGiftProduct();
	}

	public PosActivityProductPromotionEntity getPosActivityProductPromotionEntity() {
		return posActivityProductPromotionentity;
	}

	/**
	 * 是否是满满赠活动的赠送产品
	 * @return
     */
	public boolean isGiftProduct() {
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isGiftProduct();
	}

	/**
	 * 是否是单品折扣 或者单品折扣价商品
     */
	public boolean isDiscountOrDiscountPriceProduct() {
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isDiscountOrDiscountPriceProduct();
	}

	/**
	 * 是否是单品折扣价商品
	 * @return
     */
	public boolean isDiscountPriceProduct() {
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isDiscountPriceProduct();
	}

	/**
	 * 是否是单品折扣商品
	 * @return
     */
	public boolean isDiscountProduct() {
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isDiscountProduct();
	}

	public boolean hasMultiProductPromotion() {
		// More than one entry means getContainProductPromotionSalesPrice skips the discount unless
		// the recalculation flag is set.
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.getGiftAndDiscountProductInfoEntityArrayList().size() > 1;
	}

	public boolean isFormBuyProductGift() {
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isFormBuyProductGift();
	}

	public boolean isFormBuyOrderGift(){
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isFormBuyOrderGift();
	}

	public boolean isProductPromotion() {
		return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isProductPromotion();
	}

	/**
	 * After this, the next calculation falls back to salesPrice or the member price.
	 */
	public void removeProductPromotionEntity(){
		this.posActivityProductPromotionentity = null;
	}

	@Override
	public CharSequence getTextOfDialogItem() {
		return name;
	}

	@Override
	public long getIdOfItem() {
		return ID;
	}

	@Override
	public CharSequence getTextOfTextView() {
		return name;
	}

	public double getGiftPrice() {
		return giftPrice;
	}

	/**
	 * Becomes the unit price in getContainProductPromotionSalesPrice when the line is a gift
	 * product.
	 */
	public void setGiftPrice(double giftPrice) {
		this.giftPrice = giftPrice;
	}
}
