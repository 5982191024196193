/*
 * Declares named int constants for boolean entries, read by name as compile-time constants, with
 * no state or methods; every value begins with 0x7f05, rises down the list with no repeats, and
 * names run in ASCII order, so is_DiscountConvertion precedes is_evako because capitals sort
 * first.
 */
package com.ixsalia.resource;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs=0x7f050000;
    public static final int abc_allow_stacked_button_bar=0x7f050001;
    public static final int abc_config_actionMenuItemAllCaps=0x7f050002;
    public static final int has_second_product_name=0x7f050004;
    public static final int is_DiscountConvertion=0x7f050005;
    public static final int is_ShowingDeliveryTime=0x7f050006;
    public static final int is_ShowingIndustry=0x7f050007;
    public static final int is_evako=0x7f050008;
    public static final int is_lqk=0x7f050009;
    public static final int is_service_charge_open=0x7f05000a;
    public static final int is_taxOpen=0x7f05000b;
    public static final int pos_switch_alipay=0x7f05000d;
    public static final int pos_switch_meituandazhongdianping=0x7f05000e;
    public static final int pos_switch_wechar=0x7f05000f;
    public static final int show_all_mobile_version=0x7f050010;
    public static final int show_mall=0x7f050011;
    public static final int show_marketing_messages=0x7f050012;
    public static final int show_phone_order=0x7f050013;
    public static final int show_sms_setting=0x7f050014;
    public static final int show_vip_initial_balance=0x7f050019;
    public static final int show_wallet=0x7f05001a;
    public static final int takeout_refund=0x7f05001b;
    public static final int takeout_settings=0x7f05001c;

    /**
     * Java would otherwise add a public no-argument constructor; making it private, with the class
     * final, leaves the class usable only as a holder of these constants.
     */
    private R$bool() {}
}
