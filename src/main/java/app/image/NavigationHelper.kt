/*
 * Builds login request parameters and report or H5 page URLs, refreshes cached banner and
 * new-version data over HTTP, and routes menu-item clicks to activities or a web view. Every
 * method reads App.application.loginUserInfo at call time, and that user may be null.
 * getLoginParams feeds refreshBanners, and handleItemClick reuses getH5Url(19) for the
 * expired-trial page and isEditRestricted for locked users. Both refresh methods get the response
 * synchronously from HttpClient2.apiClient and write their outcome to App.application.dataManager.
 */
package app.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import config.AppConfig
import app.config2.ApiConfig
import device.DeviceIdHelper
import http.HttpClient2
import app.util.StringUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.view.main.microstore.MicroStoreActivity
import com.ixsalia.kyanite.view.main.morefeature.MoreFeatureActivity
import com.ixsalia.kyanite.view.main.scanqr.ScanQrActivity
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity
import com.ixsalia.kyanite.view.product.clothsize.clothtypelist.ClothTypeListActivity
import com.ixsalia.kyanite.view.product.color.ColorSelectActivity
import com.ixsalia.kyanite.view.product.productlist.clothproduct.ClothProductListActivity
import com.ixsalia.kyanite.view.product.productlist.retailproduct.RetailProductListActivity
import com.ixsalia.kyanite.view.productstockinventory.ProductStockInventoryActivity
import com.ixsalia.kyanite.view.productstockmanage.ClothProductStockManageActivity
import com.ixsalia.kyanite.view.productstockmanage.ProductStockManageActivity
import com.ixsalia.kyanite.view.producttype.list.ProductTypeActivity
import menu.MenuItem2
import org.json.JSONException
import org.json.JSONObject

/** Navigation & H5 URL building */
object NavigationHelper {

    /**
     * Uses the user logged in at the moment of the call, so the map changes after a login or
     * logout.
     */
    fun getLoginParams(): HashMap<String, Any> {
        return buildLoginParams(App.application.loginUserInfo)
    }

    /**
     * Returns a new mutable map on each call, so callers such as refreshBanners can add keys to
     * it. The phone is stored under three keys and the password under two. A null user gives empty
     * strings for both and shop_id "0".
     */
    fun buildLoginParams(loginUserInfo: LoginUserInfo?): HashMap<String, Any> {
        val userPhone = loginUserInfo?.userPhone ?: ""
        val initPassword = loginUserInfo?.initPassword ?: ""

        val params = HashMap<String, Any>()
        params["user_name"] = userPhone
        params["username"] = userPhone
        params["password"] = initPassword
        params["account"] = userPhone
        params["pwd"] = initPassword
        params["remember"] = true
        params["isRipos"] = AppConfig.getInstance().isRipos
        params["shop_id"] = loginUserInfo?.shopID ?: "0"
        params["auth_type"] = "0"
        // The version is stored as the Double 4.0, not as a string.
        params["version"] = 4.0
        params["device_id"] = DeviceIdHelper.getDeviceID()
        return params
    }

    /**
     * Appends a page path for tags 0 to 9 to reportClientUrl, and any other tag appends nothing.
     * Example: tag 3, shopID 12, non-trial user gives base +
     * "pages/sale-rank/index?shopId=12&env=<environment>&language=zh&abroad=0&industry=<userType>".
     */
    fun getReportPageUrl(tag: Int): String {
        val url = StringBuilder(ApiConfig.reportClientUrl)
        when (tag) {
            0 -> url.append("pages/reconciliation/index")
            1 -> url.append("pages/analysis/index")
            2 -> url.append("pages/operation/index")
            3 -> url.append("pages/sale-rank/index")
            4 -> url.append("pages/time-sale/index")
            5 -> url.append("pages/price-change/index")
            6 -> url.append("pages/doc/index")
            // Trial users get the daily-settlement page, the same page as tag 8. All other users
            // get online-pay.
            7 -> {
                if (App.application.loginUserInfo?.isTrial == true) {
                    url.append("pages/daily-settlement/index")
                } else {
                    url.append("pages/online-pay/index")
                }
            }
            8 -> url.append("pages/daily-settlement/index")
            9 -> url.append("pages/vip/index")
        }

        val loginUserInfo = App.application.loginUserInfo
        // With no logged-in user the URL ends at the page path and has no query string.
        if (loginUserInfo != null) {
            // The single isTrial flag drives both values: trial gives language en and abroad=1,
            // otherwise zh and 0.
            val language = if (loginUserInfo.isTrial) "en" else "zh"
            val abroad = loginUserInfo.isTrial
            url.append("?shopId=").append(loginUserInfo.shopID)
                .append("&env=").append(ApiConfig.environment)
                .append("&language=").append(language)
                .append("&abroad=").append(if (abroad) "1" else "0")
                .append("&industry=").append(loginUserInfo.userType)
        }

        return url.toString()
    }

    /**
     * Maps a tag to a path and picks the host from appInternal: true gives appInternalUrl + "/",
     * and false gives appInternalOldUrl + "/#/". Example: tag 2, non-trial user with sessionKey
     * "abc" gives appInternalUrl + "/collect-account?token=abc&lang=zh&expire_time=...". Tags 18
     * and 20 return a fixed URL at once, without the host or the token query.
     */
    fun getH5Url(tag: Int): String {
        // Defaults to the new host. Only the branches that set it to false send the path to the
        // legacy host.
        var appInternal = true
        val path = when (tag) {
            0 -> "product-list"
            7 -> "product-list"
            1 -> { appInternal = false; "pages/attribute/attribute-manage" }
            2 -> "collect-account"
            3 -> "activity/entry"
            4 -> "scan-order/table-manager"
            5 -> "scan-order"
            9 -> "order-code-list"
            8 -> "consumer-set"
            10 -> { appInternal = false; "pages/user/shop-info" }
            11 -> { appInternal = false; "pages/user/notification" }
            12 -> { appInternal = false; "pages/user/home-setting/index" }
            13 -> "shop/receive-order-set"
            14 -> { appInternal = false; "pages/delivery/list" }
            16 -> "type-list"
            17 -> "meal-set-list"
            15 -> "service/period"
            // Tag 6, like any unlisted tag, yields the legacy host plus the query string with an
            // empty path.
            6 -> { appInternal = false; "" }
            19 -> "introduce-weixin"
            35 -> "slh"
            36 -> "product/unit/list"
            37 -> "scan-order/pay-set"
            39 -> "member/list"
            40 -> "member/shop-transaction"
            41 -> "member/point-setting"
            42 -> "sms/charge"
            18 -> return "https://register.example/fried-shop/index.html#/register"
            44 -> { appInternal = true; "shop-order-code/register-applet" }
            20 -> {
                val loginUserInfo = App.application.loginUserInfo
                // A null user makes the query end in the text "null", because string concatenation
                // renders a null shopID that way.
                return "http://menu.example?page=multi&shop_id=" + loginUserInfo?.shopID
            }
            else -> { appInternal = false; "" }
        }

        val legacyHost = ApiConfig.appInternalOldUrl + "/#/"
        val newHost = ApiConfig.appInternalUrl + "/"

        val loginUserInfo = App.application.loginUserInfo
        // With a null user, lang falls back to "zh" and token, expire_time, no_expired and
        // industry are each rendered as the text "null".
        val language = if (loginUserInfo?.isTrial == true) "en" else "zh"
        val expireTime = loginUserInfo?.expireTime
        // no_expired carries the numeric loginCount, not a boolean.
        val isExpired = loginUserInfo?.loginCount
        val userType = loginUserInfo?.userType
        val queryString = "?token=" + loginUserInfo?.sessionKey +
                "&lang=" + language +
                "&expire_time=" + expireTime +
                "&no_expired=" + isExpired +
                "&industry=" + userType

        val host = if (appInternal) newHost else legacyHost
        return host + path + queryString
    }

    /**
     * Returns without a request for trial users. A null user still proceeds, with empty
     * credentials and industry "null". The finally block stores an empty string after a failed
     * request or a parse error, so stale banners are cleared. An exception thrown by buildParams
     * or request itself happens outside the try and leaves the stored banners unchanged.
     */
    @Throws(JSONException::class)
    fun refreshBanners() {
        val loginUserInfo = App.application.loginUserInfo
        if (loginUserInfo != null && loginUserInfo.isTrial) {
            return
        }

        val userType = loginUserInfo?.userType
        var banners = ""
        val params = getLoginParams()
        params["industry"] = userType.toString()
        val apiClient = HttpClient2.apiClient
        val entity = apiClient.buildParams(params)
        val requestResult = apiClient.request(entity, ApiConfig.bannersUrl, 1)
        try {
            if (requestResult.isSuccess) {
                val jsonObject = JSONObject(requestResult.message)
                // optString yields "" when the response has no banners key.
                banners = jsonObject.optString("banners")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            App.application.dataManager.setBanners(banners)
        }
    }

    /**
     * Skips trial users and sends only shop_id, new_version=1 and industry_id, without login
     * credentials. The flag is stored as true only when result is true and info.status equals 1.
     * An empty body, any other payload or a parse error stores false.
     */
    @Throws(JSONException::class)
    fun refreshVersionStatus() {
        val loginUserInfo = App.application.loginUserInfo
        if (loginUserInfo != null && loginUserInfo.isTrial) {
            return
        }

        val userType = loginUserInfo?.userType
        val shopID = loginUserInfo?.shopID
        var status = false
        val params = HashMap<String, Any>()
        params["shop_id"] = shopID.toString()
        params["new_version"] = 1
        params["industry_id"] = userType.toString()
        val apiClient = HttpClient2.apiClient
        val entity = apiClient.buildParams(params)
        val httpResult = apiClient.requestString(entity, ApiConfig.activityShowEntryUrl, 1)
        try {
            if (!StringUtils.isEmpty(httpResult)) {
                val jsonObject = JSONObject(httpResult)
                // getBoolean or getJSONObject throw when the value has the wrong type or info is
                // missing. The catch below handles this and status stays false.
                if (jsonObject.has("result") && jsonObject.getBoolean("result")) {
                    val infoObject = jsonObject.getJSONObject("info")
                    if (infoObject.has("status") && infoObject.getInt("status") == 1) {
                        status = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            App.application.dataManager.setHasNewPosVersion(status)
        }
    }

    /**
     * Returns true only for a locked user with tag 0, 1, 7, 16 or 17. A null user is never
     * restricted.
     */
    fun isEditRestricted(tag: Int): Boolean {
        val loginUserInfo = App.application.loginUserInfo
        return (loginUserInfo?.isLocked == true) &&
                (tag == 0 || tag == 1 || tag == 7 || tag == 16 || tag == 17)
    }

    /**
     * Checks run in this order: null arguments, then the expired trial, then the permission, then
     * the edit restriction, then dispatch by id. An expired pro item therefore opens the tag-19
     * page even when the item is not permitted.
     */
    fun handleItemClick(menuItem: MenuItem2?, context: Context?) {
        if (menuItem == null || context == null) {
            return
        }

        val loginUserInfo = App.application.loginUserInfo
        // A pro item counts as an expired trial when loginCount is 0 and expireTime, in epoch
        // milliseconds, is earlier than now.
        val trialExpired = menuItem.isPro &&
                loginUserInfo != null &&
                loginUserInfo.loginCount == 0 &&
                loginUserInfo.expireTime < System.currentTimeMillis()
        if (trialExpired) {
            UrlActivity.start(context, getH5Url(19), "", false, false)
            return
        }

        if (menuItem.isPermitted) {
            val tag = menuItem.id
            // The Long id is narrowed to Int for the check. A locked user clicking id 0, 1, 7, 16
            // or 17 gets a toast and nothing opens.
            if (isEditRestricted(tag.toInt())) {
                Toast.makeText(context, context.getString(R.string.designated_recipe_not_allowed_for_editing), Toast.LENGTH_SHORT).show()
                return
            }
            // Ids 28 and 29 open the same inventory screen. Ids 26 and 25 open
            // ProductStockManageActivity with mode 5 and 6. Id 18 hands menuItem.url to an
            // external ACTION_VIEW viewer. Any unlisted id opens the url in UrlActivity with an
            // empty title and both flags false.
            when (tag) {
                23L -> context.startActivity(Intent(context, MoreFeatureActivity::class.java))
                22L -> context.startActivity(Intent(context, MicroStoreActivity::class.java))
                34L -> context.startActivity(Intent(context, ClothProductListActivity::class.java))
                29L -> context.startActivity(Intent(context, ProductStockInventoryActivity::class.java))
                27L -> context.startActivity(Intent(context, ClothProductStockManageActivity::class.java))
                32L -> context.startActivity(Intent(context, ClothSizeActivity::class.java))
                33L -> context.startActivity(Intent(context, ClothTypeListActivity::class.java))
                31L -> {
                    val intent = Intent(context, ColorSelectActivity::class.java)
                    // Passes isNeedResult=false because the activity is started with startActivity
                    // and no result is read back.
                    intent.putExtra("isNeedResult", false)
                    context.startActivity(intent)
                }
                24L -> context.startActivity(Intent(context, ProductTypeActivity::class.java))
                28L -> context.startActivity(Intent(context, ProductStockInventoryActivity::class.java))
                26L -> context.startActivity(Intent(context, ProductStockManageActivity::class.java).apply {
                    putExtra("mode", 5)
                })
                25L -> context.startActivity(Intent(context, ProductStockManageActivity::class.java).apply {
                    putExtra("mode", 6)
                })
                30L -> context.startActivity(Intent(context, RetailProductListActivity::class.java))
                18L -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.url)))
                21L -> context.startActivity(Intent(context, ScanQrActivity::class.java))
                20L -> UrlActivity.start(context, menuItem.url, menuItem.title, true, true)
                else -> UrlActivity.start(context, menuItem.url, "", false, false)
            }
        } else {
            Toast.makeText(context, context.getString(R.string.pos_no_permission), Toast.LENGTH_SHORT).show()
        }
    }
}
