/*
 * Holds server and front-end addresses as static fields that are filled once while the class
 * initializes. getEnvironmentCode() writes the front-end addresses and returns an environment
 * code, which is kept in environmentType. A static block then switches on that code to pick the
 * base hosts, such as onlineUrl, channelUrl2Raw, userUrl2Raw, walletUrl2 and backendUrl, and the
 * endpoint fields below append fixed paths to those bases. Java runs static initializers in source
 * order, so every derived field must stay below the assignments of the bases it reads. As written
 * the code is always 2, which takes the default branch.
 */
package app.config2;

import app.server.ServerConfig;

public class ApiConfig extends ServerConfig {

    /**
     * Declared with the same value that the second static block assigns for codes other than 4, 5
     * and 9. That block overwrites it during class initialization in every case.
     */
    public static String mnsEndpoint = "http://ACCOUNT_ID.mns.cn-hangzhou.aliyuncs.com/";

    /**
     * These fields start empty and are filled by getEnvironmentCode(). Their initializers sit
     * above environmentType, so they run first and the method's values survive. If they were
     * placed below the calls to getEnvironmentCode(), they would reset to empty before
     * productListPageUrl and the order-menu and login endpoints are built.
     */
    public static String appInternalOldUrl = "";
    public static String appInternalUrl = "";
    public static String reportClientUrl = "";
    /**
     * 电子菜单
     */
    public static String orderMenuUrl = "";
    public static String qrcodeLoginUrl = "";

    /**
     * Label written by getEnvironmentCode() together with the front-end addresses. The branch
     * choices below use the returned number, not this label.
     */
    public static String environment = "";

    /**
     * 设置前端相关地址，并返回当前环境编号
     */
    static public int getEnvironmentCode() {
        // Every call writes the same label and five front-end addresses and returns 2. The two
        // calls made during initialization, one for environmentType and one in the switch,
        // therefore leave the same state. Code 2 has no case of its own, so it selects the default
        // branch and the first alternative of every image and storage conditional below.
        environment = "pro";
        appInternalOldUrl = "https://app-internal-old.posvendor.example";
        appInternalUrl = "https://app-internal.posvendor.example";
        reportClientUrl = "https://report-client.posvendor-cn.example/#/";
        orderMenuUrl = "https://order.posvendor.example/";    // 电子菜单
        qrcodeLoginUrl = "http://qrcode-login.qr-login.example/";
        return 2;
    }

    /**
     * These are candidate values for backendUrl. The switch uses hotpatchSingaporeUrl for codes 4,
     * 5 and 9, hotpatchPreUrl for 3 and 6, and hotpatchUrl2 in the default branch, while codes 8,
     * 10, 11 and 12 set literal hosts.
     */
    private static final String hotpatchSingaporeUrl = "http://hotpatch-singapore.posvendor-cn.example";
    private static final String hotpatchPreUrl = "http://hotpatch-pre-slb.posvendor-cn.example";
    private static final String hotpatchUrl2 = "http://hotpatch.posvendor-cn.example";

    /**
     * 图片cdn接口
     */
    public static String cdnImageUrl2;

    /**
     * 渠道相关接口
     */
    private static String channelUrl2Raw;

    /**
     * 在线接口
     */
    public static String onlineUrl;

    /**
     * Base of the chain login and auth endpoints. It stays null until the switch runs, and every
     * branch assigns it a value that ends in a slash.
     */
    public static String chainChannelUrl;

    /**
     * 用户相关接口
     */
    private static String userUrl2Raw = "";

    /**
     * Base of every mall, message, vip, points, search and update path below. It starts empty and
     * every branch replaces it; with the default branch it becomes hotpatchUrl2, so mallIndexUrl
     * reads as hotpatchUrl2 followed by /mall/index.
     */
    public static String backendUrl = "";

    /**
     * These four labels change together per branch: codes 3 and 6 use the bare names, 4, 5 and 9
     * add -ABROAD, and 8, 10, 11, 12 and the default add -PROD.
     */
    public static String onlineSyncType;
    public static String loginType;
    public static String syncType;
    public static String orderType;

    /**
     * Every branch sets it with a trailing slash. Codes 3 and 6 pick the pre wallet host, and all
     * other codes share one wallet host.
     */
    public static String walletUrl2;

    /**
     * Assigned only in the branches for codes 3, 5 and 6. For any other code, including the
     * current 2, it stays null.
     */
    public static String serverHost;

    /** The environment code the addresses above are chosen by. */
    public static final int environmentType = getEnvironmentCode();

    static {
        // Each branch writes the base hosts for one code. A field that a branch does not assign
        // keeps its earlier value: null, or the empty string for userUrl2Raw and backendUrl. No
        // case matches 2, so the default branch applies.
        switch (getEnvironmentCode()) {
            // Codes 3 and 6 share the pre hosts and differ only in serverHost and userUrl2Raw.
            case 3:
                // retailInterfaceHost is not declared in this class and is reached through
                // ServerConfig, as are walletUrl in code 11 and taUrl further down. The switch
                // overwrites whatever ServerConfig left in it.
                retailInterfaceHost = "http://pos-pre-slb.posvendor.example";
                /*cdn*/
                cdnImageUrl2 = "http://posvendor-cdn-image.oss.example/";
                /*渠道类*/
                channelUrl2Raw = "http://pos-pre-channel.posvendor.example";
                onlineUrl = "https://pos-pre-interface.posvendor.example/";
                chainChannelUrl = "https://pos-pre-channel.posvendor.example/";
                userUrl2Raw = "http://pre-user.posvendor.example";
                serverHost = "http://order.abroad-order.example/";
                backendUrl = hotpatchPreUrl;
                onlineSyncType = "ONLINE-SYNC";
                loginType = "LOGIN";
                syncType = "SYNC";
                orderType = "ORDER";
                walletUrl2 = "http://pos-pre-wallet.posvendor.example/";
                break;
            // Codes 4, 5 and 9 share the overseas hosts. Code 4 has its own onlineUrl, only code 5
            // sets serverHost, and code 9 uses the same userUrl2Raw as the default branch.
            case 4:
                retailInterfaceHost = "singapore.posvendor.example";
                cdnImageUrl2 = "http://posvendor-singapore-cdn-image.oss.example/";
                channelUrl2Raw = "http://channel.abroad-order.example/";
                onlineUrl = "https://online.abroad-pos.example/";
                chainChannelUrl = "http://channel.abroad-order.example/";
                userUrl2Raw = "http://user.abroad-pos.example";
                backendUrl = hotpatchSingaporeUrl;
                onlineSyncType = "ONLINE-SYNC-ABROAD";
                loginType = "LOGIN-ABROAD";
                syncType = "SYNC-ABROAD";
                orderType = "ORDER-ABROAD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
            case 5:
                retailInterfaceHost = "singapore.posvendor.example";
                serverHost = "http://order.abroad-order.example/";
                cdnImageUrl2 = "http://posvendor-singapore-cdn-image.oss.example/";
                channelUrl2Raw = "http://channel.abroad-order.example/";
                onlineUrl = "https://interface.abroad-pos.example/";
                chainChannelUrl = "http://channel.abroad-order.example/";
                userUrl2Raw = "http://user.abroad-pos.example";
                backendUrl = hotpatchSingaporeUrl;
                onlineSyncType = "ONLINE-SYNC-ABROAD";
                loginType = "LOGIN-ABROAD";
                syncType = "SYNC-ABROAD";
                orderType = "ORDER-ABROAD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
            case 6:
                retailInterfaceHost = "http://pos-pre-slb.posvendor.example";
                serverHost = "http://pos-pre-abroad.posvendor.example/";
                /*cdn*/
                cdnImageUrl2 = "http://posvendor-cdn-image.oss.example/";
                /*渠道类*/
                channelUrl2Raw = "http://pos-pre-channel.posvendor.example";
                onlineUrl = "https://pos-pre-interface.posvendor.example/";
                chainChannelUrl = "https://pos-pre-channel.posvendor.example/";
                userUrl2Raw = "http://user.posvendor.example";
                backendUrl = hotpatchPreUrl;
                onlineSyncType = "ONLINE-SYNC";
                loginType = "LOGIN";
                syncType = "SYNC";
                orderType = "ORDER";
                walletUrl2 = "http://pos-pre-wallet.posvendor.example/";
                break;
            // Codes 8, 10/12 and 11 each bring their own retail, online, channel and backend
            // hosts. They share the default branch's chainChannelUrl and userUrl2Raw and the -PROD
            // labels.
            case 8:
                retailInterfaceHost = "interface-retail.partner-one.example";
                onlineUrl = "https://online.partner-one.example/";
                chainChannelUrl = "https://channel.posvendor.example/";
                /*cdn*/
                cdnImageUrl2 = "http://posvendor-cdn-image.oss.example/";
                channelUrl2Raw = "http://channel.partner-one.example";
                backendUrl = "http://hotpatch.partner-one.example";
                userUrl2Raw = "http://user.posvendor.example";
                onlineSyncType = "ONLINE-SYNC-PROD";
                loginType = "LOGIN-PROD";
                syncType = "SYNC-PROD";
                orderType = "ORDER-PROD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
            case 9:
                retailInterfaceHost = "singapore.posvendor.example";
                cdnImageUrl2 = "http://posvendor-singapore-cdn-image.oss.example/";
                channelUrl2Raw = "http://channel.abroad-order.example/";
                onlineUrl = "https://interface.abroad-pos.example/";
                chainChannelUrl = "http://channel.abroad-order.example/";
                userUrl2Raw = "http://user.posvendor.example";
                backendUrl = hotpatchSingaporeUrl;
                onlineSyncType = "ONLINE-SYNC-ABROAD";
                loginType = "LOGIN-ABROAD";
                syncType = "SYNC-ABROAD";
                orderType = "ORDER-ABROAD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
            // Both labels fall into one branch, so codes 10 and 12 get identical values.
            case 10:
            case 12:
                retailInterfaceHost = "interface-retail.partner-two.example";
                onlineUrl = "https://online.partner-two.example/";
                chainChannelUrl = "https://channel.posvendor.example/";
                /*cdn*/
                cdnImageUrl2 = "http://posvendor-cdn-image.oss.example/";
                backendUrl = "http://hotpatch.partner-two.example";
                /*渠道类*/
                channelUrl2Raw = "http://channel.partner-two.example";
                userUrl2Raw = "http://user.posvendor.example";
                onlineSyncType = "ONLINE-SYNC-PROD";
                loginType = "LOGIN-PROD";
                syncType = "SYNC-PROD";
                orderType = "ORDER-PROD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
            // This is the only branch that also assigns the inherited walletUrl, in addition to
            // walletUrl2.
            case 11:
                retailInterfaceHost = "interface-retail.partner-three.example";
                walletUrl = "https://wallet.partner-three.example/";
                channelUrl2Raw = "http://channel.partner-three.example";
                onlineUrl = "http://online.partner-three.example/";
                chainChannelUrl = "https://channel.posvendor.example/";
                userUrl2Raw = "http://user.posvendor.example";
                backendUrl = "http://hotpatch.partner-three.example";
                onlineSyncType = "ONLINE-SYNC-PROD";
                loginType = "LOGIN-PROD";
                syncType = "SYNC-PROD";
                orderType = "ORDER-PROD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
            // Handles 2, the code getEnvironmentCode() returns, and any other code without a case
            // of its own.
            default:
                retailInterfaceHost = "interface-retail.posvendor.example";
                /*cdn*/
                cdnImageUrl2 = "http://posvendor-cdn-image.oss.example/";
                /*渠道类*/
                channelUrl2Raw = "http://channel.posvendor.example";
                onlineUrl = "https://online.posvendor.example/";
                chainChannelUrl = "https://channel.posvendor.example/";
                userUrl2Raw = "http://user.posvendor.example";
                backendUrl = hotpatchUrl2;
                onlineSyncType = "ONLINE-SYNC-PROD";
                loginType = "LOGIN-PROD";
                syncType = "SYNC-PROD";
                orderType = "ORDER-PROD";
                walletUrl2 = "https://wallet.posvendor.example/";
                break;
        }
    }

    /**
     * Read after the switch, so userUrl2Raw already holds the branch's host instead of its empty
     * initial value. A declaration moved above the switch would see that empty string.
     */
    public static final String employeeDeleteUrl = userUrl2Raw + "/lqkinterface/employee/delete/";//员工删除

    /**
     * onlineUrl ends with a slash in every branch, so these paths are written without a leading
     * one. For example, memberInfoUrl is that host followed by bpartner/memberinfo.
     */
    public static final String memberInfoUrl = onlineUrl + "bpartner/memberinfo";
    public static final String chargeDocListUrl = onlineUrl + "bpartner/chargedoclist";

    public static final String dataCheckFileUrl = onlineUrl + "datacheck/file";

    /**
     * taUrl belongs to ServerConfig, which Java initializes before this subclass. The value read
     * here is whatever ServerConfig's own initialization set.
     */
    public static String taServerUrl = taUrl + "server";

    /**
     * 美团开发者中心
     */
    public static String meituanDeveloperUrl = "http://developer.waimai.meituan.com";
    /**
     * 商城首页
     */
    public static String mallIndexUrl = backendUrl + "/mall/index";
    /**
     * 商城-获取消息详情
     */
    public static String messageIntroductionUrl = backendUrl + "/message/introduction?id=";
    /**
     * 数据删除接口
     */
    public static String dataDeleteUrl = backendUrl + "/data/delete";
    /**
     * 会员-保存会员设置
     */
    public static String vipUpdateSettingsUrl = backendUrl + "/vip/updatesettings";
    /**
     * 会员-获取会员设置
     */
    public static String vipGetSettingsUrl = backendUrl + "/vip/getsettings";
    /**
     * 积分-保存积分设置
     */
    public static String pointsUpdateSettingsUrl = backendUrl + "/points/updatesettings";
    /**
     * 积分-获取积分设置
     */
    public static String pointsGetSettingsUrl = backendUrl + "/points/getsettings";
    /**
     * 会员-更新配置
     */
    public static String vipUpdateLqkConfigUrl = backendUrl + "/vip/update-lqk-config";
    /**
     * 商城-获取系统更新消息详情
     */
    public static String systemUpdateMessageUrl = backendUrl + "/message/detail?id=1&type=system_update";
    /**
     * 会员-获取升级信息
     */
    public static String vipGetUpgradeUrl = backendUrl + "/vip/get-upgrade";
    /**
     * 短信-获取短信设置
     */
    public static String vipGetSmsSettingUrl = backendUrl + "/vip/get-sms-setting";
    /**
     * 短信-获取短信剩余数
     */
    public static String vipGetSmsQuantityLeftUrl = backendUrl + "/vip/get-sms-quantity-left";
    /**
     * 短信-发送短信
     */
    public static String vipSendSmsUrl = backendUrl + "/vip/send-message-by-sms";
    /**
     * 短信-更新短信设置
     */
    public static String vipUpdateSmsSettingUrl = backendUrl + "/vip/update-sms-setting";
    /**
     * 短信-更新短信剩余数
     */
    public static String vipUpdateSmsQuantityLeftUrl = backendUrl + "/vip/update-sms-quantity-left";
    /**
     * 会员-更新升级信息
     */
    public static String vipUpdateUpgradeUrl = backendUrl + "/vip/update-upgrade";
    /**
     * 会员-获取等级
     */
    public static String vipGetLevelUrl = backendUrl + "/vip/get-level";
    /**
     * 会员-更新等级
     */
    public static String vipUpdateLevelUrl = backendUrl + "/vip/update-level";
    /**
     * 会员-校验
     */
    public static String vipValidateUrl = backendUrl + "/vip/validate";
    /**
     * 搜索页
     */
    public static final String searchIndexUrl = backendUrl + "/search/index";
    /**
     * Like every address field here, this is concatenated once during class initialization.
     * Assigning backendUrl or onlineUrl afterwards does not change any address already built.
     */
    public static String mallDetailUrl = backendUrl + "/mall/detail?ID=8";
    public static String cateringMessageUrl = backendUrl + "/message/detail?id=8&type=CanYin";
    /**
     * 检查更新
     */
    public static final String updateIndexUrl = backendUrl + "/update/index";
    /**
     * 图片域名（http打头）
     */
    public static String ossImageHost = environmentType != 4 && environmentType != 5
            ? "http://posvendor.oss.example"
            : "http://posvendor-singapore.oss.example";
    /**
     * 图片域名后缀
     */
    public static String ossImageEndpoint = environmentType != 4 && environmentType != 5
            ? "oss-cn-qingdao.aliyuncs.com" : "oss-ap-southeast-1.aliyuncs.com";
    /**
     * 图片BUCKET
     */
    public static String ossImageBucket = environmentType != 4 && environmentType != 5
            ? "posvendor-apk" : "posvendor-singapore-cdn-image";
    /**
     * 修改密码
     */
    public static final String changePasswordUrl = onlineUrl + "user/change-password";
    public static String barcodeUrl = "product.posvendor.example/barcode/posvendor";// 条形码

    /**
     * Template for String.format: %1$s fills id and %2$s fills table_no. For example, formatting
     * with a and b gives taUrl followed by shop/koubei?id=a&table_no=b.
     */
    private static final String koubeiShopUrl = taUrl + "shop/koubei?id=%1$s&table_no=%2$s";

    /**
     * Stays null until the static block below assigns it.
     */
    public static String ossEndpoint;

    // 海外环境使用新加坡节点
    static {
        // Sends codes 4, 5 and 9 to the second pair of endpoints, whereas the ossImage
        // conditionals above test only 4 and 5. With code 2 the first pair is kept, so mnsEndpoint
        // ends up with its declared value.
        if (environmentType != 4 && environmentType != 5 && environmentType != 9) {
            ossEndpoint = "http://oss-cn-qingdao.aliyuncs.com";
            mnsEndpoint = "http://ACCOUNT_ID.mns.cn-hangzhou.aliyuncs.com/";
        } else {
            ossEndpoint = "http://oss-ap-southeast-1.aliyuncs.com";
            mnsEndpoint = "http://ACCOUNT_ID.mns.ap-southeast-1.aliyuncs.com/";
        }
    }

    public static final String sevenDayDataUrl = onlineUrl + "/cashier/seven-day-data";

    //app授权登录检验接口
    public static final String checkApkUrl = channelUrl2Raw + "/interface/check-apk";

    public static final String productCommonQueryUrl = onlineUrl + "/product/common-query";

    public static final String typeNewUrl = onlineUrl + "/type/new";

    public static final String typeUpdateUrl = onlineUrl + "/type/update";

    public static final String typeDeleteUrl = onlineUrl + "/type/delete";

    public static final String reportDataCommonQueryUrl = onlineUrl + "/report-data/common-query";

    public static final String inventoryInsertUrl = onlineUrl + "/api/v1/inventory/insert";
    public static final String inventoryUpdateUrl = onlineUrl + "/api/v1/inventory/update";
    public static final String inventoryDeleteUrl = onlineUrl + "/api/v1/inventory/delete";
    public static final String createStockInventoryOrderUrl = onlineUrl + "/api/v1/inventory/create-stock-inventory-order";
    public static final String assistantSubmitUrl = onlineUrl + "/sql/assistant/submit";
    public static final String stockManageUrl = onlineUrl + "/api/v1/stock/stock-manage";
    /**
     * channelUrl2Raw is private and used only as a prefix for these fields. With the default
     * branch, this address is the channel host followed by /frontend/retail/product/add.
     */
    public static final String retailProductAddUrl = channelUrl2Raw + "/frontend/retail/product/add";
    public static final String retailProductEditUrl = channelUrl2Raw + "/frontend/retail/product/edit";
    public static final String retailProductDeleteUrl = channelUrl2Raw + "/frontend/retail/product/delete";
    public static final String productStockMainUrl = onlineUrl + "/api/v1/product/stock-main";
    /**
     * chainChannelUrl ends with a slash in every branch, so these paths start without one.
     */
    public static final String chainUserLoginUrl = chainChannelUrl + "chain/user/login";
    public static final String chainUserCheckAuthUrl = chainChannelUrl + "chain/user/check-auth";
    public static final String assistantUserLoginUrl = onlineUrl + "new/assistant/user/login";
    public static final String loginAuthUrl = onlineUrl + "/remark/index/get-login-auth";

    public static final String assistantCheckSessionUrl = onlineUrl + "new/assistant/user/checkSession";

    public static String getLogUrl = channelUrl2Raw + "/interface/getlog";

    public static String clothesSizeGroupUrl = onlineUrl + "/api/v1/clothes/clothes-size-group";

    public static String clothesAddSizeUrl = onlineUrl + "/api/v1/clothes/add-size";

    public static String clothesUpdateSizeUrl = onlineUrl + "/api/v1/clothes/update-size";

    public static String clothesDeleteSizeUrl = onlineUrl + "/api/v1/clothes/delete-size";

    public static String clothesAddSizeTypeUrl = onlineUrl + "/api/v1/clothes/add-size-type";

    public static String clothesUpdateSizeTypeUrl = onlineUrl + "/api/v1/clothes/update-size-type";

    public static String clothesDeleteSizeTypeUrl = onlineUrl + "/api/v1/clothes/delete-size-type";

    public static String clothesListUrl = onlineUrl + "/api/v1/clothes/clothes-list";

    public static String clothesGetProductUrl = onlineUrl + "/api/v1/clothes/get-product";

    public static final String clothesProductAddUrl = channelUrl2Raw + "/frontend/clothes/product/add";
    public static final String clothesProductBatchOperationUrl = channelUrl2Raw + "/frontend/clothes/product/batch-operation";
    public static final String clothesProductDeleteUrl = channelUrl2Raw + "/frontend/clothes/product/delete";
    public static String checkBpartnerUrl = channelUrl2Raw + "/interface/check-bpartner";
    public static String vipGetLqkConfigUrl = backendUrl + "/vip/get-lqk-config";
    public static final String chainOrderUrl = onlineUrl + "sql/record/chain-order";
    public static final String verifiableProductUrl = onlineUrl + "sql/record/verifiable-product";
    public static final String searchProductUrl = onlineUrl + "sql/record/search-product";
    public static final String chainOrderRecordUrl = onlineUrl + "sql/record/chain-order";
    public static final String notVerifiableProductUrl = onlineUrl + "sql/record/not-verifiable-product";


    public static final String verifiableProductCountUrl = onlineUrl + "sql/record/verifiable-product-count";
    public static final String notVerifiableProductCountUrl = onlineUrl + "sql/record/not-verifiable-product-count";
    public static final String productOldQuantityUrl = onlineUrl + "sql/record/product-old-quantity";
    public static final String searchOneProductInfoUrl = onlineUrl + "sql/record/search-one-product-info";

    public static final String clientTypeListUrl = onlineUrl + "type/client-typelist";

    public static final String productByIdUrl = onlineUrl + "sql/assistant/get-product-by-id";

    public static final String retailListUrl = onlineUrl + "/sql/assistant/get-retail-list";

    public static final String qualityPeriodProductChangeUrl = onlineUrl + "/api/v3/quality-guarantee-period/product-change";

    /**
     * 获取库存产品列表
     */
    public static final String stockProductsListUrl = onlineUrl + "sql/assistant/get-stock-products-list";

    public static final String assistantTypesUrl = onlineUrl + "sql/assistant/get-types";

    public static final String assistantTypeUrl = onlineUrl + "sql/assistant/get-type";

    /**
     * 创建或编辑盘点单
     */
    public static final String createOrEditCheckUrl = onlineUrl + "sql/assistant/create-or-edit-check";

    public static final String assistantProductInfoUrl = onlineUrl + "sql/assistant/product-info";

    public static final String clientTypeListUrl2 = onlineUrl + "/type/client-typelist";

    /**
     * walletUrl2 ends with a slash in every branch, so this is the wallet host followed by
     * activity/show-entry.
     */
    public static final String activityShowEntryUrl = walletUrl2 + "activity/show-entry";

    public static final String bannersUrl = onlineUrl + "new/assistant/banner/getBanners";

    /**
     * appInternalUrl is filled here only because getEnvironmentCode() already ran for
     * environmentType higher up. Without that, this field would get an empty base.
     */
    public static final String productListPageUrl = appInternalUrl + "/pages/product/list";

    public static final String daysMemberDataUrl = onlineUrl + "/cashier/days-member-data";

    public static final String newSevenDayDataUrl = onlineUrl + "/cashier/new-seven-day-data";

    public static final String supplierTypeListUrl = onlineUrl + "/api/v3/supplier/type-list";
    public static final String supplierListUrl = onlineUrl + "/api/v3/supplier/list";
    public static final String qualityPeriodProductBatchUrl = onlineUrl + "/api/v3/quality-guarantee-period/product-batch";

    /**
     * orderMenuUrl comes from getEnvironmentCode() and ends with a slash, so these paths start
     * without one.
     */
    public static final String tableSettingUrl = orderMenuUrl + "new/client/table/setting";
    public static final String getTableUrl = orderMenuUrl + "new/client/table/getTable";
    public static final String bindTableUrl = orderMenuUrl + "new/client/table/bindTable";

    public static final String scanModeUrl = orderMenuUrl + "new/client/scan-order/getScanMode";
    public static final String scanOrderTablesUrl = orderMenuUrl + "new/client/scan-order/tables";
    /**
     * Template whose %1$s and %2$s fill id and table_no, as in koubeiShopUrl, but built on
     * orderMenuUrl and with type=scanorder fixed at the end.
     */
    public static final String scanOrderKoubeiUrl = orderMenuUrl + "shop/koubei?id=%1$s&table_no=%2$s&type=scanorder";

    /**
     * qrcodeLoginUrl is set by getEnvironmentCode(), with a trailing slash, before this
     * concatenation runs.
     */
    public static final String setLoginStatusUrl = qrcodeLoginUrl + "api/v1/set-login-status";

    /**
     * Takes three positional String.format arguments, which fill id, table_no and is_auto_number
     * in that order.
     */
    public static final String codeRedirectUrl = orderMenuUrl + "new/consumer/user/codeRedirect?id=%1$s&table_no=%2$s&is_auto_number=%3$s";
}
