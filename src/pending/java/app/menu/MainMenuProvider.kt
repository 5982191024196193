package app.menu

import account.AccountPermissions
import app.image.NavigationHelper
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import config.AppConfig
import menu.MenuItem

object MainMenuProvider : MenuSource {

    /**
     * Login state is re-read and a new list is built on every call, so a role change shows up on
     * the next call. Each id is also passed to buildH5Url, so an id and its url must be changed
     * together.
     */
    override fun getShortcutItems(): ArrayList<MenuItem> {
        // A missing login counts as non-admin, so admin-only entries get visible = false until
        // someone signs in.
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        // With no logged-in user the left side is null, so this holds only if requiredRole() also
        // returns null. With a user it needs an exact role match, since == compares equality and
        // not rank.
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        // Table management (id 4) and more functions (id 23) set neither visible nor useExtraTip.
        // They take MenuItem's defaults and are not gated by isAdmin or hasPermission, unlike the
        // six items above them.
        return arrayListOf(
            // 商品-添加样品
            MenuItem(
                id = 0,
                url = NavigationHelper.buildH5Url(0),
                title = App.application.getString(R.string.pos_sample_product),
                icon = R.drawable.product_icon,
                visible = isAdmin,
                useExtraTip = false
            ),
            // 商品-编辑规格
            MenuItem(
                id = 1,
                url = NavigationHelper.buildH5Url(1),
                title = App.application.getString(R.string.product_edit_specification),
                icon = R.drawable.specification_icon,
                visible = isAdmin,
                useExtraTip = false
            ),
            // 收款账户
            MenuItem(
                id = 2,
                url = NavigationHelper.buildH5Url(2),
                title = App.application.getString(R.string.collection_account),
                icon = R.drawable.collection_account,
                visible = hasPermission,
                useExtraTip = false
            ),
            // 营销活动
            MenuItem(
                id = 3,
                url = NavigationHelper.buildH5Url(3),
                title = App.application.getString(R.string.marketing_activities),
                icon = R.drawable.marketing_activities,
                visible = hasPermission,
                useExtraTip = false
            ),
            // 扫码点餐
            MenuItem(
                id = 21,
                url = NavigationHelper.buildH5Url(21),
                title = App.application.getString(R.string.scan_qr_code_to_order_meals),
                icon = R.drawable.scan_qr_code_to_order_meals,
                visible = hasPermission,
                useExtraTip = false
            ),
            // 微商城
            MenuItem(
                id = 22,
                url = NavigationHelper.buildH5Url(22),
                title = App.application.getString(R.string.micro_store),
                icon = R.drawable.wechat_delivery,
                visible = hasPermission,
                useExtraTip = false
            ),
            // 桌台管理
            MenuItem(
                id = 4,
                url = NavigationHelper.buildH5Url(4),
                title = App.application.getString(R.string.table_management),
                icon = R.drawable.table_management
            ),
            // 更多功能
            MenuItem(
                id = 23,
                url = NavigationHelper.buildH5Url(23),
                title = App.application.getString(R.string.more_function),
                icon = R.drawable.more_function
            ),
        )
    }

    /**
     * Same id and url as shortcut 21. The only addition is the tip text, and the permission is
     * re-read on each call.
     */
    override fun getFooterItem(): MenuItem {
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        return MenuItem(
            id = 21,
            url = NavigationHelper.buildH5Url(21),
            title = App.application.getString(R.string.scan_qr_code_to_order_meals),
            tip = App.application.getString(R.string.scan_qr_code_to_order_meals_info),
            icon = R.drawable.scan_qr_code_to_order_meals,
            visible = hasPermission,
            useExtraTip = false
        )
    }

    /**
     * Same id and url as shortcut 22. Unlike the shortcut, it sets useExtraTip = true and carries
     * the third-party binding tip.
     */
    override fun getMicroStoreItem(): MenuItem {
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        return MenuItem(
            id = 22,
            url = NavigationHelper.buildH5Url(22),
            title = App.application.getString(R.string.micro_store),
            tip = App.application.getString(R.string.binding_to_multiple_third_party),
            useExtraTip = true,
            icon = R.drawable.wechat_delivery,
            visible = hasPermission
        )
    }

    /**
     * Builds section types 1 to 4 in that order. Store settings, order management and others are
     * gated by hasPermission, and the catering group by isAdmin.
     */
    override fun getStoreSections(): ArrayList<MoreFeatureEntity> {
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        val sections = arrayListOf<MoreFeatureEntity>()
        val storeSettings = arrayListOf<MenuItem>()
        storeSettings.add(
            MenuItem(
                id = 9,
                url = NavigationHelper.buildH5Url(9),
                title = App.application.getString(R.string.store_order_code),
                icon = R.drawable.store_order_code,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        storeSettings.add(
            MenuItem(
                id = 10,
                url = NavigationHelper.buildH5Url(10),
                title = App.application.getString(R.string.store_information),
                icon = R.drawable.store_information,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        storeSettings.add(
            MenuItem(
                id = 11,
                url = NavigationHelper.buildH5Url(11),
                title = App.application.getString(R.string.shop_notices),
                icon = R.drawable.shop_notices,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        storeSettings.add(
            MenuItem(
                id = 12,
                url = NavigationHelper.buildH5Url(12),
                title = App.application.getString(R.string.store_beautification),
                icon = R.drawable.store_beautification,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        // Section type 1 groups the store settings ids 9, 10, 11 and 12 in that order.
        sections.add(
            MoreFeatureEntity(
                type = 1,
                title = App.application.getString(R.string.store_settings),
                items = storeSettings
            )
        )

        val cateringSettings = arrayListOf<MenuItem>()
        cateringSettings.add(
            MenuItem(
                id = 7,
                url = NavigationHelper.buildH5Url(7),
                title = App.application.getString(R.string.commodity_management),
                icon = R.drawable.product_icon,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        // Id 20 also appears in getExtraSections under batch_image_transmission. The url comes
        // from the id alone, so both titles open the same H5 url.
        cateringSettings.add(
            MenuItem(
                id = 20,
                url = NavigationHelper.buildH5Url(20),
                title = App.application.getString(R.string.commodity_picture),
                icon = R.drawable.commodity_picture,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 2,
                title = App.application.getString(R.string.catering_settings),
                items = cateringSettings
            )
        )

        val orderManagement = arrayListOf<MenuItem>()
        // Shares the wechat_delivery icon with micro store (id 22), though the id and url differ.
        orderManagement.add(
            MenuItem(
                id = 8,
                url = NavigationHelper.buildH5Url(8),
                title = App.application.getString(R.string.customer_places_an_order),
                icon = R.drawable.wechat_delivery,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        orderManagement.add(
            MenuItem(
                id = 13,
                url = NavigationHelper.buildH5Url(13),
                title = App.application.getString(R.string.store_order_reception),
                icon = R.drawable.store_order_reception,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        // In this group only third-party delivery sets useExtraTip = true.
        orderManagement.add(
            MenuItem(
                id = 14,
                url = NavigationHelper.buildH5Url(14),
                title = App.application.getString(R.string.third_party_delivery),
                icon = R.drawable.third_delivery,
                useExtraTip = true,
                visible = hasPermission
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 3,
                title = App.application.getString(R.string.order_management),
                items = orderManagement
            )
        )

        val otherSections = arrayListOf<MenuItem>()
        otherSections.add(
            MenuItem(
                id = 15,
                url = NavigationHelper.buildH5Url(15),
                title = App.application.getString(R.string.service_validity_period),
                icon = R.drawable.service_validity_period,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        // The "others" group holds a single entry, service validity period (id 15).
        sections.add(
            MoreFeatureEntity(
                type = 4,
                title = App.application.getString(R.string.main_setting_group_others),
                items = otherSections
            )
        )
        return sections
    }

    /**
     * Reuses ids 10, 12, 11, 16, 0, 20 and 3 from the other menus, and adds 37. Store settings
     * here put 12 before 11, the reverse of getStoreSections.
     */
    override fun getExtraSections(): ArrayList<MoreFeatureEntity> {
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        val sections = arrayListOf<MoreFeatureEntity>()
        val storeSettings = arrayListOf<MenuItem>()
        storeSettings.add(
            MenuItem(
                id = 10,
                url = NavigationHelper.buildH5Url(10),
                title = App.application.getString(R.string.store_information),
                icon = R.drawable.store_information,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        storeSettings.add(
            MenuItem(
                id = 12,
                url = NavigationHelper.buildH5Url(12),
                title = App.application.getString(R.string.store_beautification),
                icon = R.drawable.store_beautification,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        storeSettings.add(
            MenuItem(
                id = 11,
                url = NavigationHelper.buildH5Url(11),
                title = App.application.getString(R.string.shop_notices),
                icon = R.drawable.shop_notices,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 1,
                title = App.application.getString(R.string.store_settings),
                items = storeSettings
            )
        )

        val cateringSettings = arrayListOf<MenuItem>()
        cateringSettings.add(
            MenuItem(
                id = 16,
                url = NavigationHelper.buildH5Url(16),
                title = App.application.getString(R.string.menu_product_type),
                icon = R.drawable.menu_product_type,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        cateringSettings.add(
            MenuItem(
                id = 0,
                url = NavigationHelper.buildH5Url(0),
                title = App.application.getString(R.string.pos_sample_product),
                icon = R.drawable.product_icon,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        cateringSettings.add(
            MenuItem(
                id = 20,
                url = NavigationHelper.buildH5Url(20),
                title = App.application.getString(R.string.batch_image_transmission),
                icon = R.drawable.commodity_picture,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 2,
                title = App.application.getString(R.string.catering_settings),
                items = cateringSettings
            )
        )

        val orderManagement = arrayListOf<MenuItem>()
        orderManagement.add(
            MenuItem(
                id = 3,
                url = NavigationHelper.buildH5Url(3),
                title = App.application.getString(R.string.marketing_activities),
                icon = R.drawable.marketing_activities,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        orderManagement.add(
            MenuItem(
                id = 37,
                url = NavigationHelper.buildH5Url(37),
                title = App.application.getString(R.string.pos_pay_type),
                icon = R.drawable.order_pay,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        // Type 3 here is titled payment_and_marketing, while type 3 in getStoreSections is
        // order_management. A type number does not fix a heading across these methods.
        sections.add(
            MoreFeatureEntity(
                type = 3,
                title = App.application.getString(R.string.payment_and_marketing),
                items = orderManagement
            )
        )

        return sections
    }

    /**
     * Produces section types 1, 2, 3 and 5, with no 4. Code keyed on type must not assume a
     * contiguous range.
     */
    override fun getOperationSections(): ArrayList<MoreFeatureEntity> {
        val isAdmin = App.application.loginUserInfo?.isAdmin ?: false
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        val sections = arrayListOf<MoreFeatureEntity>()
        //店铺管理
        val storeSettings = arrayListOf<MenuItem>()
        storeSettings.add(
            MenuItem(
                id = 10,
                url = NavigationHelper.buildH5Url(10),
                title = App.application.getString(R.string.store_information),
                icon = R.drawable.store_information,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        storeSettings.add(
            MenuItem(
                id = 2,
                url = NavigationHelper.buildH5Url(2),
                title = App.application.getString(R.string.collection_account),
                icon = R.drawable.collection_account,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        // Table management again relies on MenuItem's defaults. Its neighbours in this group are
        // gated by hasPermission.
        storeSettings.add(
            MenuItem(
                id = 4,
                url = NavigationHelper.buildH5Url(4),
                title = App.application.getString(R.string.table_management),
                icon = R.drawable.table_management
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 1,
                title = App.application.getString(R.string.store_operations),
                items = storeSettings
            )
        )
        //商品管理
        val cateringSettings = arrayListOf<MenuItem>()
        // Product entries in this group are gated by isAdmin, not by hasPermission.
        cateringSettings.add(
            MenuItem(
                id = 16,
                url = NavigationHelper.buildH5Url(16),
                title = App.application.getString(R.string.menu_product_type),
                icon = R.drawable.menu_product_type,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        cateringSettings.add(
            MenuItem(
                id = 0,
                url = NavigationHelper.buildH5Url(0),
                title = App.application.getString(R.string.pos_sample_product),
                icon = R.drawable.product_icon,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        cateringSettings.add(
            MenuItem(
                id = 1,
                url = NavigationHelper.buildH5Url(1),
                title = App.application.getString(R.string.product_edit_specification),
                icon = R.drawable.specification_icon,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        cateringSettings.add(
            MenuItem(
                id = 17,
                url = NavigationHelper.buildH5Url(17),
                title = App.application.getString(R.string.pos_product_mealset),
                icon = R.drawable.pos_product_mealset,
                visible = isAdmin,
                useExtraTip = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 2,
                title = App.application.getString(R.string.commodity_management),
                items = cateringSettings
            )
        )

        //线上订单
        val onlineOrder = arrayListOf<MenuItem>()
        // Micro store here carries no tip and sets useExtraTip = false, unlike getMicroStoreItem
        // for the same id.
        onlineOrder.add(
            MenuItem(
                id = 22,
                url = NavigationHelper.buildH5Url(22),
                title = App.application.getString(R.string.micro_store),
                icon = R.drawable.wechat_delivery,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 3,
                title = App.application.getString(R.string.online_orders),
                items = onlineOrder
            )
        )

        //会员
        val wechatMember = arrayListOf<MenuItem>()
        wechatMember.add(
            MenuItem(
                id = 39,
                url = NavigationHelper.buildH5Url(39),
                title = App.application.getString(R.string.vip_list),
                icon = R.drawable.vip,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        wechatMember.add(
            MenuItem(
                id = 40,
                url = NavigationHelper.buildH5Url(40),
                title = App.application.getString(R.string.vip_shop_transaction),
                icon = R.drawable.pos_main_vip,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        wechatMember.add(
            MenuItem(
                id = 41,
                url = NavigationHelper.buildH5Url(41),
                title = App.application.getString(R.string.vip_point_setting),
                icon = R.drawable.vip_point_setting,
                visible = hasPermission,
                useExtraTip = false
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 5,
                title = App.application.getString(R.string.pos_main_tab_vip),
                items = wechatMember
            )
        )

        return sections
    }

    /**
     * Report entries build their urls with buildReportH5Url, so their ids are a separate numbering
     * from the buildH5Url ids used elsewhere in this object. Report id 0 and shortcut id 0 are not
     * interchangeable. No report item sets visible, so they all take MenuItem's default, and only
     * the online-pay flag below can drop one.
     */
    override fun getReportSections(): ArrayList<MoreFeatureEntity> {
        val sections = arrayListOf<MoreFeatureEntity>()
        //对账报表
        val reconciliationReport = arrayListOf<MenuItem>()
        reconciliationReport.add(
            MenuItem(
                id = 0,
                url = NavigationHelper.buildReportH5Url(0),
                title = App.application.getString(R.string.reconciliation),
                icon = R.drawable.reconciliation
            )
        )
        reconciliationReport.add(
            MenuItem(
                id = 1,
                url = NavigationHelper.buildReportH5Url(1),
                title = App.application.getString(R.string.meta_analysis),
                icon = R.drawable.meta_analysis
            )
        )
        reconciliationReport.add(
            MenuItem(
                id = 6,
                url = NavigationHelper.buildReportH5Url(6),
                title = App.application.getString(R.string.transaction_details),
                icon = R.drawable.transaction_details
            )
        )
        // The online-pay entry is left out of the list rather than added with visible = false. The
        // reconciliation section therefore holds three or four items depending on the config.
        if (!AppConfig.getInstance().isOnlinePayDisabled()) {
            reconciliationReport.add(
                MenuItem(
                    id = 7,
                    url = NavigationHelper.buildReportH5Url(7),
                    title = App.application.getString(R.string.online_pay),
                    icon = R.drawable.online_pay
                )
            )
        }
        sections.add(
            MoreFeatureEntity(
                type = 1,
                title = App.application.getString(R.string.reconciliation_report),
                items = reconciliationReport
            )
        )
        //商品管理
        val commodityManagement = arrayListOf<MenuItem>()
        commodityManagement.add(
            MenuItem(
                id = 3,
                url = NavigationHelper.buildReportH5Url(3),
                title = App.application.getString(R.string.sales_rankings),
                icon = R.drawable.sales_rankings
            )
        )
        commodityManagement.add(
            MenuItem(
                id = 4,
                url = NavigationHelper.buildReportH5Url(4),
                title = App.application.getString(R.string.time_sales),
                icon = R.drawable.time_sales
            )
        )
        // Id 2 follows 3 and 4. The list keeps insertion order, not id order.
        commodityManagement.add(
            MenuItem(
                id = 2,
                url = NavigationHelper.buildReportH5Url(2),
                title = App.application.getString(R.string.operation_analysis),
                icon = R.drawable.operation_analysis
            )
        )
        commodityManagement.add(
            MenuItem(
                id = 5,
                url = NavigationHelper.buildReportH5Url(5),
                title = App.application.getString(R.string.price_movement),
                icon = R.drawable.price_movement
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 2,
                title = App.application.getString(R.string.commodity_management),
                items = commodityManagement
            )
        )
        //会员分析
        val wechatMember = arrayListOf<MenuItem>()
        // The member analysis group reuses the pos_main_tab_vip string as the item title.
        wechatMember.add(
            MenuItem(
                id = 10,
                url = NavigationHelper.buildReportH5Url(10),
                title = App.application.getString(R.string.pos_main_tab_vip),
                icon = R.drawable.pos_main_vip
            )
        )
        sections.add(
            MoreFeatureEntity(
                type = 3,
                title = App.application.getString(R.string.member_analysis),
                items = wechatMember
            )
        )
        return sections
    }

    /**
     * Only id and url carry data here. Icon 0 names no drawable, since Android resource ids are
     * never 0. Nothing reads login state, so the banner is built the same way for every user.
     */
    override fun getBannerItem(): MenuItem {
        return MenuItem(
            id = 42,
            url = NavigationHelper.buildH5Url(42),
            title = "",
            icon = 0
        )
    }

    /**
     * Both items are gated by hasPermission. Id 18 reuses the collection_account icon, though its
     * id and url differ from collection account (id 2).
     */
    override fun getMarketingItems(): ArrayList<MenuItem> {
        val hasPermission = App.application.loginUserInfo?.userRole == AccountPermissions.requiredRole()
        return arrayListOf(
            // 营销活动
            MenuItem(
                id = 3,
                url = NavigationHelper.buildH5Url(3),
                title = App.application.getString(R.string.marketing_activities),
                icon = R.drawable.marketing_activities,
                visible = hasPermission,
                useExtraTip = false
            ),

            MenuItem(
                id = 18,
                url = NavigationHelper.buildH5Url(18),
                title = App.application.getString(R.string.surrounding_sms),
                icon = R.drawable.collection_account,
                visible = hasPermission,
                useExtraTip = false
            )
        )
    }
}
