/*
 * Backs a shop-switch screen: it loads a seven-day sales report and turns it into chart axes and
 * list rows, filters the cached shop list by name, and switches shop by logging in, checking chain
 * authorization and then saving the new login. Chart loading starts only when REFRESHING is pushed
 * into loadingStateRelay, and every outcome of that load sets the relay back to FINISHED.
 * switchShop runs requestLogin and then requestSwitchShop off the main thread, and calls
 * saveLoginResult only when both succeed; the UI hears of it through titleRelay,
 * switchSuccessRelay and the loading LiveData. All subscriptions share one CompositeDisposable,
 * which dispose() cancels.
 */
package com.ixsalia.kyanite.view.main.report

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.report.ChartData
import app.report.ListRelay
import app.report.LoadState
import app.util.StringUtils
import app.util.ToastUtils
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.entity.ShopAccount
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import device.DeviceIdHelper
import http.ApiResponse
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import permission.AccountPermissions
import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import app.config2.ApiConfig
import app.image.NavigationHelper
import app.digest.Md5Hasher
import java.util.Calendar
import java.util.Locale

/**
 * mContext supplies toasts and string resources, and it decides whether the login is written to
 * Realm, which happens only when it is a FragmentActivity.
 */
class ShopSwitchViewModel internal constructor(private val mContext: Context) {

    /**
     * Gets the raw rows of each loaded report and is cleared before each refill.
     */
    val dayStatsSubject =
        ListRelay.create<SalesReport.SalesRow>()
    /**
     * Starts at FINISHED. Pushing REFRESHING begins a load, and the success path, the
     * empty-response path and the error path each put FINISHED back.
     */
    val loadingStateRelay =
        BehaviorRelay.createDefault(LoadState.FINISHED)
    val chartDataRelay = BehaviorRelay.createDefault(ChartData.DEFAULT)

    /**
     * Stays empty until a switch succeeds, then holds text such as "North(5550) >".
     */
    val titleRelay = BehaviorRelay.createDefault("")
    val switchSuccessRelay = BehaviorRelay.createDefault(false)

    private val disposables = CompositeDisposable()

    /**
     * Parsed to the int 1 and used as the code of a successful switch response.
     */
    private val defaultSearchType = "1"
    private val defaultSortType = "1"
    private val noneId = "-1"

    /**
     * Filled lazily from ShopAccount.getShopList() when a filter finds it null or empty, and
     * reloaded after each successful switch.
     */
    private val shopList = MutableLiveData<List<ShopAccount>>()

    val filteredShopList = MutableLiveData<List<ShopAccount>>()

    /**
     * True only while a switchShop request is in flight.
     */
    private val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    val loading: LiveData<Boolean>
        get() = loadingLiveData

    init {
        // FINISHED values pass the filter without effect. Each REFRESHING starts a new request and
        // does not cancel one that is still running.
        disposables.add(loadingStateRelay.filter { it == LoadState.REFRESHING }.subscribe { loadChartData() })
    }

    private fun loadChartData() {
        // The network call and JSON parsing run on the io scheduler, while applyChartData runs on
        // the main thread because it updates the UI relays.
        disposables.add(Observable.create<SalesReport> {
            fetchChartData(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                applyChartData(it)
            }, { loadingStateRelay.accept(LoadState.FINISHED) }))
    }

    private fun refreshShopList() {
        shopList.value = ShopAccount.getShopList()
    }

    /**
     * Marks the user as logged in and installs it as the app-wide login before persisting. The
     * Realm block opens a transaction, upserts the record, commits and then closes, and close
     * comes after commit.
     */
    private fun saveLoginInfo(loginUserInfo: LoginUserInfo, userPassword: String) {
        loginUserInfo.initPassword = userPassword
        loginUserInfo.userId = loginUserInfo.id
        loginUserInfo.isLogin = true
        loginUserInfo.lastLoginTime = System.currentTimeMillis()
        App.application.loginUserInfo = loginUserInfo
        // 保存 并更新信息到 realm
        if (mContext is FragmentActivity) {
            RealmExecutor.getInstance(mContext).execute {
                beginTransaction()
                copyToRealmOrUpdate(loginUserInfo)
                commitTransaction()
                close()
            }
        }
    }

    /**
     * Writes phone, role, id and shop id to the data manager, then stores both the MD5 hex of the
     * password and the password itself in the preference manager.
     */
    private fun saveLocalSettings(loginUserInfo: LoginUserInfo, userPassword: String) {
        val dataManager = App.application.dataManager
        // 配置 登录的 user信息
        dataManager.setUserPhone(loginUserInfo.userPhone)
        dataManager.setUserRole(loginUserInfo.userRole)
        dataManager.setUserId(loginUserInfo.id)
        dataManager.setShopId(loginUserInfo.shopID)
        // 配置 登录的 outlet信息
        RootApplication.getIxsaliaPreferenceManager().setPasswordHash(Md5Hasher.md5Hex(userPassword))
        RootApplication.getIxsaliaPreferenceManager().setUserPassword(userPassword)
    }

    private fun saveLoginResult(
        result: ApiResponse,
        account: String,
        password: String
    ) {
        // An empty message saves nothing. Otherwise the message must be JSON, and a parse failure
        // throws into the map step of switchShop.
        if (!StringUtils.isEmpty(result.message)) {
            val oldLoginInfo = App.application.loginUserInfo
            val saveAuthLogin = JSONObject(result.message)
            val loginUserInfo = LoginUserInfo()
            loginUserInfo.id = saveAuthLogin.optString("user_id")
            // The tokens, account name, company user id and avatarUrl come from the previous login
            // info. Because requestSwitchShop has already written the shop array into the old
            // object's avatarUrl, that array is carried into the new record.
            loginUserInfo.refreshToken = oldLoginInfo?.refreshToken
            loginUserInfo.accountName = oldLoginInfo?.accountName
            loginUserInfo.userPhone = account
            loginUserInfo.initPassword = password
            loginUserInfo.userPassword = Md5Hasher.md5Hex(password)
            loginUserInfo.shopID = saveAuthLogin.optString("shop_id")
            loginUserInfo.deviceId = saveAuthLogin.optString("shop_name")
            loginUserInfo.userRole = saveAuthLogin.optString("user_role")
            loginUserInfo.expireTime = saveAuthLogin.optLong("expireTime")
            loginUserInfo.loginCount = saveAuthLogin.optInt("isNoExpired")
            loginUserInfo.sessionKey = saveAuthLogin.optString("web_token")
            loginUserInfo.tenantCode = saveAuthLogin.optString("session")
            // The same parsed value is also pushed to the data manager's costPriceMode.
            loginUserInfo.userLevel = StringUtils.parseInt(saveAuthLogin.optString("costPriceMode"))
            App.application.dataManager.costPriceMode = loginUserInfo.userLevel
            loginUserInfo.accessToken = oldLoginInfo?.accessToken
            loginUserInfo.companyUserId = oldLoginInfo?.companyUserId
            loginUserInfo.avatarUrl = oldLoginInfo?.avatarUrl
            // For non-admin roles each flag comes from the "auth" object and defaults to false, so
            // a missing "auth" object leaves all five flags false. Admins get the first four flags
            // true, and only is_managed_diet is read from auth.
            if (loginUserInfo.userRole != AccountPermissions.getAdminRole()) {
                val auth = saveAuthLogin.optJSONObject("auth") ?: JSONObject()
                loginUserInfo.isPrimary = auth.optBoolean("report", false)
                loginUserInfo.isAdmin = auth.optBoolean("good", false)
                loginUserInfo.isManager = auth.optBoolean("stock", false)
                loginUserInfo.isOnline = auth.optBoolean("stock_price", false)
                loginUserInfo.isLocked = auth.optBoolean("is_managed_diet", false)
            } else {
                val auth = saveAuthLogin.optJSONObject("auth") ?: JSONObject()
                loginUserInfo.isPrimary = true
                loginUserInfo.isAdmin = true
                loginUserInfo.isManager = true
                loginUserInfo.isOnline = true
                loginUserInfo.isLocked = auth.optBoolean("is_managed_diet", false)
            }
            loginUserInfo.userType = saveAuthLogin.optInt("industry")
            // True only when env equals "abroad". A missing env defaults to "prod", which gives
            // false. fetchChartData uses this flag to send "en" instead of "zh".
            loginUserInfo.isTrial = saveAuthLogin.optString("env", "prod") == "abroad"
            // Local settings are written before the login record is installed and persisted.
            saveLocalSettings(loginUserInfo, password)
            saveLoginInfo(loginUserInfo, password)
        }
    }

    private fun fetchChartData(
        emitter: ObservableEmitter<SalesReport>
    ) {
        val params = NavigationHelper.getLoginParams()
        params["shopid"] = RootApplication.getIxsaliaPreferenceManager().getShopId()
        // getTimezoneOffset returns minutes as UTC minus local time, and integer division
        // truncates it. For example, UTC+8 gives -480/60 = -8, and UTC+5:30 gives -330/60 = -5.
        val offset = Calendar.getInstance().time.timezoneOffset / 60
        params["timeZone"] = offset.toString()
        val lang = App.application.loginUserInfo
        params["launage"] = if (lang?.isTrial == true) "en" else "zh"
        val httpClient2 = HttpClient2.apiClient
        httpClient2.setLogEnabled(false)
        // A blocking call on the io thread.
        val result = httpClient2.requestString(params, ApiConfig.newSevenDayDataUrl, 1)
        val report = SalesReport()
        // With an empty body nothing is emitted. FINISHED is posted to the main thread so the
        // spinner still stops.
        if (TextUtils.isEmpty(result)) {
            AndroidSchedulers.mainThread().scheduleDirect { loadingStateRelay.accept(LoadState.FINISHED) }
            return
        } else {
            // A body that is not a JSON array, or an element that is not an object, throws here,
            // and the error callback in loadChartData resets the state to FINISHED.
            val saleArray = JSONArray(result)
            val rows = ArrayList<SalesReport.SalesRow>()
            val count = saleArray.length()
            for (index in 0 until count) {
                val saleObject = saleArray.optJSONObject(index)
                val showTime = saleObject.optString("showTime")
                val orderCount = saleObject.optInt("orderCount")
                val waresCount = saleObject.optInt("waresCount")
                val openAmount = saleObject.optDouble("openAmount")
                val saleAmount = saleObject.optDouble("saleAmount")
                rows.add(SalesReport.SalesRow(showTime, orderCount, waresCount, openAmount, saleAmount))
            }
            report.rows = rows
            emitter.onNext(report)
        }
    }

    private fun applyChartData(report: SalesReport) {
        // Every array has a fixed size of seven. With fewer rows the extra slots keep "" labels
        // and 0.0 values, and rows beyond the seventh are ignored.
        val xData = Array<String>(7) { "" }
        val yData = Array<String>(7) { "" }
        val data = DoubleArray(7)
        val reference = Array<String>(5) { "" }
        // yData is filled before the sort, so the labels keep row order while data becomes
        // ordered.
        for (index in 0 until minOf(7, report.rows.size)) {
            xData[index] = report.rows[index].displayDate
            yData[index] = "" + report.rows[index].profit
            data[index] = report.rows[index].profit
        }
        data.sort()
        // The padding zeros count toward the minimum and maximum. For example, profits 100..700
        // over seven rows give a range of 600 and a step of 200. Three rows of 500, 600 and 700
        // give a minimum of 0 and a step of about 233.33.
        val reducedAxis = data[6] - data[0]
        // A zero range falls back to a step of 10000 so the reference lines do not collapse onto
        // one value.
        val divisionResult = if (reducedAxis / 3 == 0.0) 10000.0 else reducedAxis / 3
        //[1]、基准线5个
        reference[0] = "" + (0 - divisionResult)
        for (index in 1..4) {
            reference[index] = "" + (index * divisionResult)
        }
        // The loading state is cleared before the chart and rows are published.
        loadingStateRelay.accept(LoadState.FINISHED)
        chartDataRelay.accept(ChartData(xData, reference, yData))

        dayStatsSubject.clear()
        dayStatsSubject.accept(report.rows)
    }

    /**
     * Runs synchronously on the caller's thread. The same account is sent under three keys and the
     * password under two, with shop_id and auth_type set to "0".
     */
    private fun requestLogin(account: String?, password: String?): ApiResponse {
        val loginParams: MutableMap<String, Any?> = HashMap()
        loginParams["user_name"] = account
        loginParams["username"] = account
        loginParams["password"] = password
        loginParams["account"] = account
        loginParams["pwd"] = password
        loginParams["remember"] = true
        loginParams["isRipos"] = AppConfig.getInstance().isRipos
        loginParams["shop_id"] = "0"
        loginParams["auth_type"] = "0"
        loginParams["version"] = 4.0
        loginParams["device_id"] = DeviceIdHelper.getDeviceID()
        val httpClient2 = HttpClient2.apiClient
        httpClient2.setLogEnabled(false)
        val content = httpClient2.buildParams(loginParams)
        return httpClient2.request(content, ApiConfig.assistantUserLoginUrl, 1)
    }

    /**
     * The credentials sent come from the current login info rather than from the arguments:
     * accessToken as companyID, companyUserId as userId and accountName as pwd, each "" when no
     * login exists.
     */
    private fun requestSwitchShop(account: String?, password: String?, shopName: String?): ApiResponse {

        var apiResult: ApiResponse

        val loginUserInfo = App.application.loginUserInfo
        val userName = loginUserInfo?.accessToken ?: ""
        val accountName = loginUserInfo?.companyUserId ?: ""
        val password = loginUserInfo?.accountName ?: ""

        val httpClient2 = HttpClient2.apiClient
        val loginParams = HashMap<String, Any>()

        loginParams["companyID"] = userName
        loginParams["userId"] = accountName
        loginParams["pwd"] = password

        try {
            val content = httpClient2.buildParams(loginParams)
            val checkData  = httpClient2.request(content, ApiConfig.chainUserCheckAuthUrl, 1)

            if (checkData.isSuccess) {
                // 解析授权的所有门店列表
                val checkDataBody = checkData.message

                var isFound = false
                val chaninShopsJson = JSONObject(checkDataBody)

                // A missing "shopList" or "phone" key throws, and the catch turns that into the
                // generic localized failure.
                val shopsArray = chaninShopsJson.getJSONArray("shopList")
                for (index in 0 until shopsArray.length()) {
                    val shopJson = shopsArray.getJSONObject(index)
                    val phone = shopJson.getString("phone")

                    // The switch is allowed only when some authorized shop's phone equals the
                    // account exactly. For example, a list without that phone yields the
                    // no-permission response.
                    if (phone == account) {
                        isFound = true
                        break
                    }
                }

                // Written whenever the check succeeds, even when no shop matched.
                loginUserInfo?.avatarUrl = shopsArray.toString()

                if(isFound) {
                    apiResult =
                        ApiResponse(
                            true,
                            StringUtils.parseInt(defaultSearchType),
                            ""
                        )
                }else{
                    apiResult =  ApiResponse(false,
                        0,
                        "Switch Fail: No permission for this store")
                }
            } else {
                // Passes the server's failure message through for the toast.
                apiResult =  ApiResponse(false,
                    0,
                checkData.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            apiResult =  ApiResponse(
                false,
                0,
                mContext.getString(R.string.switch_fail_request_exception)
            )
        }

        return apiResult
    }

    /**
     * 过滤门店列表
     */
    fun filterShopList( filterStr: String ) {
        val loginUserInfo = App.application.loginUserInfo
        // The !! throws when no user is logged in, so this must be called only after login.
        val chainShopListJson = loginUserInfo!!.avatarUrl

        if (shopList.value.isNullOrEmpty()) {
            // 设置门店列表
            refreshShopList()
        }

        // An empty filter shows the whole list. Otherwise matching is a case-insensitive substring
        // test on shopName, so "cafe" matches "Main CAFE".
        val filteredList = if (StringUtils.isEmpty(filterStr)) {
            shopList.value
        } else {
            val matchedList = shopList.value?.filter { it.shopName.lowercase(Locale.ROOT).contains(
                filterStr.lowercase(
                    Locale.ROOT
                ) ) }
            // A null list or no matches gives an empty list, never null.
            if (matchedList.isNullOrEmpty()) ArrayList() else matchedList
        }

        filteredShopList.value = filteredList
    }

    /**
     * 切换门店操作
     */
    fun switchShop( phone: String, password: String, shopName: String?) {

        // Uses setValue, so switchShop must be called on the main thread.
        loadingLiveData.value = true

        // 使用RxJava做异步请求
        disposables.add(Observable.fromCallable {
            requestLogin(
                phone,
                password
            )
        }
            .map { result: ApiResponse ->
                if (result.isSuccess) {
                    // The chain's check comes first, so a refused switch keeps the current shop.
                    val checked = requestSwitchShop(phone, password, shopName)
                    // A failed save throws out of map and reaches the error callback, which shows
                    // the generic message.
                    if (checked.isSuccess) {
                        saveLoginResult(
                            result,
                            phone,
                            password
                        )
                    }
                    // The check's response replaces the login response, so its message is the one
                    // shown. A failed login passes through unchanged.
                    checked
                } else {
                    result
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ApiResponse ->
                if (result.isSuccess) {
                    // Runs after the new login has been saved. A null shopName prints as "null" in
                    // the title.
                    refreshShopList()
                    val title = String.format(
                        "%s(%s) >",
                        shopName,
                        phone
                    )
                    titleRelay.accept(title)
                    ToastUtils.showToast(
                        mContext,
                        R.string.switch_shop_sccess
                    )
                    switchSuccessRelay.accept(true)
                } else if (!StringUtils.isEmpty(result.message)) {
                    ToastUtils.showToast(
                        mContext,
                        result.message
                    )
                } else {
                    ToastUtils.showToast(
                        mContext,
                        mContext.getString(R.string.switch_fail_request_exception)
                    )
                }
                // Both the result path and the error path reset the loading flag.
                loadingLiveData.value = false
            }, { throwable: Throwable? ->
                loadingLiveData.value = false
                ToastUtils.showToast(
                    mContext,
                    mContext.getString(R.string.switch_fail_request_exception)
                )
            }))
    }

    /**
     * After this, anything added to the disposed container is cancelled at once, so a later
     * switchShop or chart load does nothing.
     */
    fun dispose() {
        disposables.dispose()
    }
}
