/*
 * Drives login for a shop account or a chain account and reports progress and errors to LoginView.
 * The public login method picks a path. The shop path sends one request. The chain path first
 * sends an account request, takes the first shop from the returned list, then sends a second
 * request with that shop's phone and password. Each request runs on an IO thread, its result is
 * held one second and then handled on the main thread, where the JSON reply becomes a
 * LoginUserInfo with permission flags. An accepted user is written to preferences, the application
 * object and Realm, then version and banner data are refreshed before the view is told login
 * succeeded.
 */
package com.ixsalia.kyanite.view.login

import android.text.TextUtils
import android.util.Log
import app.config2.ApiConfig
import app.digest.Md5Hasher
import app.image.NavigationHelper
import app.util.HttpUtils
import com.ixsalia.kyanite.utils.JsonUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import device.DeviceIdHelper
import http.ApiResponse
import http.HttpClient2
import io.reactivex.Observable
import permission.AccountPermissions
import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import vip.VipSettingParser
import java.util.concurrent.TimeUnit

class LoginPresenter : BasePresenter<LoginView>() {

    /**
     * Sends the chain account login. The user name goes under both account and user_name and the
     * password under pwd, while the password key is sent empty. Unlike the shop requests, version
     * here is the string 1.0 and no isRipos flag is sent.
     */
    private fun buildAccountLoginRequest(userName: String, password: String): ApiResponse {
        val paramMap = HashMap<String, Any>()
        paramMap["account"] = userName
        paramMap["user_name"] = userName
        paramMap["pwd"] = password
        paramMap["password"] = ""
        paramMap["isChain"] = true
        paramMap["remember"] = true
        paramMap["shop_id"] = "0"
        paramMap["auth_type"] = "0"
        paramMap["version"] = "1.0"
        paramMap["device_id"] = DeviceIdHelper.getDeviceID()

        val client = HttpClient2.apiClient
        client.setLogEnabled(false)

        return client.request(
            client.buildParams(paramMap),
            ApiConfig.chainUserLoginUrl,
            1
        )
    }

    /**
     * Second step of chain login, called from chainLogin with the first shop's phone and password
     * plus the chain account's own name and password. The chain values are kept in LoginUserInfo
     * fields as they stand: account in refreshToken, accountPassword in accountName, companyID in
     * accessToken and the whole shop list serialized into avatarUrl.
     */
    private fun chainShopLogin(
        phone: String,
        password: String,
        shopList: JSONArray,
        companyID: String,
        companyUserId: String,
        account: String,
        accountPassword: String
    ) {
        // delay holds a successful result for one second before it reaches the main thread. By
        // default delay does not hold back errors, so a failed request reaches the error callback
        // at once.
        val single = Observable.fromCallable { buildChainShopLoginRequest(phone, password) }
            .delay(1, TimeUnit.SECONDS)
            .subscribeOnIoObserveOnMain()

        val disposable = single.subscribe(
            { response ->
                if (response.isSuccess && !StringUtils.isEmpty(response.message)) {
                    // JSONObject throws if the body is not valid JSON. In an RxJava lambda
                    // subscriber that throw is routed to the error callback, which shows the retry
                    // message.
                    val loginResult = JSONObject(response.message)
                    val userInfo = LoginUserInfo()

                    userInfo.id = loginResult.optString("user_id")
                    userInfo.refreshToken = account
                    userInfo.accountName = accountPassword
                    userInfo.userPhone = phone
                    userInfo.initPassword = password
                    userInfo.userPassword = Md5Hasher.md5Hex(password)
                    userInfo.shopID = loginResult.optString("shop_id")
                    // The shop_name field of the reply is kept in deviceId.
                    userInfo.deviceId = loginResult.optString("shop_name")
                    userInfo.userRole = loginResult.optString("user_role")
                    userInfo.expireTime = loginResult.optLong("expireTime")
                    userInfo.loginCount = loginResult.optInt("isNoExpired")
                    userInfo.sessionKey = loginResult.optString("web_token")
                    userInfo.tenantCode = loginResult.optString("session")
                    userInfo.accessToken = companyID
                    userInfo.companyUserId = companyUserId
                    userInfo.avatarUrl = shopList.toString()

                    // The admin role is granted every permission without reading "auth"
                    if (userInfo.userRole != AccountPermissions.getAdminRole()) {
                        // A missing auth object becomes an empty one, so every flag falls back to
                        // false and a non-admin without auth is refused below.
                        val auth = loginResult.optJSONObject("auth") ?: JSONObject()
                        userInfo.isPrimary = auth.optBoolean("report", false)
                        userInfo.isAdmin = auth.optBoolean("good", false)
                        userInfo.isManager = auth.optBoolean("stock", false)
                        userInfo.isOnline = auth.optBoolean("stock_price", false)
                    } else {
                        userInfo.isPrimary = true
                        userInfo.isAdmin = true
                        userInfo.isManager = true
                        userInfo.isOnline = true
                    }

                    userInfo.userType = loginResult.optInt("industry")
                    // isTrial is true only when env is exactly abroad. A missing env defaults to
                    // prod and gives false.
                    userInfo.isTrial = loginResult.optString("env", "prod").equals("abroad")

                    // Access needs at least one of report, good or stock; stock_price alone does
                    // not count. Example: a non-admin whose auth has only stock_price true leaves
                    // the three flags false, so the no-permission message is shown and nothing is
                    // saved.
                    if (!userInfo.isAdmin && !userInfo.isPrimary && !userInfo.isManager) {
                        val message = App.application.getString(R.string.pos_no_permission)
                        view?.showLoginError(message)
                    } else {
                        // Order matters here. Preferences and the chain user phone are stored, and
                        // cacheLoginInfo sets the application's loginUserInfo, before
                        // refreshAfterLogin ends in onLoginSuccess.
                        saveUserPreferences(userInfo, password)
                        val dm = App.application.dataManager
                        dm.setChainUserPhone(account)
                        cacheLoginInfo(userInfo, password)
                        refreshAfterLogin()
                    }
                } else if (!response.isSuccess) {
                    // A successful response with an empty body shows nothing
                    var message = response.message
                    val app = App.application
                    val defaultError = app.getString(R.string.login_fail_retry)

                    // Known codes replace the server message: 100020 gives the phone error, 100026
                    // the password error and 100027 the retry text. Any other code keeps the
                    // server message, and only an empty one becomes the retry text. For example,
                    // code 500 with an empty message shows login_fail_retry.
                    when (response.code) {
                        100020 -> message = app.getString(R.string.login_fail_phone_error)
                        100026 -> message = app.getString(R.string.login_fail_password_error)
                        100027 -> message = app.getString(R.string.login_fail_retry)
                        else -> if (StringUtils.isEmpty(message)) message = defaultError
                    }

                    view?.showLoginError(message)
                }
            },
            { error ->
                error.printStackTrace()
                // Network failures and parsing failures both end here with the generic retry
                // message, and the progress indicator is hidden.
                val errorMsg = App.application.getString(R.string.login_fail_retry)
                view?.showLoginError(errorMsg)
                view?.hideLoginProgress()
            }
        )

        addDisposable(disposable)
    }

    /**
     * Builds the chain shop request with the same parameters and URL as buildShopLoginRequest. The
     * phone goes under user_name, username and account, and the password under password and pwd.
     * Version is the number 4.0, and isRipos comes from AppConfig.
     */
    private fun buildChainShopLoginRequest(phone: String, password: String): ApiResponse {
        val paramMap = HashMap<String, Any>()
        paramMap["user_name"] = phone
        paramMap["username"] = phone
        paramMap["password"] = password
        paramMap["account"] = phone
        paramMap["pwd"] = password
        paramMap["remember"] = true
        paramMap["isRipos"] = AppConfig.getInstance().isRipos()
        paramMap["shop_id"] = "0"
        paramMap["auth_type"] = "0"
        paramMap["version"] = 4.0
        paramMap["device_id"] = DeviceIdHelper.getDeviceID()

        val client = HttpClient2.apiClient
        client.setLogEnabled(false)

        return client.request(
            client.buildParams(paramMap),
            ApiConfig.assistantUserLoginUrl,
            1
        )
    }

    /**
     * Runs initOfflineData off the main thread after a one-second hold, then calls onLoginSuccess.
     * The error branch calls it too, so a failed version or banner refresh never blocks a login
     * the server already accepted.
     */
    private fun refreshAfterLogin() {
        val single = Observable.fromCallable { initOfflineData() }
            .delay(1, TimeUnit.SECONDS)
            .subscribeOnIoObserveOnMain()

        val disposable = single.subscribe(
            { view?.onLoginSuccess() },
            { error ->
                error.printStackTrace()
                view?.onLoginSuccess()
            }
        )
        addDisposable(disposable)
    }

    /**
     * Always returns true. The value only gives fromCallable something to emit, since an RxJava
     * callable may not return null.
     */
    private fun initOfflineData(): Boolean {
        NavigationHelper.refreshVersionStatus()
        NavigationHelper.refreshBanners()
        return true
    }

    /**
     * Completes the user record and makes it the current login: userId mirrors id, isLogin is set
     * and lastLoginTime takes the current wall-clock milliseconds. The same object is put on the
     * application and handed to Realm.
     */
    private fun cacheLoginInfo(userInfo: LoginUserInfo, password: String) {
        userInfo.initPassword = password
        userInfo.userId = userInfo.id
        userInfo.isLogin = true
        userInfo.lastLoginTime = System.currentTimeMillis()

        val app = App.application
        app.loginUserInfo = userInfo

        // Both non-null assertions throw if the view has been detached or has no context, so this
        // must run while the view is attached.
        val context = view!!.getContext()!!
        // The block runs with the Realm instance as receiver. copyToRealmOrUpdate inserts the user
        // or overwrites the row with the same primary key, and the instance is closed after the
        // commit.
        RealmExecutor.getInstance(context).execute {
            this.beginTransaction()
            this.copyToRealmOrUpdate(userInfo)
            this.commitTransaction()
            this.close()
        }
    }

    /**
     * Splits the login across two stores. Phone, role, user id and shop id go to the data manager,
     * while the MD5 hex of the password and the password itself go to the root preference manager,
     * where isVipSettingEnabled reads userPassword back.
     */
    private fun saveUserPreferences(userInfo: LoginUserInfo, password: String) {
        val dm = App.application.dataManager

        dm.setUserPhone(userInfo.userPhone)
        dm.setUserRole(userInfo.userRole)
        dm.setUserId(userInfo.id)
        dm.setShopId(userInfo.shopID)

        val root = RootApplication.getIxsaliaPreferenceManager()
        root.setPasswordHash(Md5Hasher.md5Hex(password))
        root.setUserPassword(password)
    }

    /**
     * Single-request login for a shop account. It differs from chainShopLogin in also reading
     * costPriceMode and the is_managed_diet flag, and in storing no chain fields.
     */
    private fun shopLogin(userName: String, password: String) {
        view?.showLoginProgress()

        val single = Observable.fromCallable { buildShopLoginRequest(userName, password) }
            .delay(1, TimeUnit.SECONDS)
            .subscribeOnIoObserveOnMain()

        val disposable = single.subscribe(
            { response ->
                if (response.isSuccess && !StringUtils.isEmpty(response.message)) {

                    val loginResult = JSONObject(response.message)
                    val userInfo = LoginUserInfo()

                    userInfo.id = loginResult.optString("user_id")
                    userInfo.userPhone = userName
                    userInfo.initPassword = password
                    userInfo.userPassword = Md5Hasher.md5Hex(password)
                    userInfo.shopID = loginResult.optString("shop_id")
                    userInfo.deviceId = loginResult.optString("shop_name")
                    userInfo.userRole = loginResult.optString("user_role")

                    // costPriceMode is stored in userLevel and in the data manager before the
                    // permission check, so it is written even when the login is then refused.
                    userInfo.userLevel = StringUtils.parseInt(loginResult.optString("costPriceMode"))
                    val app = App.application
                    app.dataManager.setCostPriceMode(userInfo.userLevel)

                    userInfo.expireTime = loginResult.optLong("expireTime")
                    userInfo.loginCount = loginResult.optInt("isNoExpired")
                    userInfo.sessionKey = loginResult.optString("web_token")
                    userInfo.tenantCode = loginResult.optString("session")

                    // The admin role is granted every permission except "is_managed_diet"
                    if (userInfo.userRole != AccountPermissions.getAdminRole()) {
                        val authObj = loginResult.optJSONObject("auth") ?: JSONObject()
                        userInfo.isPrimary = authObj.optBoolean("report", false)
                        userInfo.isAdmin = authObj.optBoolean("good", false)
                        userInfo.isManager = authObj.optBoolean("stock", false)
                        userInfo.isOnline = authObj.optBoolean("stock_price", false)
                        userInfo.isLocked = authObj.optBoolean("is_managed_diet", false)
                    } else {
                        val authObj = loginResult.optJSONObject("auth") ?: JSONObject()
                        userInfo.isPrimary = true
                        userInfo.isAdmin = true
                        userInfo.isManager = true
                        userInfo.isOnline = true
                        userInfo.isLocked = authObj.optBoolean("is_managed_diet", false)
                    }

                    userInfo.userType = loginResult.optInt("industry")
                    userInfo.isTrial = loginResult.optString("env", "prod").equals("abroad")

                    // Same access rule as the chain path; isOnline and isLocked play no part in
                    // it.
                    if (!userInfo.isAdmin && !userInfo.isPrimary && !userInfo.isManager) {
                        val message = app.getString(R.string.pos_no_permission)
                        this?.view?.showLoginError(message)
                    } else {
                        this?.saveUserPreferences(userInfo, password)
                        this?.cacheLoginInfo(userInfo, password)
                        this?.refreshAfterLogin()
                    }
                } else if (!response.isSuccess) {
                    // A successful response with an empty body shows nothing
                    var message = response.message
                    val app = App.application
                    val defaultError = app.getString(R.string.login_fail_retry)

                    when (response.code) {
                        100020 -> message = app.getString(R.string.login_fail_phone_error)
                        100026 -> message = app.getString(R.string.login_fail_password_error)
                        100027 -> message = app.getString(R.string.login_fail_retry)
                        else -> if (StringUtils.isEmpty(message)) message = defaultError
                    }

                    this?.view?.showLoginError(message)
                }
            },
            { error ->
                error.printStackTrace()
                val errorMsg = App.application.getString(R.string.login_fail_retry)
                view?.showLoginError(errorMsg)
                view?.hideLoginProgress()
            }
        )

        addDisposable(disposable)
    }

    /**
     * Same parameters and URL as buildChainShopLoginRequest; only the name of the first argument
     * differs.
     */
    private fun buildShopLoginRequest(userName: String, password: String): ApiResponse {
        val paramMap = HashMap<String, Any>()
        paramMap["user_name"] = userName
        paramMap["username"] = userName
        paramMap["password"] = password
        paramMap["account"] = userName
        paramMap["pwd"] = password
        paramMap["remember"] = true
        paramMap["isRipos"] = AppConfig.getInstance().isRipos()
        paramMap["shop_id"] = "0"
        paramMap["auth_type"] = "0"
        paramMap["version"] = 4.0
        paramMap["device_id"] = DeviceIdHelper.getDeviceID()

        val client = HttpClient2.apiClient
        client.setLogEnabled(false)

        return client.request(
            client.buildParams(paramMap),
            ApiConfig.assistantUserLoginUrl,
            1
        )
    }

    /**
     * Public entry point. isShopLogin true sends one shop request, and false runs the two-step
     * chain login. Both return at once and report through the view.
     */
    fun login(isShopLogin: Boolean, userName: String, password: String) {
        if (isShopLogin) shopLogin(userName, password)
        else chainLogin(userName, password)

    }

    /**
     * First step of chain login. Progress is shown once here and not again by chainShopLogin, so
     * the indicator covers both requests.
     */
    private fun chainLogin(userName: String, password: String) {
        view?.showLoginProgress()

        val single = Observable.fromCallable { buildAccountLoginRequest(userName, password) }
            .delay(1, TimeUnit.SECONDS)
            .subscribeOnIoObserveOnMain()

        val disposable = single.subscribe(
            { response ->
                if (response.isSuccess && !StringUtils.isEmpty(response.message)) {
                    val loginResult = JSONObject(response.message)
                    // getJSONArray and getString throw on a missing key instead of returning null.
                    // The throw is routed to the error callback, so a reply without shopList,
                    // companyID or userId shows the retry message.
                    val shopList = loginResult.getJSONArray("shopList")
                    val companyID = loginResult.getString("companyID")
                    val companyUserId = loginResult.getString("userId")

                    // Log in to the first shop of the chain
                    if (shopList != null && shopList.length() > 0) {
                        // Only the first shop's phone and password are used for the second
                        // request. The full list is passed on so that it can be stored.
                        val shopObj = shopList.getJSONObject(0)
                        chainShopLogin(
                            shopObj.getString("phone"),
                            shopObj.getString("password"),
                            shopList,
                            companyID,
                            companyUserId,
                            userName,
                            password
                        )
                    } else {
                        // An empty shop list is treated as a failed login and shows the retry
                        // message.
                        val errorMsg = App.application.getString(R.string.login_fail_retry)
                        view?.showLoginError(errorMsg)
                        view?.hideLoginProgress()
                    }
                } else if (!response.isSuccess) {
                    // A successful response with an empty body shows nothing
                    var message = response.message
                    val app = App.application
                    val defaultError = app.getString(R.string.login_fail_retry)

                    when (response.code) {
                        100020 -> message = app.getString(R.string.login_fail_phone_error)
                        100026 -> message = app.getString(R.string.login_fail_password_error)
                        100027 -> message = app.getString(R.string.login_fail_retry)
                        else -> if (StringUtils.isEmpty(message)) message = defaultError
                    }

                    view?.showLoginError(message)
                }
            },
            { error ->
                error.printStackTrace()
                val errorMsg = App.application.getString(R.string.login_fail_retry)
                view?.showLoginError(errorMsg)
                view?.hideLoginProgress()
            }
        )

        addDisposable(disposable)
    }


    /**
     * Posts the stored shop id, phone and password twice, in sequence on the caller's thread. The
     * first post goes to checkBpartnerUrl, whose reply decides the return value. The second goes
     * to getLogUrl, whose reply may switch logging.
     */
    fun isVipSettingEnabled(): Boolean {
        val shopId = RootApplication.getIxsaliaPreferenceManager().shopId
        val paramMap = HashMap<String, String>()

        Log.e("request_shopid", shopId)
        paramMap["shopid"] = shopId
        paramMap["user_name"] = RootApplication.getIxsaliaPreferenceManager().userPhone
        paramMap["password"] = RootApplication.getIxsaliaPreferenceManager().userPassword
        paramMap["auth_type"] = "0"
        paramMap["version"] = "2"

        val result = HttpUtils.post(
            ApiConfig.checkBpartnerUrl,
            RootApplication.getApplication().applicationContext,
            paramMap
        )

        Log.e("QueryVipSettingTask", result)
        val logResult = HttpUtils.post(
            ApiConfig.getLogUrl,
            RootApplication.getApplication().applicationContext,
            paramMap
        )

        Log.e("sResultLog", logResult)
        val logStatus = JsonUtils.parseJsonObjectToMap(logResult)

        // The open-log flag changes only when the reply parses and has open_log. A value that
        // parseInt turns into 1 switches it on, any other value switches it off, and a missing key
        // leaves the stored flag untouched.
        if (logStatus != null && logStatus.containsKey("open_log")) {
            val isEnabled = ToastUtils.parseInt(logStatus["open_log"].toString()) == 1
            RootApplication.getIxsaliaPreferenceManager().setOpenLog(isEnabled)
        }

        // An empty checkBpartnerUrl reply gives false without calling the parser; otherwise
        // VipSettingParser decides.
        if (!TextUtils.isEmpty(result)) {
            return VipSettingParser.getInstance().parse(result)
        }
        return false
    }
}
