/*
 * Builds the menus for a home screen: a banner, a flat shortcut list and grouped sections for
 * store settings, operations and reports, handed out through the MenuSource overrides. Each
 * builder reads App.application.loginUserInfo when it is called and turns it into up to three
 * flags: the role matches AccountPermissions.getAdminRole(), isAdmin, or isManager. Those flags
 * set each item's isPermitted. Titles come from App.application.getString. H5 items get their URL
 * from NavigationHelper.getH5Url and report items from getReportPageUrl, each keyed by the item
 * id. Nothing is cached, so every call returns new lists that reflect the login state at that
 * moment.
 */
package app.menu

import app.image.NavigationHelper
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import permission.AccountPermissions
import menu.MenuItem2

/**
 * A stateless singleton with no fields, so calling the same method twice gives equal content
 * unless the login user changed between the calls.
 */
object HomeMenuProvider : MenuSource {
    /**
     * Always returns a new banner item with id 42 and its H5 URL, even though the return type
     * allows null. The title is blank, iconRes is 0, and isPermitted and isPro keep MenuItem2's
     * defaults because no role flag is applied.
     */
    override fun getBannerItem(): MenuItem2? =
        MenuItem2(
            id = 42L,
            url = NavigationHelper.getH5Url(42),
            title = "",
            iconRes = 0
        )

    /**
     * Always null, so callers get no micro store entry from this provider.
     */
    override fun getMicroStoreItem(): MenuItem2? = null

    /**
     * The role flags are read once at the top, so all six items in one call see the same login
     * state even if it changes partway through. The list order is the order the items are written
     * in.
     */
    override fun getShortcutItems(): ArrayList<MenuItem2> {
            // A collection-account style check: true only when the logged-in role equals
            // AccountPermissions.getAdminRole(). With no logged-in user the left side is null, so
            // it passes only if getAdminRole() also returns null.
            val hasAccountPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
            // With no logged-in user both flags fall back to false, so items gated on them get
            // isPermitted = false.
            val isBoss = App.application.loginUserInfo?.isAdmin ?: false
            // Worked case: a user with isManager true and isAdmin false gets 28, 25 and 26
            // permitted and item 0 not. Item 2 then depends only on the role comparison.
            val isManager = App.application.loginUserInfo?.isManager ?: false
            
            // Ids double as H5 page keys: each item passes the same number to getH5Url, and ids
            // 0, 2, 25, 26 and 28 match the items of the same kind in operationSections. Change
            // both places together. The last item, 23, keeps the default enable and disable values
            // and is not tied to any role.
            return arrayListOf(
                MenuItem2(0, NavigationHelper.getH5Url(0), App.application.getString(R.string.pos_sample_product), R.drawable.product_icon, isPermitted = isBoss, isPro = false),
                MenuItem2(2, NavigationHelper.getH5Url(2), App.application.getString(R.string.collection_account), R.drawable.collection_account, isPermitted = hasAccountPermission, isPro = false),
                MenuItem2(28,  NavigationHelper.getH5Url(28),  App.application.getString(R.string.pos_product_stock_inventory),     R.drawable.pos_product_stock_inventory,   isPermitted = isManager, isPro = false),
                MenuItem2(25,  NavigationHelper.getH5Url(25),  App.application.getString(R.string.pos_check_select_reason_out),     R.drawable.pos_check_select_reason_out,   isPermitted = isManager, isPro = false),
                MenuItem2(26,  NavigationHelper.getH5Url(26),  App.application.getString(R.string.pos_check_select_reason_in),     R.drawable.pos_check_select_reason_in,    isPermitted = isManager, isPro = false),
                MenuItem2(23, NavigationHelper.getH5Url(23), App.application.getString(R.string.more_function), R.drawable.more_function)
            )
        }

    /**
     * Returns an empty mutable list rather than null, so callers can iterate it without a null
     * check. getExtraSections is different.
     */
    override fun getMarketingItems(): ArrayList<MenuItem2> =
        ArrayList()

    /**
     * Returns four groups with ids 1 to 4. Every item in the first three groups is gated by the
     * same role check, so a user who fails it gets all nine of those items with isPermitted false.
     * Item 15 in group 4 keeps the defaults. Items 10 and 7 share ids, and so H5 URLs, with
     * entries elsewhere: item 10 also appears in getOperationSections under the same role gate.
     */
    override fun getStoreSections(): ArrayList<MoreFeatureEntity> {
            // Only the role comparison is computed here. isAdmin and isManager play no part in
            // store sections, so a manager whose role is not the admin role is not permitted any
            // gated item here.
            val hasAccountPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
            // Item 14 is the only entry in this provider built with isPro = true, while its
            // enable still follows the role check.
            return arrayListOf(
                MoreFeatureEntity(1, App.application.getString(R.string.store_settings), arrayListOf(
                    MenuItem2(9, NavigationHelper.getH5Url(9), App.application.getString(R.string.store_order_code), R.drawable.store_order_code, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(10, NavigationHelper.getH5Url(10), App.application.getString(R.string.store_information), R.drawable.store_information, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(11, NavigationHelper.getH5Url(11), App.application.getString(R.string.shop_notices), R.drawable.shop_notices, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(12, NavigationHelper.getH5Url(12), App.application.getString(R.string.store_beautification), R.drawable.store_beautification, isPermitted = hasAccountPermission, isPro = false)
                )),
                MoreFeatureEntity(2, App.application.getString(R.string.catering_settings), arrayListOf(
                    MenuItem2(7, NavigationHelper.getH5Url(7), App.application.getString(R.string.commodity_management), R.drawable.product_icon, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(20, NavigationHelper.getH5Url(20), App.application.getString(R.string.commodity_picture), R.drawable.commodity_picture, isPermitted = hasAccountPermission, isPro = false)
                )),
                MoreFeatureEntity(3, App.application.getString(R.string.order_management), arrayListOf(
                    MenuItem2(8, NavigationHelper.getH5Url(8), App.application.getString(R.string.customer_places_an_order), R.drawable.wechat_delivery, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(13, NavigationHelper.getH5Url(13), App.application.getString(R.string.store_order_reception), R.drawable.store_order_reception, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(14, NavigationHelper.getH5Url(14), App.application.getString(R.string.third_party_delivery), R.drawable.wechat_delivery, isPermitted = hasAccountPermission, isPro = true)
                )),
                MoreFeatureEntity(4, App.application.getString(R.string.main_setting_group_others), arrayListOf(
                    MenuItem2(15, NavigationHelper.getH5Url(15), App.application.getString(R.string.service_validity_period), R.drawable.service_validity_period)
                ))
            )
        }

    /**
     * Always null, so there is no footer entry.
     */
    override fun getFooterItem(): MenuItem2? = null

    /**
     * Returns null rather than an empty list, unlike getMarketingItems, so callers must handle the
     * null case for extra sections.
     */
    override fun getExtraSections(): ArrayList<MoreFeatureEntity>? = null

    /**
     * Groups the operation items by which flag gates them. The store operations and member groups
     * follow the role check, commodity management follows isAdmin, and inventory follows
     * isManager. Because the flags are read at call time, the same user can get different enable
     * states after logging in again with another role.
     */
    override fun getOperationSections(): ArrayList<MoreFeatureEntity> {
            // This gates group 1 (items 10 and 2) and group 5 (items 39, 40 and 41).
            val hasAccountPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
            // This gates only group 2, items 16 and 0. With no logged-in user it falls back to
            // false, so both items get isPermitted false.
            val isBoss = App.application.loginUserInfo?.isAdmin ?: false
            // This gates all four inventory items: 25, 26, 28 and 30. For example, a manager who
            // is not an admin gets every inventory item permitted but neither commodity item.
            val isManager = App.application.loginUserInfo?.isManager ?: false
            
            // The group ids go 1, 2, 4, 5 with no group 3, so code that looks groups up by id
            // should not assume they are contiguous. The commodity_management string also titles
            // group 2 of the report sections and item 7 of the store sections, so changing that
            // string renames all three.
            return arrayListOf(
                MoreFeatureEntity(1, App.application.getString(R.string.store_operations), arrayListOf(
                    MenuItem2(10, NavigationHelper.getH5Url(10), App.application.getString(R.string.store_information), R.drawable.store_information, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(2, NavigationHelper.getH5Url(2),  App.application.getString(R.string.collection_account),       R.drawable.collection_account,    hasAccountPermission, isPro = false)
                )),
                MoreFeatureEntity(2, App.application.getString(R.string.commodity_management), arrayListOf(
                    MenuItem2(16, NavigationHelper.getH5Url(16), App.application.getString(R.string.menu_product_type), R.drawable.menu_product_type, isPermitted = isBoss, isPro = false),
                    MenuItem2(0, NavigationHelper.getH5Url(0), App.application.getString(R.string.pos_sample_product), R.drawable.product_icon,  isPermitted = isBoss, isPro = false)
                )),
                MoreFeatureEntity(4, App.application.getString(R.string.inventory_management), arrayListOf(
                    MenuItem2(25,  NavigationHelper.getH5Url(25),  App.application.getString(R.string.pos_check_select_reason_out),     R.drawable.pos_check_select_reason_out,   isPermitted = isManager, isPro = false),
                    MenuItem2(26,  NavigationHelper.getH5Url(26),  App.application.getString(R.string.pos_check_select_reason_in),     R.drawable.pos_check_select_reason_in,    isPermitted = isManager, isPro = false),
                    MenuItem2(28,  NavigationHelper.getH5Url(28),  App.application.getString(R.string.pos_product_stock_inventory),     R.drawable.pos_product_stock_inventory,   isPermitted = isManager, isPro = false),
                    MenuItem2(30, NavigationHelper.getH5Url(30),App.application.getString(R.string.main_menu_title_stock_query), R.drawable.main_menu_title_stock_query,  isPermitted = isManager, isPro = false)
                )),
                MoreFeatureEntity(5, App.application.getString(R.string.pos_main_tab_vip), arrayListOf(
                    MenuItem2(39, NavigationHelper.getH5Url(39), App.application.getString(R.string.vip_list), R.drawable.vip, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(40, NavigationHelper.getH5Url(40), App.application.getString(R.string.vip_shop_transaction), R.drawable.pos_main_vip, isPermitted = hasAccountPermission, isPro = false),
                    MenuItem2(41, NavigationHelper.getH5Url(41), App.application.getString(R.string.vip_point_setting), R.drawable.vip_point_setting, isPermitted = hasAccountPermission, isPro = false)
                ))
            )
        }

    /**
     * Report ids go through getReportPageUrl rather than getH5Url. Ids 0, 2 and 10 here are not
     * the H5 items with the same numbers. No role flags apply, so every report item keeps the
     * default enable and disable values.
     */
    override fun getReportSections(): ArrayList<MoreFeatureEntity> =
        arrayListOf(
            MoreFeatureEntity(1, App.application.getString(R.string.reconciliation_report), arrayListOf(
                MenuItem2(0, NavigationHelper.getReportPageUrl(0), App.application.getString(R.string.reconciliation), R.drawable.reconciliation),
                MenuItem2(1, NavigationHelper.getReportPageUrl(1), App.application.getString(R.string.meta_analysis), R.drawable.meta_analysis),
                MenuItem2(6, NavigationHelper.getReportPageUrl(6), App.application.getString(R.string.transaction_details), R.drawable.transaction_details),
                MenuItem2(7, NavigationHelper.getReportPageUrl(7), App.application.getString(R.string.online_pay), R.drawable.online_pay)
            )),
            MoreFeatureEntity(2, App.application.getString(R.string.commodity_management), arrayListOf(
                MenuItem2(3, NavigationHelper.getReportPageUrl(3), App.application.getString(R.string.sales_rankings), R.drawable.sales_rankings),
                MenuItem2(4, NavigationHelper.getReportPageUrl(4), App.application.getString(R.string.time_sales), R.drawable.time_sales),
                MenuItem2(2, NavigationHelper.getReportPageUrl(2), App.application.getString(R.string.operation_analysis), R.drawable.operation_analysis),
                MenuItem2(5, NavigationHelper.getReportPageUrl(5), App.application.getString(R.string.price_movement), R.drawable.price_movement)
            )),
            MoreFeatureEntity(3, App.application.getString(R.string.member_analysis), arrayListOf(
                MenuItem2(10, NavigationHelper.getReportPageUrl(10), App.application.getString(R.string.pos_main_tab_vip), R.drawable.pos_main_vip)
            )),
            MoreFeatureEntity(4, App.application.getString(R.string.product_qty), arrayListOf(
                MenuItem2(11, NavigationHelper.getReportPageUrl(11), App.application.getString(R.string.inventory_summary), R.drawable.inventory_summary)
            ))
        )
}
