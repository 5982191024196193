/*
 * Builds the retail user's menus from fixed numeric ids, each paired with a page address from
 * NavigationHelper, a localized title and a drawable. Nothing is cached: every getter reads
 * App.application.loginUserInfo and resource strings again and returns freshly built lists, so
 * results follow the current login and callers may mutate what they get. Access is expressed
 * through flags computed per call (whether the role equals AccountPermissions.ADMIN_ROLE, isAdmin
 * or isManager), which are passed as constructor arguments. Footer and extra sections are null
 * here, and report entries carry no flags and link through getReportPageUrl instead of getH5Url.
 */
package app.menu

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import menu.MenuItem2
import app.image.NavigationHelper
import permission.AccountPermissions

object RetailMenuSource : MenuSource {
    /**
     * Uses the four-argument MenuItem2 form. Id 42 goes both to the item and to getH5Url, so the
     * two literals must change together.
     */
    override fun getBannerItem(): MenuItem2? =
        MenuItem2(42, NavigationHelper.getH5Url(42), "", 0)

    /**
     * Seven-argument form: the ADMIN_ROLE comparison goes in fifth place, true in sixth, and a
     * localized binding_to_multiple_third_party string last.
     */
    override fun getMicroStoreItem(): MenuItem2? =
        MenuItem2(
            22,
            NavigationHelper.getH5Url(22),
            App.application.getString(R.string.micro_store),
            R.drawable.wechat_delivery,
            App.application.loginUserInfo?.userRole == AccountPermissions.ADMIN_ROLE,
            true,
            App.application.getString(R.string.binding_to_multiple_third_party)
        )

    /**
     * Builds seven entries in a fixed order; ids 0, 2, 25, 26 and 28 are also built in
     * getOperationSections with the same flag each time, so a change of gating has to be made in
     * both places.
     */
    override fun getShortcutItems(): ArrayList<MenuItem2> {
        // The elvis falls back to false when no user is logged in, so with a null login every
        // isAdmin- or isManager-gated entry receives false.
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val isManager = App.application.loginUserInfo?.isManager ?: false
        // Compares the role against ADMIN_ROLE instead of reading isAdmin; the collection account
        // and marketing entries use this result, while the sample product entry uses isAdmin.
        val canUseAccount =
            App.application.loginUserInfo?.userRole == AccountPermissions.ADMIN_ROLE
        // apply returns the list itself, so the order of the add calls below is the order callers
        // receive.
        return ArrayList<MenuItem2>().apply {
            // As in every entry here, the same number feeds both the item id and getH5Url, so edit
            // the two together.
            add(
                MenuItem2(
                    0,
                    NavigationHelper.getH5Url(0),
                    App.application.getString(R.string.pos_sample_product),
                    R.drawable.product_icon,
                    isAdmin,
                    false
                )
            )
            // Collection account, gated by the role comparison rather than by isAdmin or
            // isManager.
            add(
                MenuItem2(
                    2,
                    NavigationHelper.getH5Url(2),
                    App.application.getString(R.string.collection_account),
                    R.drawable.collection_account,
                    canUseAccount,
                    false
                )
            )
            // Id 3 is repeated with the same arguments as the first entry of getMarketingItems.
            add(
                MenuItem2(
                    3,
                    NavigationHelper.getH5Url(3),
                    App.application.getString(R.string.marketing_activities),
                    R.drawable.marketing_activities,
                    canUseAccount,
                    false
                )
            )
            // The three inventory entries (28, 25, 26) all take isManager; the same ids with the
            // same flag sit in the inventory group of getOperationSections, listed there as 25,
            // 26, 28.
            add(
                MenuItem2(
                    28,
                    NavigationHelper.getH5Url(28),
                    App.application.getString(R.string.pos_product_stock_inventory),
                    R.drawable.pos_product_stock_inventory,
                    isManager,
                    false
                )
            )
            // Stock-out entry, placed between the stock inventory and stock-in entries, which is
            // the order callers will see.
            add(
                MenuItem2(
                    25,
                    NavigationHelper.getH5Url(25),
                    App.application.getString(R.string.pos_check_select_reason_out),
                    R.drawable.pos_check_select_reason_out,
                    isManager,
                    false
                )
            )
            // Stock-in entry; like its two neighbours it passes isManager and false in sixth
            // place.
            add(
                MenuItem2(
                    26,
                    NavigationHelper.getH5Url(26),
                    App.application.getString(R.string.pos_check_select_reason_in),
                    R.drawable.pos_check_select_reason_in,
                    isManager,
                    false
                )
            )
            // The last entry uses the four-argument form with no flags, so it is built the same
            // whoever is logged in.
            add(
                MenuItem2(
                    23,
                    NavigationHelper.getH5Url(23),
                    App.application.getString(R.string.more_function),
                    R.drawable.more_function
                )
            )
        }
    }

    /**
     * Two entries, both gated by the role comparison; the expression body returns the filled list.
     */
    override fun getMarketingItems(): ArrayList<MenuItem2> =
        ArrayList<MenuItem2>().apply {
            // Declared inside the apply block, so it is recomputed on each call like the locals in
            // the other getters.
            val canUseAccount =
                App.application.loginUserInfo?.userRole == AccountPermissions.ADMIN_ROLE
            add(
                MenuItem2(
                    3,
                    NavigationHelper.getH5Url(3),
                    App.application.getString(R.string.marketing_activities),
                    R.drawable.marketing_activities,
                    canUseAccount,
                    false
                )
            )
            // Id 18 is passed to getH5Url only in this method.
            add(
                MenuItem2(
                    18,
                    NavigationHelper.getH5Url(18),
                    App.application.getString(R.string.surrounding_sms),
                    R.drawable.collection_account,
                    canUseAccount,
                    false
                )
            )
        }

    /**
     * Returns four groups with ids 1 to 4 in ascending order; store settings, orders and others
     * take the role comparison, while catering settings takes isAdmin.
     */
    override fun getStoreSections(): ArrayList<MoreFeatureEntity> {
        val canUseAccount =
            App.application.loginUserInfo?.userRole == AccountPermissions.ADMIN_ROLE
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        // A plain list filled by add calls and returned at the end, unlike the apply form
        // elsewhere; callers get the same kind of result.
        val groups = ArrayList<MoreFeatureEntity>()
        // The group id is the first argument, a localized string second and the group's item list
        // third.
        groups.add(
            MoreFeatureEntity(
                1,
                App.application.getString(R.string.store_settings),
                ArrayList<MenuItem2>().apply {
                    // Store settings holds ids 9 to 12 in ascending order, all gated by the role
                    // comparison and all with false in sixth place.
                    add(
                        MenuItem2(
                            9,
                            NavigationHelper.getH5Url(9),
                            App.application.getString(R.string.store_order_code),
                            R.drawable.store_order_code,
                            canUseAccount,
                            false
                        )
                    )
                    // Id 10 is also the first entry of the store operations group in
                    // getOperationSections, with the same flag.
                    add(
                        MenuItem2(
                            10,
                            NavigationHelper.getH5Url(10),
                            App.application.getString(R.string.store_information),
                            R.drawable.store_information,
                            canUseAccount,
                            false
                        )
                    )
                    // Ids 11 and 12 are passed to getH5Url only in this group.
                    add(
                        MenuItem2(
                            11,
                            NavigationHelper.getH5Url(11),
                            App.application.getString(R.string.shop_notices),
                            R.drawable.shop_notices,
                            canUseAccount,
                            false
                        )
                    )
                    add(
                        MenuItem2(
                            12,
                            NavigationHelper.getH5Url(12),
                            App.application.getString(R.string.store_beautification),
                            R.drawable.store_beautification,
                            canUseAccount,
                            false
                        )
                    )
                }
            )
        )
        // Catering group: ids 7 and 20, both gated by isAdmin, not by the role comparison.
        groups.add(
            MoreFeatureEntity(
                2,
                App.application.getString(R.string.catering_settings),
                ArrayList<MenuItem2>().apply {
                    // Shares the product_icon drawable with the sample product entry but passes 7,
                    // not 0, to getH5Url.
                    add(
                        MenuItem2(
                            7,
                            NavigationHelper.getH5Url(7),
                            App.application.getString(R.string.commodity_management),
                            R.drawable.product_icon,
                            isAdmin,
                            false
                        )
                    )
                    // Id 20 uses its own commodity_picture drawable and is built only here.
                    add(
                        MenuItem2(
                            20,
                            NavigationHelper.getH5Url(20),
                            App.application.getString(R.string.commodity_picture),
                            R.drawable.commodity_picture,
                            isAdmin,
                            false
                        )
                    )
                }
            )
        )
        // Order group listing ids 8, 13 and 14 in that order.
        groups.add(
            MoreFeatureEntity(
                3,
                App.application.getString(R.string.order_management),
                ArrayList<MenuItem2>().apply {
                    // Reuses the wechat_delivery drawable also used by the micro store entries
                    // with id 22.
                    add(
                        MenuItem2(
                            8,
                            NavigationHelper.getH5Url(8),
                            App.application.getString(R.string.customer_places_an_order),
                            R.drawable.wechat_delivery,
                            canUseAccount,
                            false
                        )
                    )
                    // Store order reception, id 13, built only in this group.
                    add(
                        MenuItem2(
                            13,
                            NavigationHelper.getH5Url(13),
                            App.application.getString(R.string.store_order_reception),
                            R.drawable.store_order_reception,
                            canUseAccount,
                            false
                        )
                    )
                    // The only entry in this method with true in sixth place; every other item
                    // here passes false.
                    add(
                        MenuItem2(
                            14,
                            NavigationHelper.getH5Url(14),
                            App.application.getString(R.string.third_party_delivery),
                            R.drawable.third_delivery,
                            canUseAccount,
                            true
                        )
                    )
                }
            )
        )
        // A group with a single item; the list stays a one-element ArrayList rather than a bare
        // item.
        groups.add(
            MoreFeatureEntity(
                4,
                App.application.getString(R.string.main_setting_group_others),
                ArrayList<MenuItem2>().apply {
                    // Id 15 is the only item of the fourth group, under the
                    // main_setting_group_others string.
                    add(
                        MenuItem2(
                            15,
                            NavigationHelper.getH5Url(15),
                            App.application.getString(R.string.service_validity_period),
                            R.drawable.service_validity_period,
                            canUseAccount,
                            false
                        )
                    )
                }
            )
        )
        // Every call returns a new four-group list, so mutating it has no effect on the next call.
        return groups
    }

    /**
     * Retail defines no footer; MenuRouter passes this null straight through to its caller.
     */
    override fun getFooterItem(): MenuItem2? = null

    /**
     * Null rather than empty; MenuRouter turns it into an empty list, but direct callers of this
     * object see null.
     */
    override fun getExtraSections(): ArrayList<MoreFeatureEntity>? = null

    /**
     * Five groups, added with ids 1, 2, 4, 3, 5; list order follows the add calls, so inventory
     * comes before online orders whatever the ids say.
     */
    override fun getOperationSections(): ArrayList<MoreFeatureEntity> {
        // The three flags are read once per call and shared by all groups below; groups mix them,
        // e.g. the commodity group uses isAdmin for three entries and isManager for unit.
        val canUseAccount =
            App.application.loginUserInfo?.userRole == AccountPermissions.ADMIN_ROLE
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val isManager = App.application.loginUserInfo?.isManager ?: false
        return ArrayList<MoreFeatureEntity>().apply {
            // Store operations pairs store information (10) and collection account (2), both built
            // elsewhere in this object with the same role gate.
            add(
                MoreFeatureEntity(
                    1,
                    App.application.getString(R.string.store_operations),
                    ArrayList<MenuItem2>().apply {
                        add(
                            MenuItem2(
                                10,
                                NavigationHelper.getH5Url(10),
                                App.application.getString(R.string.store_information),
                                R.drawable.store_information,
                                canUseAccount,
                                false
                            )
                        )
                        // Collection account again with id 2 and the role gate, built from the
                        // same arguments as the second shortcut entry.
                        add(
                            MenuItem2(
                                2,
                                NavigationHelper.getH5Url(2),
                                App.application.getString(R.string.collection_account),
                                R.drawable.collection_account,
                                canUseAccount,
                                false
                            )
                        )
                    }
                )
            )
            // Commodity management group; its title reuses the commodity_management string that
            // labels item 7 in getStoreSections.
            add(
                MoreFeatureEntity(
                    2,
                    App.application.getString(R.string.commodity_management),
                    ArrayList<MenuItem2>().apply {
                        add(
                            MenuItem2(
                                16,
                                NavigationHelper.getH5Url(16),
                                App.application.getString(R.string.menu_product_type),
                                R.drawable.menu_product_type,
                                isAdmin,
                                false
                            )
                        )
                        // Built from the same arguments as the first shortcut entry, so both lists
                        // carry a matching sample product item.
                        add(
                            MenuItem2(
                                0,
                                NavigationHelper.getH5Url(0),
                                App.application.getString(R.string.pos_sample_product),
                                R.drawable.product_icon,
                                isAdmin,
                                false
                            )
                        )
                        // Id 1 goes to getH5Url only here; getReportSections also uses 1 but
                        // passes it to getReportPageUrl.
                        add(
                            MenuItem2(
                                1,
                                NavigationHelper.getH5Url(1),
                                App.application.getString(R.string.product_edit_specification),
                                R.drawable.specification_icon,
                                isAdmin,
                                false
                            )
                        )
                        // The unit entry is gated by isManager while the other three in this group
                        // use isAdmin.
                        add(
                            MenuItem2(
                                36,
                                NavigationHelper.getH5Url(36),
                                App.application.getString(R.string.unit),
                                R.drawable.weight,
                                isManager,
                                false
                            )
                        )
                    }
                )
            )
            // Inventory group with ids 25, 26, 28 and 30, all gated by isManager.
            add(
                MoreFeatureEntity(
                    4,
                    App.application.getString(R.string.inventory_management),
                    ArrayList<MenuItem2>().apply {
                        add(
                            MenuItem2(
                                25,
                                NavigationHelper.getH5Url(25),
                                App.application.getString(R.string.pos_check_select_reason_out),
                                R.drawable.pos_check_select_reason_out,
                                isManager,
                                false
                            )
                        )
                        add(
                            MenuItem2(
                                26,
                                NavigationHelper.getH5Url(26),
                                App.application.getString(R.string.pos_check_select_reason_in),
                                R.drawable.pos_check_select_reason_in,
                                isManager,
                                false
                            )
                        )
                        add(
                            MenuItem2(
                                28,
                                NavigationHelper.getH5Url(28),
                                App.application.getString(R.string.pos_product_stock_inventory),
                                R.drawable.pos_product_stock_inventory,
                                isManager,
                                false
                            )
                        )
                        // Stock query, id 30, is built nowhere else in this object.
                        add(
                            MenuItem2(
                                30,
                                NavigationHelper.getH5Url(30),
                                App.application.getString(R.string.main_menu_title_stock_query),
                                R.drawable.main_menu_title_stock_query,
                                isManager,
                                false
                            )
                        )
                    }
                )
            )
            add(
                MoreFeatureEntity(
                    3,
                    App.application.getString(R.string.online_orders),
                    ArrayList<MenuItem2>().apply {
                        // Same id 22 as getMicroStoreItem but in the six-argument form: role gate
                        // fifth, false sixth and no trailing string.
                        add(
                            MenuItem2(
                                22,
                                NavigationHelper.getH5Url(22),
                                App.application.getString(R.string.micro_store),
                                R.drawable.wechat_delivery,
                                canUseAccount,
                                false
                            )
                        )
                    }
                )
            )
            // Member group with ids 39, 40 and 41, each gated by the role comparison.
            add(
                MoreFeatureEntity(
                    5,
                    App.application.getString(R.string.pos_main_tab_vip),
                    ArrayList<MenuItem2>().apply {
                        // The vip drawable here differs from pos_main_vip, which id 40 and the
                        // member report entry use.
                        add(
                            MenuItem2(
                                39,
                                NavigationHelper.getH5Url(39),
                                App.application.getString(R.string.vip_list),
                                R.drawable.vip,
                                canUseAccount,
                                false
                            )
                        )
                        add(
                            MenuItem2(
                                40,
                                NavigationHelper.getH5Url(40),
                                App.application.getString(R.string.vip_shop_transaction),
                                R.drawable.pos_main_vip,
                                canUseAccount,
                                false
                            )
                        )
                        add(
                            MenuItem2(
                                41,
                                NavigationHelper.getH5Url(41),
                                App.application.getString(R.string.vip_point_setting),
                                R.drawable.vip_point_setting,
                                canUseAccount,
                                false
                            )
                        )
                    }
                )
            )
        }
    }

    /**
     * Report ids reuse numbers that other methods pass to getH5Url, but here each id goes to
     * getReportPageUrl instead.
     */
    override fun getReportSections(): ArrayList<MoreFeatureEntity> =
        ArrayList<MoreFeatureEntity>().apply {
            // Report entries use the four-argument form, so no login flags are read anywhere in
            // this method.
            add(
                MoreFeatureEntity(
                    1,
                    App.application.getString(R.string.reconciliation_report),
                    ArrayList<MenuItem2>().apply {
                        // Within this group ids run 0, 1, 6, 7; report ids are distinct across all
                        // four groups, 0 to 7 plus 10 and 11.
                        add(
                            MenuItem2(
                                0,
                                NavigationHelper.getReportPageUrl(0),
                                App.application.getString(R.string.reconciliation),
                                R.drawable.reconciliation
                            )
                        )
                        add(
                            MenuItem2(
                                1,
                                NavigationHelper.getReportPageUrl(1),
                                App.application.getString(R.string.meta_analysis),
                                R.drawable.meta_analysis
                            )
                        )
                        add(
                            MenuItem2(
                                6,
                                NavigationHelper.getReportPageUrl(6),
                                App.application.getString(R.string.transaction_details),
                                R.drawable.transaction_details
                            )
                        )
                        add(
                            MenuItem2(
                                7,
                                NavigationHelper.getReportPageUrl(7),
                                App.application.getString(R.string.online_pay),
                                R.drawable.online_pay
                            )
                        )
                    }
                )
            )
            // Second group, again titled by commodity_management, listing report ids in the order
            // 3, 4, 2, 5.
            add(
                MoreFeatureEntity(
                    2,
                    App.application.getString(R.string.commodity_management),
                    ArrayList<MenuItem2>().apply {
                        add(
                            MenuItem2(
                                3,
                                NavigationHelper.getReportPageUrl(3),
                                App.application.getString(R.string.sales_rankings),
                                R.drawable.sales_rankings
                            )
                        )
                        add(
                            MenuItem2(
                                4,
                                NavigationHelper.getReportPageUrl(4),
                                App.application.getString(R.string.time_sales),
                                R.drawable.time_sales
                            )
                        )
                        // Id 2 is placed third although its number is the lowest in this group;
                        // position comes from the add order.
                        add(
                            MenuItem2(
                                2,
                                NavigationHelper.getReportPageUrl(2),
                                App.application.getString(R.string.operation_analysis),
                                R.drawable.operation_analysis
                            )
                        )
                        add(
                            MenuItem2(
                                5,
                                NavigationHelper.getReportPageUrl(5),
                                App.application.getString(R.string.price_movement),
                                R.drawable.price_movement
                            )
                        )
                    }
                )
            )
            // Member analysis holds one entry whose title reuses pos_main_tab_vip, the same string
            // that heads the member group in getOperationSections.
            add(
                MoreFeatureEntity(
                    3,
                    App.application.getString(R.string.member_analysis),
                    ArrayList<MenuItem2>().apply {
                        add(
                            MenuItem2(
                                10,
                                NavigationHelper.getReportPageUrl(10),
                                App.application.getString(R.string.pos_main_tab_vip),
                                R.drawable.pos_main_vip
                            )
                        )
                    }
                )
            )
            // Last group: a single inventory summary entry with report id 11.
            add(
                MoreFeatureEntity(
                    4,
                    App.application.getString(R.string.product_qty),
                    ArrayList<MenuItem2>().apply {
                        add(
                            MenuItem2(
                                11,
                                NavigationHelper.getReportPageUrl(11),
                                App.application.getString(R.string.inventory_summary),
                                R.drawable.inventory_summary
                            )
                        )
                    }
                )
            )
        }
}
