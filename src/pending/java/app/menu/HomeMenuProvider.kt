package app.menu

import app.image.NavigationHelper
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import account.AccountPermissions
import menu.MenuItem2

/**
 * Every list-valued property here is a getter, so each read rebuilds its items, re-reads the login
 * state and re-resolves strings through getString; edits to a returned list are lost on the next
 * read.
 */
object HomeMenuProvider : MenuSource {
    /**
     * A getter, so each read builds a new MenuItem2 with id 42 and its H5 url.
     */
    override val bannerItem: MenuItem2?
        get() = MenuItem2(
            id = 42L,
            url = NavigationHelper.buildH5Url(42),
            title = "",
            resId = 0
        )

    /**
     * Null means no item, and callers must handle it. The same applies to footerItem and
     * extraSections.
     */
    override val microStoreItem: MenuItem2? = null

    override val shortcutItems: ArrayList<MenuItem2>
        get() {
            // A collection-account style check: true only when the logged-in role equals
            // AccountPermissions.requiredRole(). With no logged-in user the left side is null, so
            // it passes only if requiredRole() also returns null.
            val isNotFundRoleGlobal = App.instance.loginUserInfo?.userRole == AccountPermissions.requiredRole()
            // With no logged-in user both flags fall back to false, so items gated on them get
            // enable = false.
            val isBoss = App.instance.loginUserInfo?.isAdmin ?: false
            val isManager = App.instance.loginUserInfo?.isManager ?: false
            
            // Ids double as H5 page keys: each item passes the same number to buildH5Url, and ids
            // 0, 2, 25, 26 and 28 match the items of the same kind in operationSections. Change
            // both places together. The last item, 23, keeps the default enable and disable values
            // and is not tied to any role.
            return arrayListOf(
                MenuItem2(0, NavigationHelper.buildH5Url(0), App.instance.getString(R.string.pos_sample_product), R.drawable.product_icon, enable = isBoss, disable = false),
                MenuItem2(2, NavigationHelper.buildH5Url(2), App.instance.getString(R.string.collection_account), R.drawable.collection_account, enable = isNotFundRoleGlobal, disable = false),
                MenuItem2(28,  NavigationHelper.buildH5Url(28),  App.instance.getString(R.string.pos_product_stock_inventory),     R.drawable.pos_product_stock_inventory,   enable = isManager, disable = false),
                MenuItem2(25,  NavigationHelper.buildH5Url(25),  App.instance.getString(R.string.pos_check_select_reason_out),     R.drawable.pos_check_select_reason_out,   enable = isManager, disable = false),
                MenuItem2(26,  NavigationHelper.buildH5Url(26),  App.instance.getString(R.string.pos_check_select_reason_in),     R.drawable.pos_check_select_reason_in,    enable = isManager, disable = false),
                MenuItem2(23, NavigationHelper.buildH5Url(23), App.instance.getString(R.string.more_function), R.drawable.more_function)
            )
        }

    /**
     * Returns an empty list rather than null, so callers can iterate without a null check.
     */
    override val marketingItems: ArrayList<MenuItem2>
        get() = ArrayList()

    override val storeSections: ArrayList<MoreFeatureEntity>
        get() {
            // Only the role check is needed here. Every item in the first three sections is gated
            // by it, and item 15 in the last section keeps the defaults.
            val isNotFundRoleGlobal = App.instance.loginUserInfo?.userRole == AccountPermissions.requiredRole()
            // Item 14 is the only entry in this provider built with disable = true, while its
            // enable still follows the role check.
            return arrayListOf(
                MoreFeatureEntity(1, App.instance.getString(R.string.store_settings), arrayListOf(
                    MenuItem2(9, NavigationHelper.buildH5Url(9), App.instance.getString(R.string.store_order_code), R.drawable.store_order_code, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(10, NavigationHelper.buildH5Url(10), App.instance.getString(R.string.store_information), R.drawable.store_information, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(11, NavigationHelper.buildH5Url(11), App.instance.getString(R.string.shop_notices), R.drawable.shop_notices, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(12, NavigationHelper.buildH5Url(12), App.instance.getString(R.string.store_beautification), R.drawable.store_beautification, enable = isNotFundRoleGlobal, disable = false)
                )),
                MoreFeatureEntity(2, App.instance.getString(R.string.catering_settings), arrayListOf(
                    MenuItem2(7, NavigationHelper.buildH5Url(7), App.instance.getString(R.string.commodity_management), R.drawable.product_icon, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(20, NavigationHelper.buildH5Url(20), App.instance.getString(R.string.commodity_picture), R.drawable.commodity_picture, enable = isNotFundRoleGlobal, disable = false)
                )),
                MoreFeatureEntity(3, App.instance.getString(R.string.order_management), arrayListOf(
                    MenuItem2(8, NavigationHelper.buildH5Url(8), App.instance.getString(R.string.customer_places_an_order), R.drawable.wechat_delivery, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(13, NavigationHelper.buildH5Url(13), App.instance.getString(R.string.store_order_reception), R.drawable.store_order_reception, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(14, NavigationHelper.buildH5Url(14), App.instance.getString(R.string.third_party_delivery), R.drawable.wechat_delivery, enable = isNotFundRoleGlobal, disable = true)
                )),
                MoreFeatureEntity(4, App.instance.getString(R.string.main_setting_group_others), arrayListOf(
                    MenuItem2(15, NavigationHelper.buildH5Url(15), App.instance.getString(R.string.service_validity_period), R.drawable.service_validity_period)
                ))
            )
        }

    override val footerItem: MenuItem2? = null

    override val extraSections: ArrayList<MoreFeatureEntity>? = null

    override val operationSections: ArrayList<MoreFeatureEntity>
        get() {
            // Each flag covers one group: the role check for store operations and VIP, isBoss for
            // commodity items, and isManager for inventory.
            val isNotFundRoleGlobal = App.instance.loginUserInfo?.userRole == AccountPermissions.requiredRole()
            val isBoss = App.instance.loginUserInfo?.isAdmin ?: false
            val isManager = App.instance.loginUserInfo?.isManager ?: false
            
            // Section ids run 1, 2, 4, 5, so 3 is not used in this list. Item 2 passes its enable
            // flag by position rather than by name.
            return arrayListOf(
                MoreFeatureEntity(1, App.instance.getString(R.string.store_operations), arrayListOf(
                    MenuItem2(10, NavigationHelper.buildH5Url(10), App.instance.getString(R.string.store_information), R.drawable.store_information, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(2, NavigationHelper.buildH5Url(2),  App.instance.getString(R.string.collection_account),       R.drawable.collection_account,    isNotFundRoleGlobal, disable = false)
                )),
                MoreFeatureEntity(2, App.instance.getString(R.string.commodity_management), arrayListOf(
                    MenuItem2(16, NavigationHelper.buildH5Url(16), App.instance.getString(R.string.menu_product_type), R.drawable.menu_product_type, enable = isBoss, disable = false),
                    MenuItem2(0, NavigationHelper.buildH5Url(0), App.instance.getString(R.string.pos_sample_product), R.drawable.product_icon,  enable = isBoss, disable = false)
                )),
                MoreFeatureEntity(4, App.instance.getString(R.string.inventory_management), arrayListOf(
                    MenuItem2(25,  NavigationHelper.buildH5Url(25),  App.instance.getString(R.string.pos_check_select_reason_out),     R.drawable.pos_check_select_reason_out,   enable = isManager, disable = false),
                    MenuItem2(26,  NavigationHelper.buildH5Url(26),  App.instance.getString(R.string.pos_check_select_reason_in),     R.drawable.pos_check_select_reason_in,    enable = isManager, disable = false),
                    MenuItem2(28,  NavigationHelper.buildH5Url(28),  App.instance.getString(R.string.pos_product_stock_inventory),     R.drawable.pos_product_stock_inventory,   enable = isManager, disable = false),
                    MenuItem2(30, NavigationHelper.buildH5Url(30),App.instance.getString(R.string.main_menu_title_stock_query), R.drawable.main_menu_title_stock_query,  enable = isManager, disable = false)
                )),
                MoreFeatureEntity(5, App.instance.getString(R.string.pos_main_tab_vip), arrayListOf(
                    MenuItem2(39, NavigationHelper.buildH5Url(39), App.instance.getString(R.string.vip_list), R.drawable.vip, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(40, NavigationHelper.buildH5Url(40), App.instance.getString(R.string.vip_shop_transaction), R.drawable.pos_main_vip, enable = isNotFundRoleGlobal, disable = false),
                    MenuItem2(41, NavigationHelper.buildH5Url(41), App.instance.getString(R.string.vip_point_setting), R.drawable.vip_point_setting, enable = isNotFundRoleGlobal, disable = false)
                ))
            )
        }

    /**
     * Report ids go through getReportPageUrl rather than buildH5Url. Ids 0, 2 and 10 here are not
     * the H5 items with the same numbers. No role flags apply, so every report item keeps the
     * default enable and disable values.
     */
    override val reportSections: ArrayList<MoreFeatureEntity>
        get() = arrayListOf(
            MoreFeatureEntity(1, App.instance.getString(R.string.reconciliation_report), arrayListOf(
                MenuItem2(0, NavigationHelper.getReportPageUrl(0), App.instance.getString(R.string.reconciliation), R.drawable.reconciliation),
                MenuItem2(1, NavigationHelper.getReportPageUrl(1), App.instance.getString(R.string.meta_analysis), R.drawable.meta_analysis),
                MenuItem2(6, NavigationHelper.getReportPageUrl(6), App.instance.getString(R.string.transaction_details), R.drawable.transaction_details),
                MenuItem2(7, NavigationHelper.getReportPageUrl(7), App.instance.getString(R.string.online_pay), R.drawable.online_pay)
            )),
            MoreFeatureEntity(2, App.instance.getString(R.string.commodity_management), arrayListOf(
                MenuItem2(3, NavigationHelper.getReportPageUrl(3), App.instance.getString(R.string.sales_rankings), R.drawable.sales_rankings),
                MenuItem2(4, NavigationHelper.getReportPageUrl(4), App.instance.getString(R.string.time_sales), R.drawable.time_sales),
                MenuItem2(2, NavigationHelper.getReportPageUrl(2), App.instance.getString(R.string.operation_analysis), R.drawable.operation_analysis),
                MenuItem2(5, NavigationHelper.getReportPageUrl(5), App.instance.getString(R.string.price_movement), R.drawable.price_movement)
            )),
            MoreFeatureEntity(3, App.instance.getString(R.string.member_analysis), arrayListOf(
                MenuItem2(10, NavigationHelper.getReportPageUrl(10), App.instance.getString(R.string.pos_main_tab_vip), R.drawable.pos_main_vip)
            )),
            MoreFeatureEntity(4, App.instance.getString(R.string.product_qty), arrayListOf(
                MenuItem2(11, NavigationHelper.getReportPageUrl(11), App.instance.getString(R.string.inventory_summary), R.drawable.inventory_summary)
            ))
        )
}
