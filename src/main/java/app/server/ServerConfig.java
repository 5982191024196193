/*
 * Builds, once when the class loads, every server address the app uses, chosen by the server type
 * number that AppInfo reports. The first static block picks a set of base addresses for that
 * environment, and the second derives each endpoint by appending a fixed path to one of those
 * bases. The blocks therefore have to run in their textual order. The results are plain static
 * strings that nothing recomputes, so reassigning a base field later leaves the derived endpoints
 * unchanged. The second block also collects the host names of the main bases into allowedHosts.
 */
package app.server;

import android.util.Log;

import com.ixsalia.basic.AppInfo;

import config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * All members are static and are filled in by the two static initializers below, so the class is
 * fully configured before any of its fields can be read from outside.
 */
public class ServerConfig {

    public static String baseUrl;

    /**
     * Starts empty, and every branch of the first switch replaces it with an address that has no
     * trailing slash, so paths appended to it begin with "/".
     */
    public static String userUrl = "";

    /**
     * Both flags read AppInfo.getBuildFlag() once at class load, and the second takes the negation
     * of the value it reads.
     */
    public static final boolean isTestBuild = AppInfo.getBuildFlag();
    public static final boolean isProdBuild = !AppInfo.getBuildFlag();

    /**
     * Holds the environment's main base address, which has no trailing slash, so the mail, vip,
     * sms, search and update paths appended to it start with "/".
     */
    public static String baseServerUrl = "";
    /**
     * Cases 4 and 5 select the first of these three bases, cases 3 and 6 the second, and the
     * default branch the third. The pre-release base is also used in every environment for the
     * introduction pages built in the second block.
     */
    private static String singaporeHotpatchUrl = "http://hotpatch-singapore.pos-cn.example";
    private static String preHotpatchUrl = "http://hotpatch-pre-slb.pos-cn.example";
    private static String hotpatchUrl = "http://hotpatch.pos-cn.example";
    /**
     * Private, and only reaches callers through channelMessagePushUrl, which copies it after the
     * first block has set it.
     */
    private static String messagePushUrl = "";
    /**
     * Every branch of the first switch assigns both of these values.
     */
    public static int appId = 0;
    public static String appSecret = "";

    /**
     * This initial value is replaced by every branch of the first switch.
     */
    public static String fileServerUrl = "http://pre-file.pos.example/";

    /**
     * Holds the host names collected in the second block. If any base fails to parse, this stays
     * the empty list created here.
     */
    public static ArrayList<String> allowedHosts = new ArrayList<>();
    /**
     * Java runs field initializers and static blocks in textual order, so this value is already
     * set when the switch below reads it. Changing what AppInfo reports after class load has no
     * effect here.
     */
    public static final int serverUrlType = AppInfo.getServerUrlType();

    /**
     * These bases are set per environment by the first static block and read by the second one.
     */
    public static String cdnImageUrl;
    public static String walletUrl;
    public static String interfaceUrl;
    public static String openTableUrl;
    public static String channelUrl;
    public static String downloadHost;
    public static String transactionIndexUrl;
    public static String taUrl;
    public static String orderUrl;
    public static String versionBaseUrl;
    public static String swooleUrl;
    public static String newsSystemUrl;
    public static String newsSystemNginxUrl;
    public static String retailInterfaceHost;

    /**
     * Java requires each static final field to be definitely assigned exactly once. The second
     * block does this, so adding a new final endpoint means adding its assignment there.
     */
    public static final String employeeDeleteUrl;
    public static final String chargeDocListUrl;
    public static final String memberInfoUrl;
    public static final String canCancelUrl;

    /**app版本号接口*/
    public static final String versionInfoUrl;
    public static final String versionInfoMoreUrl;
    public static final String versionReplyMoreUrl;
    public static final String versionCommentUrl;
    public static final String versionReplyUrl;
    public static final String versionCommentInfoUrl;

    public static final String datacheckFileUrl;

    /**
     * Unlike the final fields around it, this is reassignable. The second block gives it one fixed
     * address that does not depend on the environment.
     */
    public static String meituanWaimaiUrl;
    public static final String koubeiShopUrl;
    public static final String koubeiScanOrderUrl;
    public static final String koubeiScanOrderStyleUrl;
    public static final String taOrderUrl;

    public static final String mailIndexUrl;

    /**
     * Chosen by the server type in the second block: cases 4 and 5 get one set, and every other
     * value gets the other.
     */
    public static String ossUrl;
    public static String ossHost;
    public static String ossBucket;

    /**
     * 自有商城地址
     */
    public static String mallIndexUrl;
    public static String messageIntroductionUrl;
    public static String dataDeleteUrl;
    public static String vipUpdateSettingsUrl;
    public static String vipGetSettingsUrl;
    public static String pointsUpdateSettingsUrl;
    public static String pointsGetSettingsUrl;
    public static String systemUpdateMessageUrl;
    public static String vipGetUpgradeUrl;
    public static String allMemberUrl;
    public static String vipGetSmsSettingUrl;
    public static String vipSmsQuantityLeftUrl;
    public static String vipSendSmsUrl;
    public static String vipSendMassDiscountUrl;
    public static String vipShowSendListUrl;
    public static String vipUpdateSmsSettingUrl;
    public static String vipUpdateSmsQuantityUrl;
    public static String vipUpdateUpgradeUrl;
    public static String bpartnerGetLevelUrl;
    public static String bpartnerUpdateLevelUrl;
    public static String vipUpdateLqkConfigUrl;
    public static String vipValidateUrl;
    /**
     * Final, although the neighbouring endpoints are not, so this one cannot be reassigned after
     * class load.
     */
    public static final String searchIndexUrl;
    public static String mallDetailUrl;
    public static String canYinMessageUrl;
    public static final String updateIndexUrl;
    public static String orderIntroductionUrl;

    /**
     * All of these are openTableUrl plus a relative path. openTableUrl ends with "/" in every
     * branch, so the paths have no leading slash.
     */
    public static final String ordersTablesUrl;
    public static final String orderOrderUrl;
    public static final String orderConfirmUrl;
    public static final String checkTableUrl;
    public static final String deleteOrderUrl;
    public static final String completeOrderUrl;
    public static final String changeTableUrl;
    public static final String deviceRegisterUrl;
    public static final String unfinishedOrderUrl;
    public static final String orderStatusPushUrl;

    public static final String allOrderUrl;
    public static final String allConfirmUrl;
    public static final String deleteAllOrderUrl;

    /**
     * These mix three bases: the pending and edit endpoints use openTableUrl, client orders and
     * operate use taUrl, and the status endpoint uses swooleUrl.
     */
    public static final String pendingScanOrderUrl;
    public static final String clientAllOrdersUrl;
    public static final String operatePendingOrderUrl;
    public static final String completeScanOrderUrl;
    public static final String editScanOrderUrl;
    public static final String scanOrderStatusUrl;

    //wallet config

    public static final String onlinePayBindUrl;
    public static final String bankWalletBalanceUrl;
    public static final String bankWalletTokenUrl;
    public static final String bankWalletWithdrawUrl;

    /**
     * Built on the pre-release hotpatch base in every environment, not on baseServerUrl.
     */
    public static String introductionTwoUrl;
    public static String introductionThreeUrl;
    public static String introductionUrl;

    public static final String walletAuthUrl;

    public static final String verifyDiscountUrl;

    public static final String smsRecordAddUrl;
    public static final String channelMessagePushUrl;
    public static final String typeNewUrl;
    public static final String typeUpdateUrl;
    public static final String typeDeleteUrl;
    public static final String clothesColorAddUrl;
    public static final String clothesColorEditUrl;
    public static final String clothesColorDeleteUrl;
    public static final String clothesColorListUrl;


    static {
        // Logs the selected server type at error level, so it appears even when lower log levels
        // are filtered out.
        Log.e("nServerUrlType:", "" + serverUrlType);

        // Every branch assigns the same set of base fields, except that only case 11 sets
        // retailInterfaceHost. Numbers with no case of their own, such as 1, 7 or 9, fall through
        // to default.
        switch (serverUrlType) {
            // This pre-release branch assigns the same values as case 6, except for
            // messagePushUrl.
            case 3:
                //预发布地址
                taUrl = "https://pos-pre-wallet-hch.pos.example/";

                orderUrl = "https://pos-pre-wallet-hch.pos.example/";

                baseServerUrl = preHotpatchUrl;
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";

                walletUrl = "https://pos-pre-wallet.pos.example/";
                interfaceUrl = "http://pos-pre-interface.pos.example/";
                openTableUrl = "http://pre-open-table.pos.example/";
                userUrl = "http://pre-user.pos.example";
                channelUrl = "http://pos-pre-channel.pos.example";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                // This is a bare host name with no scheme, so the contains("http") test in the
                // second block is false and it goes into allowedHosts unchanged.
                downloadHost = "pre-download.pos.example";

                appId = 0;
                appSecret = "YOUR_PRE_APP_SECRET";

                // Copies the value baseServerUrl holds at this moment, so it has to follow the
                // baseServerUrl assignment above.
                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole-pre.pos.example/";
                fileServerUrl = "http://pre-file.pos.example/";
                newsSystemUrl = "http://pre-news-system.pos.example";
                newsSystemNginxUrl = "http://pre-news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";
                break;
            // The two Singapore branches assign identical values, except that case 4 uses a
            // different fileServerUrl than case 5.
            case 4:
                baseServerUrl = singaporeHotpatchUrl;
                taUrl = "http://order-singapore.pos.example/";
                orderUrl = "http://order-singapore.pos.example/";

                cdnImageUrl = "http://example-singapore-cdn-image.oss-singapore.example/";
                walletUrl = "https://wallet-singapore.pos.example/";
                interfaceUrl = "http://interface.intl.example/";
                openTableUrl = "http://open-table-singapore.pos.example/";
                userUrl = "http://user.intl.example";
                channelUrl = "http://channel.asia.example/";
                transactionIndexUrl =  interfaceUrl + "transaction/index";

                downloadHost = "download-singapore.intl.example";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole-singapore.pos.example/";
                fileServerUrl = "http://file.intl.example/";
                newsSystemUrl = "http://singapore-news-system.pos.example";
                newsSystemNginxUrl = "http://singapore-news-system-nginx.pos.example";
                messagePushUrl="http://example-singapore-cdn-image.oss-singapore.example/message_push_by_channel";

                break;
            // Matches case 4 in every field except fileServerUrl.
            case 5:
                taUrl = "http://order-singapore.pos.example/";
                orderUrl = "http://order-singapore.pos.example/";

                baseServerUrl = singaporeHotpatchUrl;
                cdnImageUrl = "http://example-singapore-cdn-image.oss-singapore.example/";

                walletUrl = "https://wallet-singapore.pos.example/";
                interfaceUrl = "http://interface.intl.example/";
                openTableUrl = "http://open-table-singapore.pos.example/";
                userUrl = "http://user.intl.example";
                channelUrl = "http://channel.asia.example/";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                downloadHost = "download-singapore.intl.example";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole-singapore.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://singapore-news-system.pos.example";
                newsSystemNginxUrl = "http://singapore-news-system-nginx.pos.example";
                messagePushUrl="http://example-singapore-cdn-image.oss-singapore.example/message_push_by_channel";

                break;
            // Matches case 3 except for messagePushUrl, which here takes the Singapore push
            // address.
            case 6:
                //预发布地址
                taUrl = "https://pos-pre-wallet-hch.pos.example/";
                orderUrl = "https://pos-pre-wallet-hch.pos.example/";

                baseServerUrl = preHotpatchUrl;
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";

                walletUrl = "https://pos-pre-wallet.pos.example/";
                interfaceUrl = "http://pos-pre-interface.pos.example/";
                openTableUrl = "http://pre-open-table.pos.example/";
                userUrl = "http://pre-user.pos.example";
                channelUrl = "http://pos-pre-channel.pos.example";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                downloadHost = "pre-download.pos.example";

                appId = 0;
                appSecret = "YOUR_PRE_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole-pre.pos.example/";
                fileServerUrl = "http://pre-file.pos.example/";
                newsSystemUrl = "http://pre-news-system.pos.example";
                newsSystemNginxUrl = "http://pre-news-system-nginx.pos.example";
                messagePushUrl="http://example-singapore-cdn-image.oss-singapore.example/message_push_by_channel";

                break;
            // Takes its hotpatch, wallet, interface, channel and download addresses from the first
            // partner domain, and its open-table, user, ta and order addresses from the shared
            // default domain.
            case 8:
                taUrl = "https://ta.pos.example/";
                orderUrl = "https://order.pos.example/";
                baseServerUrl = "http://hotpatch.partner-one.example";
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";

                walletUrl = "https://wallet.partner-one.example/";
                interfaceUrl = "http://online.partner-one.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                channelUrl = "http://channel.partner-one.example";

                downloadHost = "download.partner-one.example";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";

                break;
            // Cases 12, 13 and 14 assign exactly the values this branch does.
            case 10:
                baseServerUrl = "http://hotpatch.partner-two.example";
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";


                walletUrl = "https://wallet.partner-two.example/";
                interfaceUrl = "http://online.partner-two.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                channelUrl = "http://channel.partner-two.example";
                transactionIndexUrl =  interfaceUrl + "transaction/index";

                downloadHost = "download.partner-two.example";
                taUrl = "https://ta.pos.example/";
                orderUrl = "https://order.pos.example/";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";

                break;
            // transactionIndexUrl is written out literally here rather than derived, so its
            // position ahead of interfaceUrl is harmless. It equals interfaceUrl plus
            // "transaction/index". retailInterfaceHost has no scheme, so the second block keeps it
            // as it stands.
            case 11:
                retailInterfaceHost = "interface-retail.partner-three.example";
                taUrl = "https://ta.pos.example/";
                orderUrl = "https://order.pos.example/";
                walletUrl = "https://wallet.partner-three.example/";
                channelUrl = "http://channel.partner-three.example";
                downloadHost = "download.partner-three.example";
                transactionIndexUrl = "http://online.partner-three.example/transaction/index";
                interfaceUrl = "http://online.partner-three.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                baseServerUrl = "http://hotpatch.partner-three.example";
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                // A literal equal to baseServerUrl, not a copy of it, so changing one here does
                // not change the other.
                versionBaseUrl = "http://hotpatch.partner-three.example";
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";
                break;
            case 12:
                taUrl = "https://ta.pos.example/";
                orderUrl = "https://order.pos.example/";
                baseServerUrl = "http://hotpatch.partner-two.example";
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";

                walletUrl = "https://wallet.partner-two.example/";
                interfaceUrl = "http://online.partner-two.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                channelUrl = "http://channel.partner-two.example";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                downloadHost = "download.partner-two.example";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";

                break;
            case 13:
                taUrl = "https://ta.pos.example/";
                orderUrl = "https://order.pos.example/";
                baseServerUrl = "http://hotpatch.partner-two.example";
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";


                walletUrl = "https://wallet.partner-two.example/";
                interfaceUrl = "http://online.partner-two.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                channelUrl = "http://channel.partner-two.example";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                downloadHost = "download.partner-two.example";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";
                break;
            case 14:
                taUrl = "https://ta.pos.example/";
                orderUrl = "https://order.pos.example/";
                baseServerUrl = "http://hotpatch.partner-two.example";
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";


                walletUrl = "https://wallet.partner-two.example/";
                interfaceUrl = "http://online.partner-two.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                channelUrl = "http://channel.partner-two.example";
                transactionIndexUrl = interfaceUrl + "transaction/index";

                downloadHost = "download.partner-two.example";


                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";
                break;
            // Applies to every server type without a case of its own, using the shared default
            // domain throughout.
            default:
                cdnImageUrl = "http://example-cdn-image.oss-qingdao.example/";

                baseServerUrl = hotpatchUrl;
                walletUrl = "https://wallet20180329.pos.example/";
                interfaceUrl = "http://online.pos.example/";
                openTableUrl = "http://open-table.pos.example/";
                userUrl = "http://user.pos.example";
                channelUrl = "http://channel.pos.example";
                transactionIndexUrl =  interfaceUrl + "transaction/index";

                downloadHost = "download.pos.example";

                taUrl = "https://ta.pos.example/";

                orderUrl = "https://order.pos.example/";

                appId = 0;
                appSecret = "YOUR_APP_SECRET";

                versionBaseUrl = baseServerUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileServerUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
                messagePushUrl="http://example-apk.oss-qingdao.example/message_push_by_channel";

                break;
        }
    }

    static {

        employeeDeleteUrl = userUrl + "/lqkinterface/employee/delete/";
        memberInfoUrl = interfaceUrl + "bpartner/memberinfo";
        chargeDocListUrl = interfaceUrl+ "bpartner/chargedoclist";
        canCancelUrl = interfaceUrl + "bpartner/can-cancel";

        versionInfoUrl = versionBaseUrl + "/version/info";
        versionInfoMoreUrl = versionBaseUrl + "/version/info-more";
        versionReplyMoreUrl = versionBaseUrl + "/version/reply-more";
        versionCommentUrl = versionBaseUrl + "/version/comment";
        versionReplyUrl = versionBaseUrl + "/version/reply";
        versionCommentInfoUrl = versionBaseUrl + "/version/comment-info";

        datacheckFileUrl = interfaceUrl + "datacheck/file";
        //添加到允许的host中
        try {
            // Only case 11 sets retailInterfaceHost, so it is null in every other environment. The
            // null check avoids calling contains on it, and in that case the first entry of
            // allowedHosts is null.
            String retailHost = retailInterfaceHost != null && retailInterfaceHost.contains("http") ? new URL(retailInterfaceHost).getHost() : retailInterfaceHost;
            String authorizeHost = taUrl.contains("http") ? new URL(taUrl).getHost() : taUrl;
            String hotpatchHost = baseServerUrl.contains("http") ? new URL(baseServerUrl).getHost() : baseServerUrl;
            String walletUrlHost = walletUrl.contains("http") ? new URL(walletUrl).getHost() : walletUrl;
            String interfaceUrlHost = interfaceUrl.contains("http") ? new URL(interfaceUrl).getHost() : interfaceUrl;
            String openTableUrlHost = openTableUrl.contains("http") ? new URL(openTableUrl).getHost() : openTableUrl;
            String userUrlHost = userUrl.contains("http") ? new URL(userUrl).getHost() : userUrl;
            String channelUrlHost = channelUrl.contains("http") ? new URL(channelUrl).getHost() : channelUrl;
            String downloadHostHost = downloadHost.contains("http") ? new URL(downloadHost).getHost() : downloadHost;
            String transactionIndexUrlHost = transactionIndexUrl.contains("http") ? new URL(transactionIndexUrl).getHost() : transactionIndexUrl;
            String fileServerUrlHost = fileServerUrl.contains("http") ? new URL(fileServerUrl).getHost() : fileServerUrl;
            String newsSystemUrlHost = newsSystemUrl.contains("http") ? new URL(newsSystemUrl).getHost() : newsSystemUrl;
            // Twelve entries in a fixed order, one per base. Duplicates are not removed.
            String[] allowedHostsArray = new String[]{
                    retailHost,
                    authorizeHost,
                    hotpatchHost,
                    walletUrlHost,
                    interfaceUrlHost,
                    openTableUrlHost,
                    userUrlHost,
                    channelUrlHost,
                    downloadHostHost,
                    transactionIndexUrlHost,
                    fileServerUrlHost,
                    newsSystemUrlHost
            };
            // Copying into a new ArrayList gives a list that can grow, whereas Arrays.asList alone
            // returns a fixed-size view.
            allowedHosts = new ArrayList<>(Arrays.asList(allowedHostsArray));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        meituanWaimaiUrl = "http://developer.waimai.meituan.com";
        // These are format strings with positional placeholders. String.format(koubeiShopUrl,
        // "12", "A3") gives orderUrl + "shop/koubei?id=12&table_no=A3", and the style variant
        // takes a third argument.
        koubeiShopUrl = orderUrl + "shop/koubei?id=%1$s&table_no=%2$s";
        koubeiScanOrderUrl = orderUrl + "shop/koubei?id=%1$s&type=scanorder&table_no=%2$s";
        koubeiScanOrderStyleUrl = orderUrl + "shop/koubei?id=%1$s&type=scanorder&table_no=%2$s&ui_style=%3$s";
        // taUrl ends with "/" in every branch, so "order/" is appended with no leading slash.
        taOrderUrl = taUrl + "order/";
        mailIndexUrl = baseServerUrl + "/mail/index";


        // 4、5 使用新加坡的 OSS，其余使用青岛的 OSS
        switch (serverUrlType) {
            case 4:
            case 5:
                ossUrl = "http://example-singapore.oss-singapore.example";
                ossHost = "oss-ap-southeast-1.aliyuncs.com";
                ossBucket = "example-singapore-cdn-image";
                break;
            default:
                ossUrl = "http://example.oss-qingdao.example";
                ossHost = "oss-cn-qingdao.aliyuncs.com";
                ossBucket = "example-apk";
                break;
        }

        switch (serverUrlType) {
            case 4:
            case 5:
                ossUrl = "http://example-singapore.oss-singapore.example";
                ossHost = "oss-ap-southeast-1.aliyuncs.com";
                ossBucket = "example-singapore-cdn-image";
                break;
            default:
                ossUrl = "http://example.oss-qingdao.example";
                ossHost = "oss-cn-qingdao.aliyuncs.com";
                ossBucket = "example-apk";
                break;
        }

        // These are all baseServerUrl or interfaceUrl plus a path. Whether the joined address has
        // one slash or two depends on whether the base ends with "/".
        mallIndexUrl = baseServerUrl + "/mall/index";
        // Ends in "id=", so callers must append the message id themselves.
        messageIntroductionUrl = baseServerUrl + "/message/introduction?id=";
        dataDeleteUrl = baseServerUrl + "/data/delete";
        vipUpdateSettingsUrl = baseServerUrl + "/vip/updatesettings";
        vipGetSettingsUrl = baseServerUrl + "/vip/getsettings";
        pointsUpdateSettingsUrl = baseServerUrl + "/points/updatesettings";
        pointsGetSettingsUrl = baseServerUrl + "/points/getsettings";
        // The message id and type are fixed in the query string, so this endpoint always points at
        // the same message.
        systemUpdateMessageUrl = baseServerUrl + "/message/detail?id=1&type=system_update";
        vipGetUpgradeUrl = baseServerUrl + "/vip/get-upgrade";
        allMemberUrl = interfaceUrl + "/bpartner/all-member";
        vipGetSmsSettingUrl = baseServerUrl + "/vip/get-sms-setting";
        vipSmsQuantityLeftUrl = baseServerUrl + "/vip/get-sms-quantity-left";
        vipSendSmsUrl = baseServerUrl + "/vip/send-message-by-sms";
        vipSendMassDiscountUrl = baseServerUrl + "/vip/send-mass-discount-messages";
        vipShowSendListUrl = baseServerUrl + "/vip/show-send-list";
        vipUpdateSmsSettingUrl = baseServerUrl + "/vip/update-sms-setting";
        vipUpdateSmsQuantityUrl = baseServerUrl + "/vip/update-sms-quantity-left";
        vipUpdateUpgradeUrl = baseServerUrl + "/vip/update-upgrade";
        bpartnerGetLevelUrl = interfaceUrl + "/bpartner/get-level";
        bpartnerUpdateLevelUrl = interfaceUrl + "/bpartner/update-level";
        vipUpdateLqkConfigUrl = baseServerUrl + "/vip/update-lqk-config";
        vipValidateUrl = baseServerUrl + "/vip/validate";
        searchIndexUrl = baseServerUrl + "/search/index";
        mallDetailUrl = baseServerUrl + "/mall/detail?ID=8";
        canYinMessageUrl = baseServerUrl + "/message/detail?id=8&type=CanYin";
        updateIndexUrl = baseServerUrl + "/update/index";
        // Uses the pre-release hotpatch base whatever the server type is.
        orderIntroductionUrl = preHotpatchUrl + "/message/detail?id=18&type=order_introduction";

        ordersTablesUrl = openTableUrl + "order/tables";
        orderOrderUrl = openTableUrl + "order/order";
        orderConfirmUrl = openTableUrl + "order/confirm";
        checkTableUrl = openTableUrl + "order/check-table";
        deleteOrderUrl = openTableUrl + "order/delete-order";
        completeOrderUrl = openTableUrl + "order/complete-order";
        changeTableUrl = openTableUrl + "order/change-table";
        deviceRegisterUrl = openTableUrl + "device/register";
        unfinishedOrderUrl = openTableUrl + "order/unfinished-order";
        orderStatusPushUrl = openTableUrl + "order/status-push";

        allOrderUrl = openTableUrl + "order/all-order";
        allConfirmUrl = openTableUrl + "order/all-confirm";
        deleteAllOrderUrl = openTableUrl + "order/delete-all-order";

        pendingScanOrderUrl = openTableUrl + "scan-order/pending-order";
        clientAllOrdersUrl = taUrl + "scanorder/client-all-orders";
        operatePendingOrderUrl = taUrl + "scanorder/operate-pending-order";
        // Resolves to the same address as completeOrderUrl, since both are openTableUrl plus
        // "order/complete-order".
        completeScanOrderUrl = openTableUrl + "order/complete-order";
        editScanOrderUrl = openTableUrl + "scan-order/edit-order";
        // Built on swooleUrl rather than on the open-table or ta bases used by the other
        // scan-order endpoints.
        scanOrderStatusUrl = swooleUrl + "news/scan-order-status";

        onlinePayBindUrl = walletUrl + "onlinepaybind/qrcode";
        bankWalletBalanceUrl = walletUrl + "api/ms-bank-wallet/balance";
        bankWalletTokenUrl = walletUrl + "api/ms-bank-wallet/token";
        bankWalletWithdrawUrl = walletUrl + "api/ms-bank-wallet/withdraw";
        // Fixed introduction pages 2 and 3 on the pre-release base, independent of flavor and
        // environment.
        introductionTwoUrl = preHotpatchUrl + "/message/introduction?id=2";
        introductionThreeUrl = preHotpatchUrl + "/message/introduction?id=3";
        introductionUrl = preHotpatchUrl + "/message/introduction?id=" + (AppConfig.getInstance().isIntroductionVariantFive() ? "5" : (AppConfig.getInstance().isIntroductionVariantSix() ? "6" : "4"));
        // 按版本选择介绍页
        switch (AppInfo.getFlavor()) {
            case "lightsblue":
                introductionUrl = preHotpatchUrl + "/message/introduction?id=" + 6;
                break;
            case "linnuo":
                introductionUrl = preHotpatchUrl + "/message/introduction?id=" + 7;
                break;
            case "zhenzhu":
                introductionUrl = preHotpatchUrl + "/message/introduction?id=" + 8;
                break;
            case "jindou":
                introductionUrl = preHotpatchUrl + "/message/introduction?id=" + 5;
                break;
            default:
                introductionUrl = preHotpatchUrl + "/message/introduction?id=" + 4;
                break;
        }

        // walletUrl ends with "/", so this is the wallet base followed directly by "auth".
        walletAuthUrl = walletUrl + "auth";


        // Both sms endpoints hang off baseServerUrl, so they move with the hotpatch host of the
        // selected environment.
        verifyDiscountUrl = baseServerUrl + "/sms/verify-discount";
        smsRecordAddUrl = baseServerUrl + "/sms/record-add";

        // Copies the private messagePushUrl that the first block chose for this environment.
        channelMessagePushUrl = messagePushUrl;
        // These use interfaceUrl with relative paths and no leading slash, like the bpartner
        // endpoints above.
        typeNewUrl = interfaceUrl + "type/new";
        typeUpdateUrl = interfaceUrl + "type/update";
        typeDeleteUrl = interfaceUrl + "type/delete";

        //颜色 新增，编辑，删除，查询
        clothesColorAddUrl = interfaceUrl + "/api/v1/clothes-color/add";
        clothesColorEditUrl = interfaceUrl + "/api/v1/clothes-color/edit";
        clothesColorDeleteUrl = interfaceUrl + "/api/v1/clothes-color/delete";
        clothesColorListUrl = interfaceUrl + "/api/v1/clothes-color/list";

    }
}
