/*
 * Builds the app's menu model as fresh lists of MenuItem2 entries, grouped into MoreFeatureEntity
 * sections, for a banner, a shortcut row, marketing, store operations and reports. Each getter
 * reads the logged-in user from App.application when it is called and turns role data into
 * per-item boolean flags, so its result follows whoever is logged in at that moment. Most items
 * take their URL from NavigationHelper.getH5Url with the same number as their id, while report
 * items use getReportPageUrl. Some getters return null and one returns an empty list, so callers
 * must handle both.
 */
package app.menu

import app.image.NavigationHelper
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import permission.AccountPermissions
import menu.MenuItem2
import java.util.ArrayList

/**
 * Holds no fields, so every call builds new lists, and a caller that changes a returned list does
 * not affect later calls.
 */
object MenuItems : MenuSource {

    /**
     * Uses id 42 for both the item and its URL. It passes an empty title and 0 where other items
     * pass a drawable resource, and uses the four-argument form, so it carries no permission flag.
     */
    override fun getBannerItem(): MenuItem2 =
        MenuItem2(
            42L,
            NavigationHelper.getH5Url(42),
            "", 0
        )

    /**
     * There is no micro-store entry, so callers get null rather than a placeholder.
     */
    override fun getMicroStoreItem(): MenuItem2? = null

    override fun getShortcutItems(): ArrayList<MenuItem2> {
            // Compares the role with AccountPermissions.getAdminRole() using structural equality,
            // so this flag depends only on the role value and not on the isAdmin field read below.
            val hasAccountPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
            // When there is no login info, the Elvis operator makes both flags false, so every
            // item gated by them gets false.
            val isAdminUser          = App.application.loginUserInfo?.isAdmin ?: false
            val isManagerUser        = App.application.loginUserInfo?.isManager ?: false
            // Each id is passed both as the item id and to getH5Url, so keep the two equal. Ids
            // 34, 2, 29, 27, 31, 32 and 35 also appear in operationSections with the same
            // permission flag, so change them together.
            return ArrayList<MenuItem2>().apply {
                // Entries keep their add order: seven flagged items come first and the
                // more-functions entry comes last. Each flagged item passes false as its final
                // argument, unlike the marketing item.
                add(MenuItem2(
                    34L, NavigationHelper.getH5Url(
                        34
                    ), App.application.getString(R.string.pos_sample_product),
                    R.drawable.product_icon, isAdminUser, false))
                // The collection account is gated by the role comparison, while the product and
                // stock entries around it use the isAdmin and isManager flags.
                add(MenuItem2(
                    2L,
                    NavigationHelper.getH5Url(2),
                    App.application.getString(R.string.collection_account),
                    R.drawable.collection_account, hasAccountPermission, false))
                add(MenuItem2(
                    29L, NavigationHelper.getH5Url(
                        29
                    ), App.application.getString(R.string.pos_product_stock_inventory),
                    R.drawable.pos_product_stock_inventory, isManagerUser, false))
                add(MenuItem2(
                    27L, NavigationHelper.getH5Url(
                        27
                    ), App.application.getString(R.string.pos_check_select_reason_in),
                    R.drawable.pos_check_select_reason_in, isManagerUser, false))
                add(MenuItem2(
                    31L, NavigationHelper.getH5Url(
                        31
                    ), App.application.getString(R.string.clothes_color),
                    R.drawable.clothes_color, isAdminUser, false))
                add(MenuItem2(
                    32L, NavigationHelper.getH5Url(
                        32
                    ), App.application.getString(R.string.activity_title_size_select),
                    R.drawable.size_select, isAdminUser, false))
                add(MenuItem2(
                    35L, NavigationHelper.getH5Url(
                        35
                    ), App.application.getString(R.string.shang_lu_hua),
                    R.drawable.slh_icon, isAdminUser, false))
                // Built with the four-argument form and an Int id, so it has no permission flag
                // and is added for every user.
                add(MenuItem2(
                    23,
                    NavigationHelper.getH5Url(23),
                    App.application.getString(R.string.more_function), R.drawable.more_function
                ))
            }
        }

    /**
     * Reads only the role flag. Item 18 is the only item in this object built with true as its
     * last argument, and it reuses the collection_account drawable.
     */
    override fun getMarketingItems(): ArrayList<MenuItem2> {
            val hasAccountPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
            return ArrayList<MenuItem2>().apply {
                add(MenuItem2(
                    18L, NavigationHelper.getH5Url(
                        18
                    ), App.application.getString(R.string.surrounding_sms),
                    R.drawable.collection_account, hasAccountPermission, true))
            }
        }

    /**
     * Returns an empty list rather than null, unlike getExtraSections, which returns null.
     */
    override fun getStoreSections(): ArrayList<MoreFeatureEntity> =
        ArrayList()

    /**
     * There is no footer entry, so callers get null.
     */
    override fun getFooterItem(): MenuItem2? = null

    override fun getExtraSections(): ArrayList<MoreFeatureEntity>? = null

    /**
     * Builds four sections with ids 1, 2, 4 and 5, and no section uses 3. The three flags are
     * computed once at the start and shared by all the items below.
     */
    override fun getOperationSections(): ArrayList<MoreFeatureEntity> {
            val hasAccountPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
            val isAdminUser    = App.application.loginUserInfo?.isAdmin   ?: false
            val isManagerUser  = App.application.loginUserInfo?.isManager ?: false
            return ArrayList<MoreFeatureEntity>().apply {
                // The store operations section holds items 10 and 2, both gated by the role
                // comparison.
                add(MoreFeatureEntity(1, App.application.getString(R.string.store_operations),
                    ArrayList<MenuItem2>().apply {
                        add(MenuItem2(
                            10L,
                            NavigationHelper.getH5Url(10),
                            App.application.getString(R.string.store_information),
                            R.drawable.store_information, hasAccountPermission, false))
                        add(MenuItem2(
                            2L,
                            NavigationHelper.getH5Url(2),
                            App.application.getString(R.string.collection_account),
                            R.drawable.collection_account, hasAccountPermission, false))
                    }
                ))

                // All six commodity-management items use isAdminUser, and 24 and 33 appear only
                // here, not in the shortcut row.
                add(MoreFeatureEntity(2, App.application.getString(R.string.commodity_management),
                    ArrayList<MenuItem2>().apply {
                        add(MenuItem2(
                            24L,
                            NavigationHelper.getH5Url(24),
                            App.application.getString(R.string.menu_product_type),
                            R.drawable.menu_product_type, isAdminUser, false))
                        add(MenuItem2(
                            34L,
                            NavigationHelper.getH5Url(34),
                            App.application.getString(R.string.pos_sample_product),
                            R.drawable.product_icon, isAdminUser, false))
                        add(MenuItem2(
                            33L,
                            NavigationHelper.getH5Url(33),
                            App.application.getString(R.string.activity_title_size_type_select),
                            R.drawable.specification_icon, isAdminUser, false))
                        add(MenuItem2(
                            32L,
                            NavigationHelper.getH5Url(32),
                            App.application.getString(R.string.activity_title_size_select),
                            R.drawable.size_select, isAdminUser, false))
                        add(MenuItem2(
                            31L,
                            NavigationHelper.getH5Url(31),
                            App.application.getString(R.string.clothes_color),
                            R.drawable.clothes_color, isAdminUser, false))
                        add(MenuItem2(
                            35L,
                            NavigationHelper.getH5Url(35),
                            App.application.getString(R.string.shang_lu_hua),
                            R.drawable.slh_icon, isAdminUser, false))
                    }
                ))

                // The inventory section uses id 4 and lists 27 before 29, the reverse of the
                // shortcut row, with both items gated by isManagerUser.
                add(MoreFeatureEntity(4, App.application.getString(R.string.inventory_management),
                    ArrayList<MenuItem2>().apply {
                        add(MenuItem2(
                            27L,
                            NavigationHelper.getH5Url(27),
                            App.application.getString(R.string.pos_check_select_reason_in),
                            R.drawable.pos_check_select_reason_in, isManagerUser, false))
                        add(MenuItem2(
                            29L,
                            NavigationHelper.getH5Url(29),
                            App.application.getString(R.string.pos_product_stock_inventory),
                            R.drawable.pos_product_stock_inventory, isManagerUser, false))
                    }
                ))

                // The member section holds items 39 to 41, all gated by the role comparison and
                // found only in this section.
                add(MoreFeatureEntity(5, App.application.getString(R.string.pos_main_tab_vip),
                    ArrayList<MenuItem2>().apply {
                        add(MenuItem2(
                            39L,
                            NavigationHelper.getH5Url(39),
                            App.application.getString(R.string.vip_list),
                            R.drawable.vip, hasAccountPermission, false))
                        add(MenuItem2(
                            40L,
                            NavigationHelper.getH5Url(40),
                            App.application.getString(R.string.vip_shop_transaction),
                            R.drawable.pos_main_vip, hasAccountPermission, false))
                        add(MenuItem2(
                            41L,
                            NavigationHelper.getH5Url(41),
                            App.application.getString(R.string.vip_point_setting),
                            R.drawable.vip_point_setting, hasAccountPermission, false))
                    }
                ))
            }
        }

    /**
     * Report entries use getReportPageUrl instead of getH5Url and the short MenuItem2 form, so
     * none carries a permission flag. The ids used are 0 to 7, 10 and 11, and each item id equals
     * its URL argument.
     */
    override fun getReportSections(): ArrayList<MoreFeatureEntity> =
        ArrayList<MoreFeatureEntity>().apply {
            // The reconciliation section holds ids 0, 1, 6 and 7 in that order, so list order
            // follows the add calls, not the ids.
            add(MoreFeatureEntity(1, App.application.getString(R.string.reconciliation_report),
                ArrayList<MenuItem2>().apply {
                    add(MenuItem2(0, NavigationHelper.getReportPageUrl(0),
                        App.application.getString(R.string.reconciliation), R.drawable.reconciliation))
                    add(MenuItem2(1, NavigationHelper.getReportPageUrl(1),
                        App.application.getString(R.string.meta_analysis), R.drawable.meta_analysis))
                    add(MenuItem2(6, NavigationHelper.getReportPageUrl(6),
                        App.application.getString(R.string.transaction_details), R.drawable.transaction_details))
                    add(MenuItem2(7, NavigationHelper.getReportPageUrl(7),
                        App.application.getString(R.string.online_pay), R.drawable.online_pay))
                }))
            // Reuses the commodity_management title from operations section 2. Its items run 3, 4,
            // 2, 5, so list position does not track the id.
            add(MoreFeatureEntity(2, App.application.getString(R.string.commodity_management),
                ArrayList<MenuItem2>().apply {
                    add(MenuItem2(3, NavigationHelper.getReportPageUrl(3),
                        App.application.getString(R.string.sales_rankings), R.drawable.sales_rankings))
                    add(MenuItem2(4, NavigationHelper.getReportPageUrl(4),
                        App.application.getString(R.string.time_sales), R.drawable.time_sales))
                    add(MenuItem2(2, NavigationHelper.getReportPageUrl(2),
                        App.application.getString(R.string.operation_analysis), R.drawable.operation_analysis))
                    add(MenuItem2(5, NavigationHelper.getReportPageUrl(5),
                        App.application.getString(R.string.price_movement), R.drawable.price_movement))
                }))
            // Its single item 10 reuses the pos_main_tab_vip string and the pos_main_vip drawable,
            // which operations item 40 also uses.
            add(MoreFeatureEntity(3, App.application.getString(R.string.member_analysis),
                ArrayList<MenuItem2>().apply {
                    add(MenuItem2(10, NavigationHelper.getReportPageUrl(10),
                        App.application.getString(R.string.pos_main_tab_vip), R.drawable.pos_main_vip))
                }))
            // Its single item 11 has the highest report id used.
            add(MoreFeatureEntity(4, App.application.getString(R.string.product_qty),
                ArrayList<MenuItem2>().apply {
                    add(MenuItem2(11, NavigationHelper.getReportPageUrl(11),
                        App.application.getString(R.string.inventory_summary), R.drawable.inventory_summary))
                }))
        }
}
