/*
 * Builds the menu entries for the app's home and feature screens as MenuItem2 lists, single items
 * and MoreFeatureEntity groups; each method creates new objects on every call and the object keeps
 * no state between calls. Items are gated in one of two ways: by the logged-in user's isAdmin
 * flag, or by an exact equality between the user's role and AccountPermissions.getAdminRole().
 * Some items use neither gate and keep MenuItem2's defaults. Most urls come from
 * NavigationHelper.getH5Url keyed by the item id, and report entries use getReportPageUrl instead.
 * The report groups also read AppConfig to decide whether the online-pay entry is included.
 */
package app.menu

import permission.AccountPermissions
import app.image.NavigationHelper
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import config.AppConfig
import menu.MenuItem2

/**
 * A Kotlin object, so every caller of MenuSource through this provider shares one instance. It has
 * no fields, so each result depends only on the login info, string resources and config read
 * during that call.
 */
object MainMenuProvider : MenuSource {

    /**
     * Login state is re-read and a new list is built on every call, so a role change shows up on
     * the next call. Each id is also passed to getH5Url, so an id and its url must be changed
     * together.
     */
    override fun getShortcutItems(): ArrayList<MenuItem2> {
        // A missing login counts as non-admin, so admin-only entries get isPermitted = false until
        // someone signs in.
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        // With no logged-in user the left side is null, so this holds only if getAdminRole() also
        // returns null. With a user it needs an exact role match, since == compares equality and
        // not rank.
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        // Table management (id 4) and more functions (id 23) set neither isPermitted nor isPro.
        // They take MenuItem2's defaults and are not gated by isAdmin or hasPermission, unlike the
        // six items above them.
        return arrayListOf(
            // 商品-添加样品
            MenuItem2(
                id = 0,
                url = NavigationHelper.getH5Url(0),
                title = App.application.getString(R.string.pos_sample_product),
                iconRes = R.drawable.product_icon,
                isPermitted = isAdmin,
                isPro = false
            ),
            // 商品-编辑规格
            MenuItem2(
                id = 1,
                url = NavigationHelper.getH5Url(1),
                title = App.application.getString(R.string.product_edit_specification),
                iconRes = R.drawable.specification_icon,
                isPermitted = isAdmin,
                isPro = false
            ),
            // 收款账户
            MenuItem2(
                id = 2,
                url = NavigationHelper.getH5Url(2),
                title = App.application.getString(R.string.collection_account),
                iconRes = R.drawable.collection_account,
                isPermitted = hasPermission,
                isPro = false
            ),
            // 营销活动
            MenuItem2(
                id = 3,
                url = NavigationHelper.getH5Url(3),
                title = App.application.getString(R.string.marketing_activities),
                iconRes = R.drawable.marketing_activities,
                isPermitted = hasPermission,
                isPro = false
            ),
            // 扫码点餐
            MenuItem2(
                id = 21,
                url = NavigationHelper.getH5Url(21),
                title = App.application.getString(R.string.scan_qr_code_to_order_meals),
                iconRes = R.drawable.scan_qr_code_to_order_meals,
                isPermitted = hasPermission,
                isPro = false
            ),
            // 微商城
            MenuItem2(
                id = 22,
                url = NavigationHelper.getH5Url(22),
                title = App.application.getString(R.string.micro_store),
                iconRes = R.drawable.wechat_delivery,
                isPermitted = hasPermission,
                isPro = false
            ),
            // 桌台管理
            MenuItem2(
                id = 4,
                url = NavigationHelper.getH5Url(4),
                title = App.application.getString(R.string.table_management),
                iconRes = R.drawable.table_management
            ),
            // 更多功能
            MenuItem2(
                id = 23,
                url = NavigationHelper.getH5Url(23),
                title = App.application.getString(R.string.more_function),
                iconRes = R.drawable.more_function
            ),
        )
    }

    /**
     * Repeats shortcut 21 (same id, url, title, icon and gate) and adds a description string. Only
     * the role check is read here, so isAdmin plays no part in whether the footer is permitted.
     */
    override fun getFooterItem(): MenuItem2 {
        // A user whose isAdmin is true but whose userRole differs from getAdminRole() gets false
        // here. The admin-only shortcuts would still be permitted for that user.
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        // The id and the getH5Url argument are both 21. They must stay paired the same way as in
        // the shortcut list, or the footer opens a different page from its shortcut twin.
        return MenuItem2(
            id = 21,
            url = NavigationHelper.getH5Url(21),
            title = App.application.getString(R.string.scan_qr_code_to_order_meals),
            description = App.application.getString(R.string.scan_qr_code_to_order_meals_info),
            iconRes = R.drawable.scan_qr_code_to_order_meals,
            isPermitted = hasPermission,
            isPro = false
        )
    }

    /**
     * Same id and url as shortcut 22. Unlike the shortcut, it sets isPro = true and carries
     * the third-party binding tip.
     */
    override fun getMicroStoreItem(): MenuItem2 {
        // Computed on each call rather than cached, so a sign-in or role change is reflected on
        // the next call, as with the other methods.
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        // Named arguments let isPro and isPermitted appear in a different order from the shortcut
        // items without changing the result.
        return MenuItem2(
            id = 22,
            url = NavigationHelper.getH5Url(22),
            title = App.application.getString(R.string.micro_store),
            description = App.application.getString(R.string.binding_to_multiple_third_party),
            isPro = true,
            iconRes = R.drawable.wechat_delivery,
            isPermitted = hasPermission
        )
    }

    /**
     * Returns four groups with section ids 1 to 4: store settings (4 items), catering settings
     * (2), order management (3) and others (1), ten items in all. The catering group is gated by
     * isAdmin; every other item here is gated by the role check.
     */
    override fun getStoreSections(): ArrayList<MoreFeatureEntity> {
        // Read here even though only the catering group uses it. With no logged-in user it is
        // false, so both catering items come back with isPermitted = false.
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        // Groups are appended in a fixed order, so the returned list order is store, catering,
        // order, others, matching section ids 1, 2, 3, 4.
        val sections = arrayListOf<MoreFeatureEntity>()
        val storeSettings = arrayListOf<MenuItem2>()
        // The store items go in as ids 9, 10, 11, 12. getExtraSections builds the same group
        // without 9 and with 12 placed before 11.
        storeSettings.add(
            MenuItem2(
                id = 9,
                url = NavigationHelper.getH5Url(9),
                title = App.application.getString(R.string.store_order_code),
                iconRes = R.drawable.store_order_code,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        storeSettings.add(
            MenuItem2(
                id = 10,
                url = NavigationHelper.getH5Url(10),
                title = App.application.getString(R.string.store_information),
                iconRes = R.drawable.store_information,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        storeSettings.add(
            MenuItem2(
                id = 11,
                url = NavigationHelper.getH5Url(11),
                title = App.application.getString(R.string.shop_notices),
                iconRes = R.drawable.shop_notices,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        storeSettings.add(
            MenuItem2(
                id = 12,
                url = NavigationHelper.getH5Url(12),
                title = App.application.getString(R.string.store_beautification),
                iconRes = R.drawable.store_beautification,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Section ids are a numbering separate from item ids. Section 1 and item id 1 (edit
        // specification) have nothing to do with each other.
        sections.add(
            MoreFeatureEntity(
                id = 1,
                name = App.application.getString(R.string.store_settings),
                mainTopMenuEntities = storeSettings
            )
        )

        // Catering settings holds ids 7 and 20, both gated by isAdmin rather than by role, unlike
        // the rest of this method.
        val cateringSettings = arrayListOf<MenuItem2>()
        cateringSettings.add(
            MenuItem2(
                id = 7,
                url = NavigationHelper.getH5Url(7),
                title = App.application.getString(R.string.commodity_management),
                iconRes = R.drawable.product_icon,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        // Id 20 and getH5Url(20) appear again in getExtraSections, but there with the
        // batch_image_transmission title. Both entries open the same url under different labels.
        cateringSettings.add(
            MenuItem2(
                id = 20,
                url = NavigationHelper.getH5Url(20),
                title = App.application.getString(R.string.commodity_picture),
                iconRes = R.drawable.commodity_picture,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        // Section 2 is added only after its two items, so it is never empty.
        sections.add(
            MoreFeatureEntity(
                id = 2,
                name = App.application.getString(R.string.catering_settings),
                mainTopMenuEntities = cateringSettings
            )
        )

        // Order management holds ids 8, 13 and 14, in that order, all gated by the role check.
        val orderManagement = arrayListOf<MenuItem2>()
        // Shares the wechat_delivery icon with the micro store item (id 22), but has its own id
        // and url, so the two lead to different pages.
        orderManagement.add(
            MenuItem2(
                id = 8,
                url = NavigationHelper.getH5Url(8),
                title = App.application.getString(R.string.customer_places_an_order),
                iconRes = R.drawable.wechat_delivery,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        orderManagement.add(
            MenuItem2(
                id = 13,
                url = NavigationHelper.getH5Url(13),
                title = App.application.getString(R.string.store_order_reception),
                iconRes = R.drawable.store_order_reception,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // In this group only third-party delivery sets isPro = true.
        orderManagement.add(
            MenuItem2(
                id = 14,
                url = NavigationHelper.getH5Url(14),
                title = App.application.getString(R.string.third_party_delivery),
                iconRes = R.drawable.third_delivery,
                isPro = true,
                isPermitted = hasPermission
            )
        )
        // The group named order_management gets section id 3. getExtraSections also uses section
        // id 3, but for the payment and marketing group.
        sections.add(
            MoreFeatureEntity(
                id = 3,
                name = App.application.getString(R.string.order_management),
                mainTopMenuEntities = orderManagement
            )
        )

        // Holds a single item, id 15, so section 4 always has exactly one entry.
        val otherSections = arrayListOf<MenuItem2>()
        otherSections.add(
            MenuItem2(
                id = 15,
                url = NavigationHelper.getH5Url(15),
                title = App.application.getString(R.string.service_validity_period),
                iconRes = R.drawable.service_validity_period,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Section id 4 exists only in this method. getExtraSections stops at 3, and
        // getOperationSections skips from 3 to 5.
        sections.add(
            MoreFeatureEntity(
                id = 4,
                name = App.application.getString(R.string.main_setting_group_others),
                mainTopMenuEntities = otherSections
            )
        )
        // Always four sections, each with at least one item. No branch in this method can drop an
        // entry.
        return sections
    }

    /**
     * Returns three groups with section ids 1 to 3: store settings (ids 10, 12, 11), catering
     * settings (ids 16, 0, 20) and payment and marketing (ids 3, 37). Catering items are gated by
     * isAdmin and the rest by the role check.
     */
    override fun getExtraSections(): ArrayList<MoreFeatureEntity> {
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        val sections = arrayListOf<MoreFeatureEntity>()
        // Reuses the store_settings title from getStoreSections but omits id 9.
        val storeSettings = arrayListOf<MenuItem2>()
        storeSettings.add(
            MenuItem2(
                id = 10,
                url = NavigationHelper.getH5Url(10),
                title = App.application.getString(R.string.store_information),
                iconRes = R.drawable.store_information,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        storeSettings.add(
            MenuItem2(
                id = 12,
                url = NavigationHelper.getH5Url(12),
                title = App.application.getString(R.string.store_beautification),
                iconRes = R.drawable.store_beautification,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Id 11 comes after 12 here, the reverse of getStoreSections.
        storeSettings.add(
            MenuItem2(
                id = 11,
                url = NavigationHelper.getH5Url(11),
                title = App.application.getString(R.string.shop_notices),
                iconRes = R.drawable.shop_notices,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                id = 1,
                name = App.application.getString(R.string.store_settings),
                mainTopMenuEntities = storeSettings
            )
        )

        // All three items are gated by isAdmin, so without a login user none of them is permitted.
        val cateringSettings = arrayListOf<MenuItem2>()
        cateringSettings.add(
            MenuItem2(
                id = 16,
                url = NavigationHelper.getH5Url(16),
                title = App.application.getString(R.string.menu_product_type),
                iconRes = R.drawable.menu_product_type,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        // Same id, url, title and icon as shortcut 0. The isAdmin gate matches that shortcut, so
        // both entries are permitted or blocked together.
        cateringSettings.add(
            MenuItem2(
                id = 0,
                url = NavigationHelper.getH5Url(0),
                title = App.application.getString(R.string.pos_sample_product),
                iconRes = R.drawable.product_icon,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        // Same id 20 as in getStoreSections, but titled batch_image_transmission. Changing the url
        // for id 20 affects both entries.
        cateringSettings.add(
            MenuItem2(
                id = 20,
                url = NavigationHelper.getH5Url(20),
                title = App.application.getString(R.string.batch_image_transmission),
                iconRes = R.drawable.commodity_picture,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                id = 2,
                name = App.application.getString(R.string.catering_settings),
                mainTopMenuEntities = cateringSettings
            )
        )

        // Despite the variable name, this group holds marketing activities (id 3) and payment type
        // (id 37). It is titled with payment_and_marketing.
        val orderManagement = arrayListOf<MenuItem2>()
        orderManagement.add(
            MenuItem2(
                id = 3,
                url = NavigationHelper.getH5Url(3),
                title = App.application.getString(R.string.marketing_activities),
                iconRes = R.drawable.marketing_activities,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Id 37 appears only in this method, gated by the role check.
        orderManagement.add(
            MenuItem2(
                id = 37,
                url = NavigationHelper.getH5Url(37),
                title = App.application.getString(R.string.pos_pay_type),
                iconRes = R.drawable.order_pay,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Section id 3 here names a different group than section 3 in getStoreSections, so a
        // section id alone does not identify a group across methods.
        sections.add(
            MoreFeatureEntity(
                id = 3,
                name = App.application.getString(R.string.payment_and_marketing),
                mainTopMenuEntities = orderManagement
            )
        )

        // Always three non-empty sections; nothing in this method is conditional.
        return sections
    }

    /**
     * Returns four groups with section ids 1, 2, 3 and 5; id 4 is not used. They are store
     * operations (ids 10, 2, 4), commodity management (ids 16, 0, 1, 17), online orders (id 22)
     * and members (ids 39, 40, 41), eleven items in all.
     */
    override fun getOperationSections(): ArrayList<MoreFeatureEntity> {
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        // The sections list is filled in display order: 1, 2, 3, 5.
        val sections = arrayListOf<MoreFeatureEntity>()
        //店铺管理
        val storeSettings = arrayListOf<MenuItem2>()
        // Store information (id 10) is gated by role here, as it is in the other section methods.
        storeSettings.add(
            MenuItem2(
                id = 10,
                url = NavigationHelper.getH5Url(10),
                title = App.application.getString(R.string.store_information),
                iconRes = R.drawable.store_information,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Collection account (id 2) matches shortcut 2 in id, url, title, icon and gate.
        storeSettings.add(
            MenuItem2(
                id = 2,
                url = NavigationHelper.getH5Url(2),
                title = App.application.getString(R.string.collection_account),
                iconRes = R.drawable.collection_account,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Table management again relies on MenuItem2's defaults. Its neighbours in this group are
        // gated by hasPermission.
        storeSettings.add(
            MenuItem2(
                id = 4,
                url = NavigationHelper.getH5Url(4),
                title = App.application.getString(R.string.table_management),
                iconRes = R.drawable.table_management
            )
        )
        // Titled store_operations rather than store_settings, although the section id is 1, as in
        // the other two section methods.
        sections.add(
            MoreFeatureEntity(
                id = 1,
                name = App.application.getString(R.string.store_operations),
                mainTopMenuEntities = storeSettings
            )
        )
        //商品管理
        val cateringSettings = arrayListOf<MenuItem2>()
        // All four commodity items are gated by isAdmin. Ids 0 and 1 are the same entries as the
        // first two shortcuts.
        cateringSettings.add(
            MenuItem2(
                id = 16,
                url = NavigationHelper.getH5Url(16),
                title = App.application.getString(R.string.menu_product_type),
                iconRes = R.drawable.menu_product_type,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        cateringSettings.add(
            MenuItem2(
                id = 0,
                url = NavigationHelper.getH5Url(0),
                title = App.application.getString(R.string.pos_sample_product),
                iconRes = R.drawable.product_icon,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        cateringSettings.add(
            MenuItem2(
                id = 1,
                url = NavigationHelper.getH5Url(1),
                title = App.application.getString(R.string.product_edit_specification),
                iconRes = R.drawable.specification_icon,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        // Id 17 (meal set) appears only in this method.
        cateringSettings.add(
            MenuItem2(
                id = 17,
                url = NavigationHelper.getH5Url(17),
                title = App.application.getString(R.string.pos_product_mealset),
                iconRes = R.drawable.pos_product_mealset,
                isPermitted = isAdmin,
                isPro = false
            )
        )
        // Titled commodity_management, the same string as report section 2, but these items use
        // getH5Url and not report urls.
        sections.add(
            MoreFeatureEntity(
                id = 2,
                name = App.application.getString(R.string.commodity_management),
                mainTopMenuEntities = cateringSettings
            )
        )

        //线上订单
        val onlineOrder = arrayListOf<MenuItem2>()
        // Micro store here carries no tip and sets isPro = false, unlike getMicroStoreItem
        // for the same id.
        onlineOrder.add(
            MenuItem2(
                id = 22,
                url = NavigationHelper.getH5Url(22),
                title = App.application.getString(R.string.micro_store),
                iconRes = R.drawable.wechat_delivery,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Online orders holds only the micro store entry.
        sections.add(
            MoreFeatureEntity(
                id = 3,
                name = App.application.getString(R.string.online_orders),
                mainTopMenuEntities = onlineOrder
            )
        )

        //会员
        val wechatMember = arrayListOf<MenuItem2>()
        // Member items ids 39, 40 and 41 all use the role check. These ids are H5 ids, distinct
        // from report id 10 in the member analysis group.
        wechatMember.add(
            MenuItem2(
                id = 39,
                url = NavigationHelper.getH5Url(39),
                title = App.application.getString(R.string.vip_list),
                iconRes = R.drawable.vip,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        wechatMember.add(
            MenuItem2(
                id = 40,
                url = NavigationHelper.getH5Url(40),
                title = App.application.getString(R.string.vip_shop_transaction),
                iconRes = R.drawable.pos_main_vip,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        wechatMember.add(
            MenuItem2(
                id = 41,
                url = NavigationHelper.getH5Url(41),
                title = App.application.getString(R.string.vip_point_setting),
                iconRes = R.drawable.vip_point_setting,
                isPermitted = hasPermission,
                isPro = false
            )
        )
        // Section id 5 follows section 3 directly. A lookup for section 4 in this result finds
        // nothing.
        sections.add(
            MoreFeatureEntity(
                id = 5,
                name = App.application.getString(R.string.pos_main_tab_vip),
                mainTopMenuEntities = wechatMember
            )
        )

        // Always four non-empty sections.
        return sections
    }

    /**
     * Report entries build their urls with getReportPageUrl, so their ids are a separate numbering
     * from the getH5Url ids used elsewhere in this object. Report id 0 and shortcut id 0 are not
     * interchangeable. No report item sets isPermitted, so they all take MenuItem2's default, and only
     * the online-pay flag below can drop one.
     */
    override fun getReportSections(): ArrayList<MoreFeatureEntity> {
        // Reads no login state, so the result is the same for every user. Only AppConfig can
        // change it, via the online-pay entry.
        val sections = arrayListOf<MoreFeatureEntity>()
        //对账报表
        val reconciliationReport = arrayListOf<MenuItem2>()
        // Report ids in this group are 0, 1, 6 and optionally 7, in that order, all passed to
        // getReportPageUrl.
        reconciliationReport.add(
            MenuItem2(
                id = 0,
                url = NavigationHelper.getReportPageUrl(0),
                title = App.application.getString(R.string.reconciliation),
                iconRes = R.drawable.reconciliation
            )
        )
        reconciliationReport.add(
            MenuItem2(
                id = 1,
                url = NavigationHelper.getReportPageUrl(1),
                title = App.application.getString(R.string.meta_analysis),
                iconRes = R.drawable.meta_analysis
            )
        )
        // Id 6 is added before the conditional id 7. When online pay is enabled, the group order
        // is 0, 1, 6, 7.
        reconciliationReport.add(
            MenuItem2(
                id = 6,
                url = NavigationHelper.getReportPageUrl(6),
                title = App.application.getString(R.string.transaction_details),
                iconRes = R.drawable.transaction_details
            )
        )
        // The online-pay entry is left out of the list rather than added with isPermitted = false. The
        // reconciliation section therefore holds three or four items depending on the config.
        if (!AppConfig.getInstance().isOnlinePayDisabled()) {
            // isOnlinePayDisabled() is evaluated on every call, so a config change shows up the
            // next time the sections are built.
            reconciliationReport.add(
                MenuItem2(
                    id = 7,
                    url = NavigationHelper.getReportPageUrl(7),
                    title = App.application.getString(R.string.online_pay),
                    iconRes = R.drawable.online_pay
                )
            )
        }
        // The reconciliation section is added even when online pay is off, since it still holds
        // three items.
        sections.add(
            MoreFeatureEntity(
                id = 1,
                name = App.application.getString(R.string.reconciliation_report),
                mainTopMenuEntities = reconciliationReport
            )
        )
        //商品管理
        val commodityManagement = arrayListOf<MenuItem2>()
        // Items are added as ids 3, 4, 2, 5, not in ascending order. The list keeps this insertion
        // order.
        commodityManagement.add(
            MenuItem2(
                id = 3,
                url = NavigationHelper.getReportPageUrl(3),
                title = App.application.getString(R.string.sales_rankings),
                iconRes = R.drawable.sales_rankings
            )
        )
        commodityManagement.add(
            MenuItem2(
                id = 4,
                url = NavigationHelper.getReportPageUrl(4),
                title = App.application.getString(R.string.time_sales),
                iconRes = R.drawable.time_sales
            )
        )
        commodityManagement.add(
            MenuItem2(
                id = 2,
                url = NavigationHelper.getReportPageUrl(2),
                title = App.application.getString(R.string.operation_analysis),
                iconRes = R.drawable.operation_analysis
            )
        )
        commodityManagement.add(
            MenuItem2(
                id = 5,
                url = NavigationHelper.getReportPageUrl(5),
                title = App.application.getString(R.string.price_movement),
                iconRes = R.drawable.price_movement
            )
        )
        sections.add(
            MoreFeatureEntity(
                id = 2,
                name = App.application.getString(R.string.commodity_management),
                mainTopMenuEntities = commodityManagement
            )
        )
        //会员分析
        val wechatMember = arrayListOf<MenuItem2>()
        // Report id 10 reuses the pos_main_tab_vip string, which also titles the member section in
        // getOperationSections.
        wechatMember.add(
            MenuItem2(
                id = 10,
                url = NavigationHelper.getReportPageUrl(10),
                title = App.application.getString(R.string.pos_main_tab_vip),
                iconRes = R.drawable.pos_main_vip
            )
        )
        // Member analysis is section 3 with a single item.
        sections.add(
            MoreFeatureEntity(
                id = 3,
                name = App.application.getString(R.string.member_analysis),
                mainTopMenuEntities = wechatMember
            )
        )
        // Always three sections; only the first varies in size.
        return sections
    }

    /**
     * Id 42 with an empty title and iconRes 0 instead of a drawable from R. No permission flags
     * are set and no login state is read, so the result is the same for every user.
     */
    override fun getBannerItem(): MenuItem2 {
        return MenuItem2(
            id = 42,
            url = NavigationHelper.getH5Url(42),
            title = "",
            iconRes = 0
        )
    }

    /**
     * Two items, ids 3 and 18, both gated by the role check. Id 3 matches the shortcut and
     * extra-section marketing entries.
     */
    override fun getMarketingItems(): ArrayList<MenuItem2> {
        // Read once per call and shared by both items, so they are always permitted or blocked
        // together.
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        return arrayListOf(
            // 营销活动
            MenuItem2(
                id = 3,
                url = NavigationHelper.getH5Url(3),
                title = App.application.getString(R.string.marketing_activities),
                iconRes = R.drawable.marketing_activities,
                isPermitted = hasPermission,
                isPro = false
            ),

            MenuItem2(
                id = 18,
                url = NavigationHelper.getH5Url(18),
                title = App.application.getString(R.string.surrounding_sms),
                iconRes = R.drawable.collection_account,
                isPermitted = hasPermission,
                isPro = false
            )
        )
    }
}
