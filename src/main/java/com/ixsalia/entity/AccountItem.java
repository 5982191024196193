/*
 * Models one payment method for a settings dialog, pairing a category id (accountID) with a
 * specific method id (ID) and a display name. The static factories build a fresh item for each
 * built-in category, and most of them read the starting selected state from the preference
 * manager. That state is copied into selectedOld and selectedNow. toggle then changes only
 * selectedNow, isChange compares the two, and save writes selectedNow back to preferences for the
 * categories it handles. The static name helpers map category ids to localized strings through the
 * application's resources, and the DialogItem methods expose the name and an id to dialog code.
 */
package com.ixsalia.entity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.DialogItem;

/**
 * 支付类型的实体类，用于显示在设置页中的显示名称和对应的具体支付id
 * 实体类内部负责判断是否选中设置页中的支付方式
 */
public class AccountItem implements DialogItem {
	public long specificPayTypeID;// 支付类型下的具体支付方式ID
	public int iconID;
	public int submitButtonStringID;
	public int textColorOrBackgroundID;
	/**
	 * Specific method id. The factories fix it to 1 or 10 through 21, and getIdOfItem returns it
	 * only for custom-category items.
	 */
	public long ID;
	public String name;
	public int accountID;// 支付类型ID，具体支付方式所属的大类别
	public boolean selectedOld;// 修改之前选中状态
	public boolean selectedNow;// 修改之后选中状态
	public String paidString;

	public static final String PAY_TYPE = "PAY_TYPE";
	/** 自定义支付类型的添加 **/
	public static final String PAY_CUSTOM_TYPE = "PAY_CUSTOM_TYPE";

	/**
	 * Both flags start from the same value, so isChange stays false until toggle is called.
	 */
	public AccountItem(long ID, String name, int accountID, boolean selected) {
		super();
		this.ID = ID;
		this.name = name;
		this.accountID = accountID;
		this.selectedOld = selected;
		this.selectedNow = selected;
	}

	/**
	 * Its ID of 0 makes isNull return true. It is one shared mutable instance, so a change to its
	 * public fields is seen by every user of the constant.
	 */
	public static final AccountItem PAY_TYPE_ENTITY_NONE = new AccountItem(0, "", 0, false);

	/**
	 * getPayTypeName treats this id as cash rather than as an unknown id.
	 */
	public static final int NO_PAYTYPE = 0;// 无效支付ID

	public static final int PAYTYPE_CASH = 10001;// 现金
	public static final int PAYTYPE_MEMBER = 10006;// 会员
	public static final int PAYTYPE_ALPAY = 10007;// 支付宝
	public static final int PAYTYPE_COUPONS = 10008;// 其他(券 大众点评)
	public static final int PAYTYPE_WECHAT = 10009;// 微信支付
	public static final int PAYTYPE_MTCOUPONS = 10010;// 其他(券 美团)
	public static final int PAYTYPE_DZDPCOUPONS = 10011;// 其他(券 点赞点评)
	public static final int PAYTYPE_WALLET = 10012;// 钱包
	/** 自定义支付方式ID使用 10013 **/
	public static final int PAYTYPE_CUSTOM = 10013;// 自定义支付
	/**
	 * 套餐使用的支付类型id，只提供一个id
	 */
	public static final int PAYTYPE_GROUP = 10014;// 套餐
	/**
	 * 外带支付 TNG-Touch N Go(账户名） VISA (VISA) MasterCard (MasterCard)
	 * AMEX (American Express) Voucher
	 */
	public static final int PAYTYPE_MAYBANK = 10016;// 马来西亚银联
	public static final int PAYTYPE_TNG = 10017;// TNG支付
	public static final int PAYTYPE_VISA = 10018;// VISA支付
	public static final int PAYTYPE_MASTER_CARD = 10019;// MasterCard支付
	public static final int PAYTYPE_AMEX = 10020;// AMEX支付
	public static final int PAYTYPE_VOUCHER = 10021;// VOUCHER支付

	/**
	 * Walks an if-chain comparing the long argument against the int category constants. For
	 * example, 10018 returns the pos_pay_type_visa string.
	 */
	public static String getDetailedPayTypeName(long payTypeID) {
		if (payTypeID == PAYTYPE_CASH) {
			return RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash);
		} else if (payTypeID == PAYTYPE_MEMBER) {
			return RootApplication.getApplication().getString(R.string.pos_paytype_vip);
		} else if (payTypeID == PAYTYPE_ALPAY) {
			return RootApplication.getApplication().getString(R.string.pos_paytype_alipay);
		} else if (payTypeID == PAYTYPE_COUPONS) {
			return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dp);
		} else if (payTypeID == PAYTYPE_MTCOUPONS) {
			return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_mt);
		} else if (payTypeID == PAYTYPE_WECHAT) {
			return RootApplication.getApplication().getString(R.string.pos_paytype_wechat);
		} else if (payTypeID == PAYTYPE_DZDPCOUPONS) {
			return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp);
		} else if (payTypeID == PAYTYPE_MAYBANK) {
			return RootApplication.getApplication().getString(R.string.pos_may_bank);
		} else if (payTypeID == PAYTYPE_TNG) {
			return RootApplication.getApplication().getString(R.string.pos_pay_type_tng);
		} else if (payTypeID == PAYTYPE_VISA) {
			return RootApplication.getApplication().getString(R.string.pos_pay_type_visa);
		} else if (payTypeID == PAYTYPE_MASTER_CARD) {
			return RootApplication.getApplication().getString(R.string.pos_pay_type_master_card);
		} else if (payTypeID == PAYTYPE_AMEX) {
			return RootApplication.getApplication().getString(R.string.pos_pay_type_amex);
		} else if (payTypeID == PAYTYPE_VOUCHER) {
			return RootApplication.getApplication().getString(R.string.pos_pay_type_vocher);
		}
		// Ids with no branch, such as 0, PAYTYPE_CUSTOM, PAYTYPE_GROUP and PAYTYPE_WALLET, return
		// an empty string rather than null.
		return "";
	}

	/**
	 * 获取支付类型名称
	 * <p>
	 * 现金支付id或id=0时显示现金，会员支付id显示会员卡支付，其他id显示“其他支付”
	 */
	public static String getPayTypeName(long payTypeID) {
		System.out.println("current paytype is:" + payTypeID);
		String s = "";
		// Only three labels are possible here. For example, 10009 gives the "others" string, while
		// getDetailedPayTypeName gives that method's own name.
		if (payTypeID == PAYTYPE_CASH) {
			// 现金支付
			s = RootApplication.getApplication().getString(R.string.pos_report_cashsummary_cash_amount);
		} else if (payTypeID == NO_PAYTYPE) {
			// 无效支付id 默认为 现金支付
			s = RootApplication.getApplication().getString(R.string.pos_report_cashsummary_cash_amount);
		} else if (payTypeID == PAYTYPE_MEMBER) {
			// 会员支付
			s = RootApplication.getApplication().getString(R.string.pos_print_cashCard);
		} else {
			// 其他支付
			s = RootApplication.getApplication().getString(R.string.pos_main_pay_payment_others);
		}
		return s;
	}

	/************************************************************* 支付类型添加 **********************************************************/
	public static AccountItem getPayTypeVip() {
		// The first argument becomes ID (10 here) and accountID is the category constant. The
		// stored preference fixes selectedOld as it was when this item was built.
		return new AccountItem(10, RootApplication.getApplication().getString(R.string.pos_paytype_vip), PAYTYPE_MEMBER, RootApplication.getIxsaliaPreferenceManager().isVipPayEnabled());
	}

	public static AccountItem getPayTypeAlipay() {
		return new AccountItem(11, RootApplication.getApplication().getString(R.string.pos_paytype_alipay), PAYTYPE_ALPAY, RootApplication.getIxsaliaPreferenceManager().isAlipayEnabled());
	}

	public static AccountItem getPayTypeDP() {
		return new AccountItem(12, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dp), PAYTYPE_COUPONS, RootApplication.getIxsaliaPreferenceManager().isDpCouponEnabled());
	}

	public static AccountItem getPayTypeWeixin() {
		return new AccountItem(13, RootApplication.getApplication().getString(R.string.pos_paytype_wechat), PAYTYPE_WECHAT, RootApplication.getIxsaliaPreferenceManager().isWechatEnabled());
	}

	public static AccountItem getPayTypeMT() {
		return new AccountItem(14, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_mt), PAYTYPE_MTCOUPONS, RootApplication.getIxsaliaPreferenceManager().isMtCouponEnabled());
	}

	public static AccountItem getPayTypeDZDP() {
		return new AccountItem(15, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp), PAYTYPE_DZDPCOUPONS, RootApplication.getIxsaliaPreferenceManager().isDzdpCouponEnabled());
	}

	/**
	 * Unlike the other factories, this one does not consult preferences.
	 */
	public static AccountItem getPayTypeGroup() {
		/* 套餐支付选项默认勾选 */
		return new AccountItem(16, RootApplication.getApplication().getString(R.string.pos_paytype_group), PAYTYPE_GROUP, true);
	}

	public static AccountItem getPayTypeTNG() {
		// These names are literal strings rather than resources, so they stay the same in every
		// locale.
		return new AccountItem(17, "TNG", PAYTYPE_TNG, RootApplication.getIxsaliaPreferenceManager().isTngEnabled());
	}

	public static AccountItem getPayTypeVisa() {
		return new AccountItem(18, "Visa", PAYTYPE_VISA, RootApplication.getIxsaliaPreferenceManager().isVisaEnabled());
	}

	public static AccountItem getPayTypeMasterCard() {
		return new AccountItem(19, "MasterCard", PAYTYPE_MASTER_CARD, RootApplication.getIxsaliaPreferenceManager().isMasterCardEnabled());
	}

	public static AccountItem getPayTypeAmex() {
		return new AccountItem(20, "Amex", PAYTYPE_AMEX, RootApplication.getIxsaliaPreferenceManager().isMasterCardEnabled());
	}

	public static AccountItem getPayTypeVoucher() {
		return new AccountItem(21, "Voucher", PAYTYPE_VOUCHER, RootApplication.getIxsaliaPreferenceManager().isVoucherEnabled());
	}

	public static AccountItem getPayTypeCash() {
		// Cash uses ID 1, and its category 10001 is also what getPayTypeName reports for id 0.
		return new AccountItem(1, RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash), PAYTYPE_CASH, RootApplication.getIxsaliaPreferenceManager().isCashEnabled());
	}

	/** 判断是否是套餐 **/
	public static boolean isGroup(int payTypeID) {
		return payTypeID == PAYTYPE_GROUP ? true : false;
	}

	public static boolean isNull(AccountItem paytype) {
		// Only ID is checked, not accountID. The field is read directly, so a null argument throws
		// NullPointerException.
		return paytype.ID == 0;
	}

	public static final String PAYTYPE_SUFFIX = "2018083120180831";

	/**
	 * 判断 支付类型是否自定义 自定义支付类型 ID 为 10013
	 */
	public boolean isCustomPayType() {
		// Checks the category rather than ID, so every custom method shares the value 10013 here.
		return PAYTYPE_CUSTOM == accountID;
	}

	/**
	 * 判断 支付方式是否外带支付 <br>
	 * 外带支付方式有TNG-Touch N Go(账户名），VISA (VISA)，MasterCard
	 * (MasterCard)，AMEX (American Express)，Voucher
	 */
	public boolean isForeignTradePayment() {
		// True for exactly the five category ids 10017 through 10021.
		return PAYTYPE_TNG == accountID || PAYTYPE_VISA == accountID
				|| PAYTYPE_MASTER_CARD == accountID || PAYTYPE_AMEX == accountID
				|| PAYTYPE_VOUCHER == accountID;
	}

	/**
	 * 切换当前选中状态
	 */
	public boolean toggle() {
		// Returns the new state. Since selectedOld is untouched, toggling twice brings isChange
		// back to false.
		return selectedNow = !selectedNow;
	}

	/**
	 * 依据支付方式保存当前选中状态
	 */
	public void save() {
		// Picks a preference setter by category. Categories with no branch here, such as cash,
		// member and group, persist nothing. selectedOld is not updated, so isChange still reports
		// true after save.
		if (accountID == AccountItem.PAYTYPE_MTCOUPONS) {
			RootApplication.getIxsaliaPreferenceManager().setMtCouponEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_DZDPCOUPONS) {
			RootApplication.getIxsaliaPreferenceManager().setDzdpCouponEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_COUPONS) {
			RootApplication.getIxsaliaPreferenceManager().setDpCouponEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_TNG) {
			RootApplication.getIxsaliaPreferenceManager().setTngEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_VISA) {
			RootApplication.getIxsaliaPreferenceManager().setVisaEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_MASTER_CARD) {
			RootApplication.getIxsaliaPreferenceManager().setVisaEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_AMEX) {
			RootApplication.getIxsaliaPreferenceManager().setAmexEnabled(selectedNow);
		} else if (accountID == AccountItem.PAYTYPE_VOUCHER) {
			RootApplication.getIxsaliaPreferenceManager().setVoucherEnabled(selectedNow);
		}
	}

	public boolean isChange() {
		// For example, an item built with true and toggled once has old true and new false, so
		// this returns true.
		return selectedOld != selectedNow;
	}

	/**
	 * All custom items share accountID 10013, so their own ID tells them apart. A built-in item
	 * returns its category, so the item from getPayTypeVisa yields 10018, not 18.
	 */
	@Override
	public long getIdOfItem() {
		if(accountID==PAYTYPE_CUSTOM){
			return ID;
		}
		return accountID;
	}

	@Override
	public CharSequence getTextOfDialogItem() {
		return name;
	}

	/**
	 * The dialog list and the text view both show the same name.
	 */
	@Override
	public CharSequence getTextOfTextView() {
		return name;
	}

	@Override
	public String toString() {
		// For example, the item from getPayTypeVisa prints 支付类型：10018,具体类型：18.
		return "支付类型："+accountID+",具体类型："+ID;
	}
}
