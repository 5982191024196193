/*
 * Re-validates a stored login with the server, then tells the view where to go. checkLoginStatus
 * shows the loading dialog and posts the saved credentials and permission flags after a one-second
 * delay. On a successful reply it copies fields from "info", saves settings and the Realm record,
 * and passes the session on. Each branch of the reply handling ends in verifyAndNavigate. That
 * method refreshes version and banner data after another second, dismisses the dialog and calls
 * onLoginResult with the session or null.
 */
package com.ixsalia.kyanite.view.startscreen

import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import app.config2.ApiConfig
import app.digest.Md5Hasher
import io.reactivex.Observable
import http.HttpClient2
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.util.StringUtils
import app.image.NavigationHelper

class StartScreenPresenter : BasePresenter<StartScreenView>() {

    fun checkLoginStatus(session: LoginUserInfo) {
        view?.showLoadingDialog()
        // fromCallable defers the blocking request until subscription. The delay holds its result
        // one more second before handling.
        val single = Observable.fromCallable {
            requestLogin(session)
        }.delay(1, TimeUnit.SECONDS)

        addDisposable(single.subscribeOnIoObserveOnMain().subscribe({ response ->
            if (!StringUtils.isEmpty(response)) {
                val json = JSONObject(response)
                // When "result" is false, "info" is read as a message string rather than an
                // object.
                if (json.getBoolean("result")) {
                    val info = json.getJSONObject("info")
                    // Each field is copied only when its key is present, so missing keys keep the
                    // stored values.
                    if (info.has("costPriceMode")) {
                        session.userLevel = info.getInt("costPriceMode")
                    }
                    if (info.has("expireTime")) {
                        session.expireTime = info.getLong("expireTime")
                    }
                    if (info.has("isNoExpired")) {
                        session.loginCount = info.getInt("isNoExpired")
                    }
                    // Settings are written before the Realm record. Both use the stored password,
                    // or an empty string when there is none.
                    saveAppSettings(session, session.initPassword ?: "")
                    saveUserSession(session, session.initPassword ?: "")
                    verifyAndNavigate(session)
                } else {
                    val message = json.getString("info")
                    if (!StringUtils.isEmpty(message)) {
                        view?.showMessage(message)
                    }
                    verifyAndNavigate(null)
                }
            } else {
                // An empty reply is handled like a rejection and continues with null.
                verifyAndNavigate(null)
            }
        }, { e ->
            e.printStackTrace()
            verifyAndNavigate(null)
        }))
    }

    companion object {
        /**
         * Starts from the helper's base params and adds the phone, the password and flags as
         * "1"/"0". For example, isAdmin true sends goodAuth "1", and isOnline false sends
         * stockPriceAuth "0".
         */
        private fun requestLogin(session: LoginUserInfo): String {
            val params = NavigationHelper.buildLoginParams(session)
            params["phone"] = session.userPhone ?: ""
            params["password"] = session.initPassword ?: ""
            params["reportAuth"] = if (session.isPrimary) "1" else "0"
            params["goodAuth"] = if (session.isAdmin) "1" else "0"
            params["stockAuth"] = if (session.isManager) "1" else "0"
            params["stockPriceAuth"] = if (!session.isOnline) "0" else "1"
            params["costPriceMode"] = session.userLevel
            params["session"] = session.tenantCode
            val apiClient = HttpClient2.apiClient
            apiClient.setLogEnabled(false)
            return apiClient.requestString(params, ApiConfig.assistantCheckSessionUrl, 1)
        }

        /**
         * The constant true only gives fromCallable a non-null value to emit.
         */
        private fun refreshVersionAndBanners(): Boolean {
            NavigationHelper.refreshVersionStatus()
            NavigationHelper.refreshBanners()
            return true
        }
    }

    private fun verifyAndNavigate(session: LoginUserInfo?) {
        val single = Observable.fromCallable {
            refreshVersionAndBanners()
        }.delay(1, TimeUnit.SECONDS)

        // Success and error both dismiss the dialog and navigate with the same session, so a
        // refresh failure does not stop the splash from leaving.
        addDisposable(single.subscribeOnIoObserveOnMain().subscribe({
            view?.dismissLoading()
            view?.onLoginResult(session)
        }, { e ->
            view?.dismissLoading()
            e.printStackTrace()
            view?.onLoginResult(session)
        }))
    }

    /**
     * Marks the user logged in and stamps lastLoginTime, which the activity's seven-day check
     * reads on a later start.
     */
    private fun saveUserSession(user: LoginUserInfo, password: String) {
        user.initPassword = password
        user.setUserId(user.getId())
        user.setLogin(true)
        user.lastLoginTime = System.currentTimeMillis()
        App.application.loginUserInfo = user
        // Needs the view still attached, because of view!!. The write inserts the user or updates
        // the existing record.
        RealmExecutor.getInstance(view!!.getContext()!!).execute {
            beginTransaction()
            copyToRealmOrUpdate(user)
            commitTransaction()
            close()
        }
    }

    /**
     * Stores the user's identity in the data manager, and writes both the MD5 hex of the password
     * and the password itself to preferences.
     */
    private fun saveAppSettings(user: LoginUserInfo, password: String) {
        val dataManager = App.application.dataManager
        dataManager.userPhone = user.userPhone
        dataManager.setUserRole(user.userRole)
        dataManager.userId = user.getId()
        dataManager.shopId = user.getShopID()
        RootApplication.getIxsaliaPreferenceManager().setPasswordHash(Md5Hasher.md5Hex(password))
        RootApplication.getIxsaliaPreferenceManager().setUserPassword(password)
    }
}
