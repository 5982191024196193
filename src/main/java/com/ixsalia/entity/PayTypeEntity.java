/*
 * Models one payment method for the point-of-sale screens: a category code (accountID), a concrete
 * item id (ID), a display name, and settings and checkout fields. Static builders create the
 * built-in methods with a localized name, and most of them read their enabled flag from the
 * preference manager at call time. In settings, selectedOld holds the stored flag and selectedNow
 * the user's choice: toggle flips it, isChange compares the two and save writes the coupon flags
 * back. The nested PayTypeFactory takes these entities and fills in the icon, submit-button text
 * and paid-label for checkout. It returns null when a method is switched off or the factory is not
 * in sale mode.
 */
package com.ixsalia.entity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;
import com.ixsalia.models.MemberModel;
import com.ixsalia.resources.R;
import com.ixsalia.settings.PosSettings;
import com.ixsalia.ui.dialog.EntitySelectDialog;

/**
 * 支付方式实体类
 */
public class PayTypeEntity implements EntitySelectDialog.ISelectItemEntity {
    /**
     * Zero is both the ID and the accountID of PAY_TYPE_ENTITY_NONE, so isNull reports true for
     * it, and getPayTypeName maps it to "Cash".
     */
    public static final int NO_PAYTYPE = 0;
    /**
     * These codes are compared with accountID, and also with the raw payTypeID passed to
     * getPayTypeName, getDetailedPayTypeName and isGroup.
     */
    public static final int PAYTYPE_CASH = 10001;//现金
    public static final int PAYTYPE_CUSTOM = 10013;//自定义支付方式
    /**
     * The group entity is the only built-in one whose enabled flag is fixed at true and not read
     * from preferences.
     */
    public static final int PAYTYPE_GROUP = 10014;
    public static final int PAYTYPE_COUPONS = 10008;//熟客券
    public static final int PAYTYPE_MTCOUPONS = 10010;//美团券
    public static final int PAYTYPE_DZDPCOUPONS = 10011;//大众点评券
    public static final int PAYTYPE_MEMBER = 10006;//会员卡
    public static final int PAYTYPE_WECHAT = 10009;//微信
    public static final int PAYTYPE_ALPAY = 10007;//支付宝
    public static final int PAYTYPE_WALLET = 10012;//零钱支付

    public static final String PAY_CUSTOM_TYPE = "PAY_CUSTOM_TYPE";//自定义支付方式
    public static final String PAY_TYPE = "PAY_TYPE";

    public long ID;//具体的支付方式，如美团券、微信等
    public int accountID;//支付类型，如以上的具体ID，都是分别属于美团、微信等支付类型的accountID，即accountID为类别，ID为具体支付项
    public String name;//支付方式名称

    /**
     * One static instance shared by every caller, so changing its public fields changes it
     * everywhere it is used.
     */
    public static final PayTypeEntity PAY_TYPE_ENTITY_NONE = new PayTypeEntity(NO_PAYTYPE, "", NO_PAYTYPE, false);//空的支付方式默认选取

    /**
     * Only ID is checked, so an entity with ID 0 counts as empty whatever its accountID; the
     * argument must not be null.
     */
    public static boolean isNull(PayTypeEntity mPayTypeEntity) {
        return mPayTypeEntity.ID == 0;
    }

    //用于交易详情的变量
    public int iconID;//支付图标对应的id
    /**
     * The factory sets this to a string resource id, and the choice often depends on
     * specificPayTypeID.
     */
    public int submitButtonStringID;//提交按钮中文本对应的id
    public int textColorOrBackgroundID;//底部提交按钮颜色对应的id
    /**
     * PayTypeFactory stores label text from resources here, or the method's name, not a numeric
     * amount.
     */
    public String paidString;//实收金额
    /**
     * Set from an EventCenter pay mode, or to 2L or 7L when sale mode is ignored; its value picks
     * the submit-button text.
     */
    public long specificPayTypeID;//微信或者支付宝的支付方式

    /**
     * 用于设置中，是否勾选内置券类型
     */
    public boolean selectedOld;
    /**
     * Starts equal to selectedOld; toggle changes only this field, so isChange and save both read
     * the user's pending choice.
     */
    public boolean selectedNow;

    /**
     * Copying selectedOld into selectedNow means a new entity reports isChange() false until it is
     * toggled.
     */
    public PayTypeEntity(long ID, String name, int accountID, boolean selectedOld) {
        this.ID = ID;
        this.name = name;
        this.accountID = accountID;
        this.selectedOld = selectedOld;
        this.selectedNow = selectedOld;
    }

    /**
     * Custom methods are recognized by category (accountID), never by the item ID.
     */
    public boolean isCustomPayType() {
        return PAYTYPE_CUSTOM == accountID;
    }

    /**
     * 勾选或取消勾选
     */
    public boolean toggle() {
        // Returns the new state, so a caller can update a checkbox from the return value.
        selectedNow = !selectedNow;
        return selectedNow;
    }

    /**
     * 是否发生了改变
     */
    public boolean isChange() {
        // Example: built with true and toggled once gives false versus true, so it is changed; a
        // second toggle makes it unchanged again.
        return selectedOld != selectedNow;
    }

    public static PayTypeEntity getPayTypeMT() {
        // Each call builds a new instance with fixed ID 14 and reads the enabled flag fresh, so a
        // later preference change shows up in the next call.
        return new PayTypeEntity(14L, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_mt), PAYTYPE_MTCOUPONS, RootApplication.getIxsaliaPreferenceManager().isMtCouponEnabled());
    }

    public static PayTypeEntity getPayTypeDZDP() {
        return new PayTypeEntity(15L, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp), PAYTYPE_DZDPCOUPONS, RootApplication.getIxsaliaPreferenceManager().isDzdpCouponEnabled());
    }

    public static PayTypeEntity getPayTypeDP() {
        return new PayTypeEntity(12L, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dp), PAYTYPE_COUPONS, RootApplication.getIxsaliaPreferenceManager().isDpCouponEnabled());
    }

    public static PayTypeEntity getPayTypeCash() {
        // Cash uses item ID 1; like the other builders, its name comes from the application
        // context, not a caller-supplied one.
        return new PayTypeEntity(1, RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash), PAYTYPE_CASH, RootApplication.getIxsaliaPreferenceManager().isCashEnabled());
    }

    public static PayTypeEntity getPayTypeWeixin() {
        return new PayTypeEntity(13L, RootApplication.getApplication().getString(R.string.pos_paytype_wechat), PAYTYPE_WECHAT, RootApplication.getIxsaliaPreferenceManager().isWechatEnabled());
    }

    public static PayTypeEntity getPayTypeAlipay() {
        return new PayTypeEntity(11L, RootApplication.getApplication().getString(R.string.pos_paytype_alipay), PAYTYPE_ALPAY, RootApplication.getIxsaliaPreferenceManager().isAlipayEnabled());
    }

    public static PayTypeEntity getPayTypeVip() {
        return new PayTypeEntity(10, RootApplication.getApplication().getString(R.string.pos_paytype_vip), PAYTYPE_MEMBER, RootApplication.getIxsaliaPreferenceManager().isVipPayEnabled());
    }

    public static PayTypeEntity getPayTypeGroup() {
        // Group is always created as selected; PayTypeFactory.getGroupPayType decides whether it
        // is offered.
        return new PayTypeEntity(16, RootApplication.getApplication().getString(R.string.pos_paytype_group), PAYTYPE_GROUP, true);
    }

    /**
     * Only the three coupon categories are saved here; toggling any other accountID, cash for
     * example, is never persisted by this method.
     */
    public void save() {
        if (accountID == PAYTYPE_MTCOUPONS) {
            RootApplication.getIxsaliaPreferenceManager().setMtCouponEnabled(selectedNow);
        } else if (accountID == PAYTYPE_DZDPCOUPONS) {
            RootApplication.getIxsaliaPreferenceManager().setDzdpCouponEnabled(selectedNow);
        } else if (accountID == PAYTYPE_COUPONS) {
            RootApplication.getIxsaliaPreferenceManager().setDpCouponEnabled(selectedNow);
        }
    }

    @Override
    public long getIdOfItem() {
        // Every custom entry shares accountID PAYTYPE_CUSTOM, so its ID is what tells custom
        // entries apart; other entries use the category. Example: the entity from getPayTypeMT (ID
        // 14) returns 10010.
        return PAYTYPE_CUSTOM == accountID ? ID : accountID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    @Override
    public String toString() {
        // Prints the category first and then the item ID.
        return "支付类型：" + accountID + ",具体类型：" + ID;
    }

    /**
     * Maps a code to one of three English labels: 10001 and 0 give "Cash", 10006 gives "CashCard",
     * and every other code gives "Others". It also prints the id to standard output.
     */
    public static String getPayTypeName(long payTypeID) {
        System.out.println("current paytype is:" + payTypeID);
        if (payTypeID == PAYTYPE_CASH) {
            return "Cash";
        } else if (payTypeID == NO_PAYTYPE) {
            return "Cash";
        } else if (payTypeID == PAYTYPE_MEMBER) {
            return "CashCard";
        } else return "Others";
    }

    /**
     * 用于报表明细中显示支付方式名称
     *
     * @param payTypeID
     * @return
     */
    public static String getDetailedPayTypeName(long payTypeID) {
        // Seven built-in codes get a localized name; group, custom, wallet, zero and any unknown
        // code return an empty string.
        if (payTypeID == PAYTYPE_CASH) {
            return RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash);
        } else if (payTypeID == PAYTYPE_MEMBER) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_vip);
        } else if (payTypeID == PAYTYPE_ALPAY) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_alipay);
        } else if (payTypeID == PAYTYPE_COUPONS) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dp);
        } else if (payTypeID == PAYTYPE_WECHAT) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_wechat);
        } else if (payTypeID == PAYTYPE_MTCOUPONS) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_mt);
        } else if (payTypeID == PAYTYPE_DZDPCOUPONS) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp);
        } else {
            return "";
        }
    }

    public static boolean isGroup(int payTypeID) {
        return PAYTYPE_GROUP == payTypeID;
    }

    /**
     * Builds ready-to-show checkout entries. saleMode true is order-taking mode; when it is false,
     * several labels switch to their refund and return texts.
     */
    public static class PayTypeFactory {
        boolean alipayEnabled;
        private boolean wechatEnabled;
        private boolean meituanEnabled;
        private boolean fubeiEnabled;

        private Context context;
        private boolean saleMode;

        /**
         * @param saleMode 是否是开单模式
         */
        public PayTypeFactory(Context context, boolean saleMode) {
            this.context = context;
            this.saleMode = saleMode;
            // Switch flags are read once here, so settings changed afterwards take effect only in
            // a new factory.
            alipayEnabled = context.getResources().getBoolean(R.bool.pos_switch_alipay);
            wechatEnabled = context.getResources().getBoolean(R.bool.pos_switch_wechar);
            meituanEnabled = context.getResources().getBoolean(R.bool.pos_switch_meituandazhongdianping);
            fubeiEnabled = PosSettings.getInstance().isFubeiEnabled();
        }

        public PayTypeEntity getCashPayType() {
            final PayTypeEntity payType = PayTypeEntity.getPayTypeCash();
            payType.iconID = R.drawable.bg_cash_image;
            payType.submitButtonStringID = R.string.pos_main_pay_finish;

            // Example: in sale mode the label is the amount-paid text; otherwise it is the
            // sales-return received label.
            payType.paidString = saleMode
                    ? getString(R.string.pos_pay_amount_paid)
                    : getString(R.string.sales_return_create_OrderReceivedLabel);
            return payType;
        }

        @Nullable
        public PayTypeEntity getVipPayType() {
            final PayTypeEntity payType = PayTypeEntity.getPayTypeVip();
            payType.iconID = R.drawable.bg_member_image;
            payType.submitButtonStringID = R.string.pos_main_pay_finish;
            boolean vipEnabled = RootApplication.getIxsaliaPreferenceManager().isMemberPayAlwaysAvailable();
            if (!vipEnabled) {
                MemberModel memberModel = new MemberModel(context);
                // The first value of getValues() is used as the member count. The model is closed
                // right after this read because it is not needed again.
                int vipCount = (int) memberModel.getValues()[0];
                memberModel.close();
                vipEnabled = vipCount > 0;
            }
            if (vipEnabled) {
                payType.paidString = getString(saleMode
                        ? R.string.pos_pay_member_pay
                        : R.string.pos_pay_balance_refund);
                return payType;
            } else {
                return null;
            }
        }

        /**
         * <p>
         * 获取付呗支付方式
         * </p>
         *
         * @return 支付类型，如果不支持，则为null
         */
        @Nullable
        public PayTypeEntity getFubeiPayTypeDefault() {
            return getFubeiPayType(false);
        }

        /**
         * <p>
         * 获取付呗支付方式
         * </p>
         * @param ignoreSaleMode 即使不是开单模式也能支付
         * @return 支付类型，如果不支持，则为null
         */
        @Nullable
        public PayTypeEntity getFubeiPayType(boolean ignoreSaleMode) {
            // Both guards must pass. Example: ignoreSaleMode false with saleMode false returns
            // null even when the method is enabled.
            if (!fubeiEnabled)
                return null;
            if (!(ignoreSaleMode||saleMode)) {
                return null;
            }

            // Built from the weixin entity, so it keeps accountID PAYTYPE_WECHAT and ID 13; only
            // the icon, name and labels are replaced.
            final PayTypeEntity payType = PayTypeEntity.getPayTypeWeixin();
            payType.iconID = R.drawable.bg_fubei_image;
            // Unlike getWeixinPayType, the mode always comes from EventCenter, even when
            // ignoreSaleMode is true.
            payType.specificPayTypeID = EventCenter.getInstance().getWechatPayMode();
            payType.paidString = getString(R.string.version_title_comprehensive);
            payType.name = getString(R.string.version_title_comprehensive);
            // Modes 8 and 5 both select the scan-click button text; any other mode uses the plain
            // finish text.
            if (payType.specificPayTypeID == 8) {
                payType.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else if (payType.specificPayTypeID == 5) {
                payType.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else {
                payType.submitButtonStringID = R.string.pos_main_pay_finish;
            }
            return payType;
        }

        /**
         * <p>
         * 获取支付宝支付类型
         * </p>
         *
         * @return 支付类型，如果不支持，则为null
         */
        @Nullable
        public PayTypeEntity getAlipayPayTypeDefault() {
            return getAlipayPayType(false);
        }

        /**
         * With ignoreSaleMode true the mode is fixed at 2L, which is neither 0 nor 1, so the
         * button falls through to the plain finish text.
         */
        @Nullable
        public PayTypeEntity getAlipayPayType(boolean ignoreSaleMode) {
            if (!alipayEnabled)
                return null;
            if (!(ignoreSaleMode||saleMode)) {
                return null;
            }

            final PayTypeEntity payType = PayTypeEntity.getPayTypeAlipay();
            payType.iconID = R.drawable.bg_alipay_image;
            payType.specificPayTypeID = ignoreSaleMode?2L:EventCenter.getInstance().getAlipayPayMode();
            payType.paidString = payType.name;
            // Modes 0 and 1 select the scan-click text, and every other mode uses the finish text.
            if (payType.specificPayTypeID == 0) {
                payType.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else if (payType.specificPayTypeID == 1) {
                payType.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else {
                payType.submitButtonStringID = R.string.pos_main_pay_finish;
            }
            return payType;
        }

        @Nullable
        public PayTypeEntity getWeixinPayTypeDefault() {
            return getWeixinPayType(false);
        }

        /**
         * <p>
         * 获取微信支付类型
         * </p>
         *
         * @return 支付类型，如果不支持，则为null
         */
        @Nullable
        public PayTypeEntity getWeixinPayType(boolean ignoreSaleMode) {
            if (!wechatEnabled)
                return null;
            if (!(ignoreSaleMode||saleMode)) {
                return null;
            }

            final PayTypeEntity payType = PayTypeEntity.getPayTypeWeixin();
            payType.iconID = R.drawable.bg_weixin_image;
            // With ignoreSaleMode true the mode is 7L, which matches neither 8 nor 5, so the plain
            // finish text is used.
            payType.specificPayTypeID = ignoreSaleMode?7L:EventCenter.getInstance().getWechatPayMode();
            payType.paidString = payType.name;
            if (payType.specificPayTypeID == 8) {
                payType.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else if (payType.specificPayTypeID == 5) {
                payType.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else {
                payType.submitButtonStringID = R.string.pos_main_pay_finish;
            }
            return payType;
        }

        @Nullable
        public PayTypeEntity getGroupPayType() {
            // Three conditions must all hold: sale mode, EventCenter reports group pay enabled,
            // and PosSettings does not hide it. If any one fails, null is returned.
            if (saleMode && EventCenter.getInstance().isGroupPayEnabled()) {
                if (PosSettings.getInstance().isGroupPayHidden()) {
                    return null;
                }
            } else {
                return null;
            }
            final PayTypeEntity payType = PayTypeEntity.getPayTypeGroup();
            payType.iconID = R.drawable.bg_group_image;
            payType.submitButtonStringID = R.string.pos_paytype_group_verification_click;
            payType.paidString = getString(R.string.pos_paytype_group_amount);
            return payType;
        }

        @Nullable
        public PayTypeEntity getMeituanPayType() {
            // Needs sale mode and the resource switch, and also the stored preference, which
            // reaches this code through selectedNow because a fresh entity copies it.
            if (saleMode && meituanEnabled) {
                final PayTypeEntity payType = PayTypeEntity.getPayTypeMT();
                if (!payType.selectedNow) {//禁用美团支付方式
                    return null;
                }
                payType.iconID = R.drawable.bg_mt_image;
                payType.submitButtonStringID = R.string.pos_main_pay_finish;
                payType.paidString = getString(R.string.pos_pay_coupons_lable);
                return payType;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getDzdpPayType() {
            // Gated by the same meituanEnabled switch as getMeituanPayType, with its own
            // preference flag.
            if (saleMode && meituanEnabled) {
                final PayTypeEntity payType = PayTypeEntity.getPayTypeDZDP();
                if (!payType.selectedNow) {//禁用大众点评支付方式
                    return null;
                }
                payType.iconID = R.drawable.bg_dzdp_image;
                payType.submitButtonStringID = R.string.pos_main_pay_finish;
                payType.paidString = getString(R.string.pos_pay_coupons_lable);
                return payType;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getDpPayType() {
            // Unlike the two coupon methods above, this one is not gated by meituanEnabled; sale
            // mode and its stored preference are enough.
            if (saleMode) {
                final PayTypeEntity payType = PayTypeEntity.getPayTypeDP();
                if (payType.selectedNow) {
                    payType.iconID = R.drawable.bg_coupons_image;
                    payType.submitButtonStringID = R.string.pos_main_pay_finish;
                    payType.paidString = getString(R.string.pos_pay_coupons_lable);
                    return payType;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * Uses the factory's context, whereas the static builders resolve names through
         * RootApplication.
         */
        private String getString(int resId) {
            return context.getString(resId);
        }
    }
}
